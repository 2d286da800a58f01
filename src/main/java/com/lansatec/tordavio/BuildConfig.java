package com.lansatec.tordavio;

/** Written by hand: aapt makes only R. */
public final class BuildConfig {
    /** true: the config is read from a bundled .json asset first. */
    public static final boolean UPDATEINFO_LOCAL_DEBUG_MODE = false;
}

package com.lansatec.tordavio;

/** Written by hand: aapt makes only R. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.lansatec.tordavio";
    public static final int VERSION_CODE = 120;
    public static final String VERSION_NAME = "1.2.0";
    /** true: the config is read from a bundled .json asset first. */
    public static final boolean UPDATEINFO_LOCAL_DEBUG_MODE = false;
}

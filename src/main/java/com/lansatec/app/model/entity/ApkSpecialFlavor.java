/*
 * Gson-filled pair of a flavour name and its version; missing fields stay null or 0.
 */
package com.lansatec.app.model.entity;

/** A flavour whose latest version differs from the general one. */
public class ApkSpecialFlavor {
    private String name;
    private int maxVersion;

    public String getName() { return name; }
    public int getMaxVersion() { return maxVersion; }
}

/*
 * Plain holder that Gson fills from the update config. Fields are matched by name, so renaming one
 * breaks parsing. An absent field stays null, or 0 for the ints.
 */
package com.lansatec.app.model.entity;

import java.util.List;

/** The app's release info in the update config, with the launch image to show. */
public class ApkInfoModel {
    private int maxVersion;
    private String apkUrl;
    private List<String> forceVersions;
    private List<ApkSpecialFlavor> specialFlavor;
    private String updateInfo;
    private String launchImage;
    private int launchImageShowTimes;

    public int getMaxVersion() { return maxVersion; }
    public String getApkUrl() { return apkUrl; }
    public List<String> getForceVersions() { return forceVersions; }
    public List<ApkSpecialFlavor> getSpecialFlavor() { return specialFlavor; }
    public String getUpdateInfo() { return updateInfo; }
    public String getLaunchImage() { return launchImage; }
    public int getLaunchImageShowTimes() { return launchImageShowTimes; }
}

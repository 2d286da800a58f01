/*
 * Read-only plug-in entry from the update config's plugins list. updateTime and supportFlavor are
 * plain strings, so any date or flavour test has to parse or compare them outside this class.
 */
package com.lansatec.app.model.entity;

/** A downloadable plug-in; supportVersion is a semver expression matched against the app version. */
public class PluginModel {
    private String name;
    private String url;
    private String supportVersion;
    private String supportFlavor;
    private String updateTime;

    public String getName() { return name; }
    public String getUrl() { return url; }
    public String getSupportVersion() { return supportVersion; }
    public String getSupportFlavor() { return supportFlavor; }
    public String getUpdateTime() { return updateTime; }
}

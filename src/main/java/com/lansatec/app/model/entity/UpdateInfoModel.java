/*
 * Root of the update config. It only groups the sections: the APK info, the channel info, the
 * plug-ins and the number lists, each read through its own getter. Nothing is copied or checked,
 * so callers see the parsed values exactly as they are.
 */
package com.lansatec.app.model.entity;

import java.util.List;

/** The update config (config_v1.json): app version, channel set, plug-ins and channel lists. */
public class UpdateInfoModel {
    private ApkInfoModel apkInfo;
    private ChannelInfoModel channelInfo;
    private List<PluginModel> plugins;
    private List<ShopReproductionModel> shopReproduction;
    private List<ChannelMarkModel> channelMark;

    public ApkInfoModel getApkInfo() { return apkInfo; }
    public ChannelInfoModel getChannelInfo() { return channelInfo; }
    public List<PluginModel> getPlugins() { return plugins; }
    public List<ShopReproductionModel> getShopReproduction() { return shopReproduction; }
    public List<ChannelMarkModel> getChannelMark() { return channelMark; }
}

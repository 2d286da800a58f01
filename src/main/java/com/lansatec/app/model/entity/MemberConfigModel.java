/*
 * Holds a member's custom settings as three raw strings, each read by Gson from a differently
 * named JSON key; nothing here parses their contents.
 */
package com.lansatec.app.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 会员定制数据
 */
public class MemberConfigModel {

    /**
     * Field names differ from the JSON keys, so renaming a field is harmless but editing an
     * annotation value breaks the mapping.
     */
    @SerializedName("channelHideTypesPref")
    private String config;    // 分类隐藏配置

    @SerializedName("channelCollect")
    private String channelCollect; // 频道收藏

    @SerializedName("diyDatas")
    private String diyChannel; // 自定义频道

    public String getDiyChannel() {
        return diyChannel;
    }

    public void setDiyChannel(String diyChannel) {
        this.diyChannel = diyChannel;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public String getChannelCollect() {
        return channelCollect;
    }

    public void setChannelCollect(String channelCollect) {
        this.channelCollect = channelCollect;
    }

}

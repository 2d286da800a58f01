/*
 * Describes one home-page banner: its image url plus the target a click leads to, picked by an
 * integer type that getType maps onto ClickType. The constructor sets only url; the other fields
 * come from setters.
 */
package com.lansatec.app.model.entity;

/**
 * 首页Banner实体
 */

public class HomeBannerModel {
    private String url;
    private int type;
    private String jumpToWebUrl;
    private int channelNum;
    private String downLoadUrl;

    public HomeBannerModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Maps the stored int by ordinal: 0 gives WEB, 1 DOWNLOAD, 2 CHANNEL, and any other value
     * throws ArrayIndexOutOfBoundsException. An unset type stays 0, so it reads as WEB.
     */
    public ClickType getType() {
        return ClickType.values()[type];
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getJumpToWebUrl() {
        return jumpToWebUrl;
    }

    public void setJumpToWebUrl(String jumpToWebUrl) {
        this.jumpToWebUrl = jumpToWebUrl;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    /**
     * Constant order is the mapping getType uses, so reordering changes how every stored type is
     * read.
     */
    public enum ClickType {
        WEB, DOWNLOAD, CHANNEL
    }
}

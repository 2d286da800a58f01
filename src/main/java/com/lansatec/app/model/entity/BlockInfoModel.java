/*
 * Read-only; channelNum is an Integer, so it stays null when never set.
 */
package com.lansatec.app.model.entity;

/** A blocked channel of the update config, keyed by its number. */
public class BlockInfoModel {
    private Integer channelNum;

    public Integer getChannelNum() { return channelNum; }
}

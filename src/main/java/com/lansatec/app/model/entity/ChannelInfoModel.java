/*
 * Read-only channel section of the update config; only getters exist, and each returns its value
 * as held, without copying or null checks.
 */
package com.lansatec.app.model.entity;

import java.util.List;

/** Where the channel set of the newest version lies (full set and increments). */
public class ChannelInfoModel {
    /**
     * An int, so it reads 0 when it was never set, unlike the list and string fields, which stay
     * null.
     */
    private int maxVersion;
    private String url;
    private String incrementBaseUrl;
    private List<BlockInfoModel> block;
    private List<Integer> showAreaNums;

    public int getMaxVersion() { return maxVersion; }
    public String getUrl() { return url; }
    public String getIncrementBaseUrl() { return incrementBaseUrl; }
    public List<BlockInfoModel> getBlock() { return block; }
    public List<Integer> getShowAreaNums() { return showAreaNums; }
}

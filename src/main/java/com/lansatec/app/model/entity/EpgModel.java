/*
 * The name and both start values are fixed at construction. Only the live and select flags can
 * change, and both start false. startTime counts seconds, so it must be divided against a
 * millisecond clock by 1000 before comparing; for example, 1,700,000,000,000 ms is 1,700,000,000
 * s.
 */
package com.lansatec.app.model.entity;

/**
 * One programme of a channel's guide: its start as HH:mm and in epoch seconds, its title, and
 * whether it is the live one or the selected one.
 */
public class EpgModel {
    private String aliasTime;
    private long startTime;
    private String name;
    private boolean live;
    private boolean select;

    public EpgModel(String aliasTime, long startTime, String name) {
        this.aliasTime = aliasTime;
        this.startTime = startTime;
        this.name = name;
    }

    public String getAliasTime() { return aliasTime; }
    public long getStartTime() { return startTime; }
    public String getName() { return name; }
    public boolean isLive() { return live; }
    public void setLive(boolean live) { this.live = live; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}

/*
 * Read-only task entry. finished is a field of its own, not worked out from watchedTime or
 * maxPoint, so it can read true or false whatever those numbers say.
 */
package com.lansatec.app.model.entity;

/**
 * A points task: watch the channel whose number is id; watchedTime minutes watched so far, up to
 * maxPoint points.
 */
public class PointTaskCategoryModel {
    private int id;
    private String icon;
    private String title;
    private String desc;
    private boolean finished;
    private int maxPoint;
    private int watchedTime;

    public int getId() { return id; }
    public String getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public boolean isFinished() { return finished; }
    public int getMaxPoint() { return maxPoint; }
    public int getWatchedTime() { return watchedTime; }
}

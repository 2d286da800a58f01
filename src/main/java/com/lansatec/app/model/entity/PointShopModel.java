/*
 * Read-only shop entry: no shown method changes it, and nothing here checks sellPoint or limits
 * open to any set of values.
 */
package com.lansatec.app.model.entity;

/** An item of the points shop; open 1 means it can be exchanged now. */
public class PointShopModel {
    private int id;
    private String image;
    private String name;
    private int sellPoint;
    private int open;

    public int getId() { return id; }
    public String getImage() { return image; }
    public String getName() { return name; }
    public int getSellPoint() { return sellPoint; }
    public int getOpen() { return open; }
}

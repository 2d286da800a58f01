/*
 * Describes a channel category, whether it comes from a database row or from the channel set JSON.
 * The three-argument constructor leaves hidden false and type 0, which is outside the 1 to 3
 * change codes. Because type has no setter, an object built in code never carries a change code.
 */
package com.lansatec.app.model.entity;

/**
 * A row of the channel_type table; type (1 add, 2 delete, 3 update) comes only from the channel
 * set JSON and is not stored.
 */
public class ChannelTypeModel {
    private int id;
    private String name;
    private boolean hidden;
    private int weigh;
    private int type;

    public ChannelTypeModel() {
    }

    public ChannelTypeModel(int id, String name, int weigh) {
        this.id = id;
        this.name = name;
        this.weigh = weigh;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public int getWeigh() { return weigh; }
    public void setWeigh(int weigh) { this.weigh = weigh; }
    public int getType() { return type; }
}

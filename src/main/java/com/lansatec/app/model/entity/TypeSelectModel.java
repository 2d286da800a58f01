/*
 * Row of a pick list. The one-argument constructor leaves alias null and selected false. type and
 * alias never change after construction; selected alone has a setter, so changing the choice means
 * updating that flag on both the old and the new row.
 */
package com.lansatec.app.model.entity;

/**
 * A row of a selectable type list: the type key, an optional alias shown instead of it, and
 * whether the row is the selected one.
 */
public class TypeSelectModel {
    private String type;
    private String alias;
    private boolean selected;

    public TypeSelectModel(String type) {
        this.type = type;
    }

    public TypeSelectModel(String type, String alias, boolean selected) {
        this.type = type;
        this.alias = alias;
        this.selected = selected;
    }

    public String getType() { return type; }
    public String getAlias() { return alias; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}

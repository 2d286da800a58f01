/*
 * Read-only pair of display strings; neither value is parsed or checked here.
 */
package com.lansatec.app.model.entity;

/** A rule of the points configuration: what is done (name) and what it earns (desc). */
public class PointRuleModel {
    private String name;
    private String desc;

    public String getName() { return name; }
    public String getDesc() { return desc; }
}

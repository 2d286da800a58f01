/*
 * Holds point configuration as two lists that Gson fills from the JSON keys channels and rules.
 */
package com.lansatec.app.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 积分配置实体
 */
public class PointConfModel {

    @SerializedName("channels")
    private List<PointTaskCategoryModel> pointTaskCategory;

    @SerializedName("rules")
    private List<PointRuleModel> pointRules;

    /**
     * Returns the stored list itself, so a caller's changes show up here; it is null when the key
     * was absent from the JSON.
     */
    public List<PointTaskCategoryModel> getPointTaskCategory() {
        return pointTaskCategory;
    }

    public void setPointTaskCategory(List<PointTaskCategoryModel> pointTaskCategory) {
        this.pointTaskCategory = pointTaskCategory;
    }

    public List<PointRuleModel> getPointRules() {
        return pointRules;
    }

    public void setPointRules(List<PointRuleModel> pointRules) {
        this.pointRules = pointRules;
    }

}

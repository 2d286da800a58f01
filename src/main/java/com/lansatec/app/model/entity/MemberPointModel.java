/*
 * Holds a member's point total and today's points, mapped by Gson from the JSON keys integral and
 * today; a missing key leaves its field 0.
 */
package com.lansatec.app.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 会员积分实体
 */
public class MemberPointModel {

    @SerializedName("integral")
    private int point;

    @SerializedName("today")
    private int todayPoint;

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getTodayPoint() {
        return todayPoint;
    }

    public void setTodayPoint(int todayPoint) {
        this.todayPoint = todayPoint;
    }
}

/*
 * Holds a daily check-in result, two point counts that Gson fills from JSON, with plain getters
 * and setters.
 */
package com.lansatec.app.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 签到实体
 */
public class DailyCheckInModel {

    @SerializedName("")
    private int addedPoint;     // 给会员增加积分
    /**
     * Carries no annotation, so Gson reads it from the key memberPoint; a missing key leaves it 0.
     */
    private int memberPoint;    // 当前积分

    public int getAddedPoint() {
        return addedPoint;
    }

    public void setAddedPoint(int addedPoint) {
        this.addedPoint = addedPoint;
    }

    public int getMemberPoint() {
        return memberPoint;
    }

    public void setMemberPoint(int memberPoint) {
        this.memberPoint = memberPoint;
    }
}

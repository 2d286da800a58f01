/*
 * Read-only; shopNum is an Integer, so it stays null when never set.
 */
package com.lansatec.app.model.entity;

/** A shop channel of the update config, keyed by its number. */
public class ShopReproductionModel {
    private Integer shopNum;

    public Integer getShopNum() { return shopNum; }
}

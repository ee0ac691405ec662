/*
 * Represents one menu item and is used as the body of ApiHelper's deleteitem and updateitem calls.
 * Id, price, veg flag and active flag are all strings. The full constructor sets everything except
 * k_id. The id-only constructor leaves every other field null. The no-argument constructor leaves
 * all fields null for the setters to fill.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

public class MenuModel implements Serializable {

    String item_id;
    /**
     * No constructor assigns k_id; only setK_id fills it, so it is null unless that setter runs.
     */
    String k_id;
    String item_name;
    String item_price;
    String active;

    public MenuModel(String item_id, String item_name, String item_price, String is_veg, String active) {
        this.item_id = item_id;
        this.item_name = item_name;
        this.item_price = item_price;
        this.is_veg = is_veg;
        this.active = active;
    }

    /**
     * This field is declared after the constructor that assigns it. It has no initializer, so its
     * position does not change the value the constructor stores.
     */
    String is_veg;

    public String getIs_veg() {
        return is_veg;
    }

    public void setIs_veg(String is_veg) {
        this.is_veg = is_veg;
    }

    /**
     * Sets only item_id and leaves name, price, veg and active flags null.
     */
    public MenuModel(String item_id) {
        this.item_id = item_id;
    }

    public MenuModel() {
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getK_id() {
        return k_id;
    }

    public void setK_id(String k_id) {
        this.k_id = k_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}

/*
 * All three values are strings sent as given, so the price goes out exactly as it was typed.
 */
package com.obmevik.hungerzonesvendor.Models;

/**
 * Request body for additem: is_veg is "Y" or "N"; a new item starts active.
 */
public class AddItemModel {
    String item_name;
    String item_price;
    String is_veg;

    public AddItemModel(String item_name, String item_price, String is_veg) {
        this.item_name = item_name;
        this.item_price = item_price;
        this.is_veg = is_veg;
    }
}

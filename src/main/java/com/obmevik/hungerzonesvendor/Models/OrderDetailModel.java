/*
 * Used in two ways. As a request body only order_id is set, and the other fields stay null and are
 * left out. As a reply row Gson fills the item fields, which are all strings, including the price
 * and quantity.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

/**
 * Request body for vieworder and outdelivery (order_id) and one ordered item of the vieworder reply.
 */
public class OrderDetailModel implements Serializable {
    String order_id;
    String item_name;
    String item_price;
    String item_qty;

    public OrderDetailModel() {
    }

    public OrderDetailModel(String order_id) {
        this.order_id = order_id;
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

    public String getItem_qty() {
        return item_qty;
    }

    public void setItem_qty(String item_qty) {
        this.item_qty = item_qty;
    }
}

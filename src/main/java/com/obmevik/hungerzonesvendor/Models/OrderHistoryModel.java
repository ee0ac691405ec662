/*
 * Used in two ways. As a paging request only order_id is set, and Gson leaves the null fields out.
 * As a reply row Gson fills all five fields by matching names.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

/**
 * Request body for orderhistory (the last id seen) and one row of its reply, filled by Gson.
 */
public class OrderHistoryModel implements Serializable {
    String order_id;
    String date;
    String user_name;
    String order_status;
    String order_amount;

    public OrderHistoryModel() {
    }

    public OrderHistoryModel(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getDate() {
        return date;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public String getOrder_amount() {
        return order_amount;
    }
}

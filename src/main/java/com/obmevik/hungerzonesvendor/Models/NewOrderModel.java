/*
 * One order as the new-orders reply lists it, and also the body of that request, in which only
 * order_id is set. Gson reads and writes the fields by name, and by default it omits the null
 * ones, so a request built with the one-argument constructor sends a single key. AcceptOrderModel
 * extends this class and inherits every field. Being Serializable lets an order travel in an
 * Intent.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

/**
 * Request body for neworders (order_id: the last id seen, "" for the first page) and one row of its reply.
 */
public class NewOrderModel implements Serializable {
    /**
     * It serves both as the order's id and as the paging key in requests.
     */
    String order_id;
    String coupon_code;
    String date;
    String time;
    String user_name;
    String user_number;
    String delivery_address;
    String order_status;
    String order_amount;

    /**
     * A no-argument constructor for Gson and for callers that fill the object through the setters.
     */
    public NewOrderModel() {
    }

    public NewOrderModel(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }

    public String getDelivery_address() {
        return delivery_address;
    }

    public void setDelivery_address(String delivery_address) {
        this.delivery_address = delivery_address;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }
}

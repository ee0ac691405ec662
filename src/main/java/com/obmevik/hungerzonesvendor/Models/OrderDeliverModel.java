/*
 * Carries an order id, an option and a note as the body of ApiHelper's orderdelivered call. Unlike
 * OrderUndeliverModel, it is Serializable.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

public class OrderDeliverModel implements Serializable {
    String order_id;
    String option;
    String note;

    public OrderDeliverModel(String order_id, String option, String note) {
        this.order_id = order_id;
        this.option = option;
        this.note = note;
    }
}

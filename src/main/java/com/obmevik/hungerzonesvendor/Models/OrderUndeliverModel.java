/*
 * Has the same three string fields as OrderDeliverModel and is sent as the body of ApiHelper's
 * orderundelivered call.
 */
package com.obmevik.hungerzonesvendor.Models;

public class OrderUndeliverModel {
    String order_id;
    String option;
    String note;

    public OrderUndeliverModel(String order_id, String option, String note) {
        this.order_id = order_id;
        this.option = option;
        this.note = note;
    }
}

/*
 * Carries an order id and a note as the body of ApiHelper's rejectorder call.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

public class RejectorderModel implements Serializable {
    String order_id;
    String note;

    public RejectorderModel(String order_id, String note) {
        this.order_id = order_id;
        this.note = note;
    }
}

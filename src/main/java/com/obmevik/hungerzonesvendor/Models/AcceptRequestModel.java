/*
 * Carries one order id as the body of ApiHelper's acceptorder call.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

public class AcceptRequestModel implements Serializable {
    String order_id;

    public AcceptRequestModel(String order_id) {
        this.order_id = order_id;
    }
}

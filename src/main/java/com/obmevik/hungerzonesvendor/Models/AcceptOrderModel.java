/*
 * Adds one field to NewOrderModel. Gson writes inherited fields too, so a request built here
 * carries both order_id and timestamp.
 */
package com.obmevik.hungerzonesvendor.Models;

/**
 * Request body for acceptedorders (the last order_id and timestamp seen) and one row of its reply:
 * a new order's fields, with the timestamp of its last move.
 */
public class AcceptOrderModel extends NewOrderModel {
    String timestamp;

    public AcceptOrderModel() {
    }

    /**
     * With this constructor timestamp stays null, and Gson by default leaves null fields out of
     * the JSON.
     */
    public AcceptOrderModel(String order_id) {
        super(order_id);
    }

    public AcceptOrderModel(String order_id, String timestamp) {
        super(order_id);
        this.timestamp = timestamp;
    }
}

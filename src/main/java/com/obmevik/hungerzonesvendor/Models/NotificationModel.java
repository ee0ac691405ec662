/*
 * A push notification held as plain strings. The no-argument constructor and the setters let Gson
 * rebuild a saved notification from JSON, and the full constructor builds one when a message
 * arrives. Field names are also the JSON keys, so renaming one breaks reading notifications
 * already saved.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

/**
 * A push notification as NotificationActivity lists it; saved as JSON in Prefs.
 */
public class NotificationModel implements Serializable {
    String title;
    String message;
    String action_Id;
    String order_id;
    String date;

    public NotificationModel() {
    }

    public NotificationModel(String title, String message, String action_Id, String order_id, String date) {
        this.title = title;
        this.message = message;
        this.action_Id = action_Id;
        this.order_id = order_id;
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction_Id() {
        return action_Id;
    }

    public void setAction_Id(String action_Id) {
        this.action_Id = action_Id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

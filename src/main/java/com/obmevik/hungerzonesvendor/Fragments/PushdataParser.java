/*
 * Callback for the fields of one push notification; the message handler passes the formatted date
 * as the last argument.
 */
package com.obmevik.hungerzonesvendor.Fragments;

public interface PushdataParser {

    public void pushparser(String title, String message, String action_id,String order_id, String data);
}

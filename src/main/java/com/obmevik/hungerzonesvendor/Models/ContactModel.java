/*
 * Holds a message and a subject as the body of ApiHelper's contactadmin call.
 */
package com.obmevik.hungerzonesvendor.Models;

public class ContactModel {
    String message;
    String subject;

    public ContactModel(String message, String subject) {
        this.message = message;
        this.subject = subject;
    }
}

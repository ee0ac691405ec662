/*
 * Collects a kitchen name with a contact's mail, number, address and name as the body of
 * ApiHelper's registerrequest call. The constructor is the only way to set these fields.
 */
package com.obmevik.hungerzonesvendor.Models;

public class RequestAccessModel {
    String kitchen_name;
    String mail ;
    String number ;
    String address;
    String name;

    public RequestAccessModel(String kitchen_name, String mail, String number, String address, String name) {
        this.kitchen_name = kitchen_name;
        this.mail = mail;
        this.number = number;
        this.address = address;
        this.name = name;
    }
}

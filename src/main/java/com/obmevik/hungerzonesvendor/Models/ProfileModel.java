/*
 * Holds a kitchen's profile as plain string properties: id, name, logo, contact and number,
 * address, sector, city, delivery, coordinates, commission, start and end times, minimum order and
 * active state. It declares no constructor, so instances come from the implicit no-argument one.
 * Every field stays null until its setter runs. Because the class is Serializable, a whole
 * instance can be written and restored with standard Java serialization.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

public class ProfileModel implements Serializable {

    /**
     * k_lat and k_long are stored as strings like every other field. Any numeric use needs parsing
     * by the caller, and a null or malformed value only fails at that point.
     */
    String k_lat;

    String k_id;
    String k_name;
    String k_logo;
    String k_contact;
    String k_number;
    String k_address;
    String k_sector;
    String k_city;
    String k_delivery;
    String k_long;
    String commission;
    /**
     * k_starttime and k_endtime are raw strings; no time format is enforced here.
     */
    String k_starttime;
    String k_endtime;
    /**
     * k_mini_order is also a string, so comparing it with an order amount requires parsing first.
     */
    String k_mini_order;
    /**
     * is_active is a string, matching the string value that Kitchenstatusmodel sends.
     */
    String is_active;

    public String getK_lat() {
        return k_lat;
    }

    public void setK_lat(String k_lat) {
        this.k_lat = k_lat;
    }

    public String getK_id() {
        return k_id;
    }

    public void setK_id(String k_id) {
        this.k_id = k_id;
    }

    public String getK_name() {
        return k_name;
    }

    public void setK_name(String k_name) {
        this.k_name = k_name;
    }

    public String getK_logo() {
        return k_logo;
    }

    public void setK_logo(String k_logo) {
        this.k_logo = k_logo;
    }

    public String getK_contact() {
        return k_contact;
    }

    public void setK_contact(String k_contact) {
        this.k_contact = k_contact;
    }

    public String getK_number() {
        return k_number;
    }

    public void setK_number(String k_number) {
        this.k_number = k_number;
    }

    public String getK_address() {
        return k_address;
    }

    public void setK_address(String k_address) {
        this.k_address = k_address;
    }

    public String getK_sector() {
        return k_sector;
    }

    public void setK_sector(String k_sector) {
        this.k_sector = k_sector;
    }

    public String getK_city() {
        return k_city;
    }

    public void setK_city(String k_city) {
        this.k_city = k_city;
    }

    public String getK_delivery() {
        return k_delivery;
    }

    public void setK_delivery(String k_delivery) {
        this.k_delivery = k_delivery;
    }

    public String getK_long() {
        return k_long;
    }

    public void setK_long(String k_long) {
        this.k_long = k_long;
    }

    public String getK_starttime() {
        return k_starttime;
    }

    public void setK_starttime(String k_starttime) {
        this.k_starttime = k_starttime;
    }

    public String getK_endtime() {
        return k_endtime;
    }

    public void setK_endtime(String k_endtime) {
        this.k_endtime = k_endtime;
    }

    public String getK_mini_order() {
        return k_mini_order;
    }

    public void setK_mini_order(String k_mini_order) {
        this.k_mini_order = k_mini_order;
    }


    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getIs_active() {
        return is_active;
    }

    public void setIs_active(String is_active) {
        this.is_active = is_active;
    }
}

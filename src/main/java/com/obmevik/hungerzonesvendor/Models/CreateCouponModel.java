/*
 * Describes a coupon for ApiHelper's createcoupon and updatecoupon calls, which both take it as
 * their body. The first constructor sets coupon_code and leaves coupon_id at 0. The second sets
 * coupon_id and leaves coupon_code null. So an instance carries either a code or an id, never
 * both. Every value except coupon_id is a string, including the dates, amounts and max_use.
 */
package com.obmevik.hungerzonesvendor.Models;

public class CreateCouponModel {

    String start_date;
    String end_date;
    String mini_value;
    String percent_off;
    /**
     * This field is a primitive int, so it stays 0 when the code constructor is used, and it has
     * no getter or setter.
     */
    int coupon_id;
    String coupon_code;
    String max_use;

    public CreateCouponModel(String start_date, String end_date, String mini_value, String percent_off, String coupon_code, String max_use) {
        this.start_date = start_date;
        this.end_date = end_date;
        this.mini_value = mini_value;
        this.percent_off = percent_off;
        this.coupon_code = coupon_code;
        this.max_use = max_use;
    }
    /**
     * Java picks this overload at compile time when the fifth argument is an int. A String there
     * selects the code constructor above instead.
     */
    public CreateCouponModel(String start_date, String end_date, String mini_value, String percent_off, int coupon_id, String max_use) {
        this.start_date = start_date;
        this.end_date = end_date;
        this.mini_value = mini_value;
        this.percent_off = percent_off;
        this.coupon_id = coupon_id;
        this.max_use = max_use;
    }

    public String getPercent_off() {
        return percent_off;
    }

    public void setPercent_off(String percent_off) {
        this.percent_off = percent_off;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getMini_value() {
        return mini_value;
    }

    public void setMini_value(String mini_value) {
        this.mini_value = mini_value;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }
}

/*
 * Every field is a string, and Gson fills each one from the JSON key with the same name, so
 * renaming a field breaks the mapping. Being Serializable lets a whole coupon travel in an Intent.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

/**
 * One coupon of the listcoupons reply, filled by Gson. coupon_type "1" is the kitchen's own, which it may edit.
 */
public class CouponModel implements Serializable {
    String coupon_id;
    String coupon_code;
    String start_date;
    String end_date;
    String mini_amount;
    String percent_off;
    String max_count;
    String coupon_active;
    /**
     * It is compared as text, so the value "1" must match exactly.
     */
    String coupon_type;

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getMini_amount() {
        return mini_amount;
    }

    public String getPercent_off() {
        return percent_off;
    }

    public String getMax_count() {
        return max_count;
    }

    public String getCoupon_active() {
        return coupon_active;
    }

    public String getCoupon_type() {
        return coupon_type;
    }
}

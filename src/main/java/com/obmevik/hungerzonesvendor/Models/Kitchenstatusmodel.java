/*
 * Carries is_active, held as a string, for ApiHelper's kitchenactive call.
 */
package com.obmevik.hungerzonesvendor.Models;

public class Kitchenstatusmodel {
    String is_active ;

    public Kitchenstatusmodel(String is_active) {
        this.is_active = is_active;
    }
}

/*
 * Wraps an email address as the body of ApiHelper's forgotpassword call.
 */
package com.obmevik.hungerzonesvendor.Models;

public class ForgotPasswordModel {
    String email;

    public ForgotPasswordModel(String email) {
        this.email = email;
    }
}

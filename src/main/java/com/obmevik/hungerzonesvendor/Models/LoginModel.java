/*
 * Pairs an email and a password as the body of ApiHelper's login call.
 */
package com.obmevik.hungerzonesvendor.Models;

public class LoginModel {
    String email;
    String password;

    public LoginModel(String email, String password) {
        this.email = email;
        this.password = password;
    }
}

/*
 * Holds string constants shared across the app: the API base URL and several key names. BASE_URL
 * is read once, when the class loads, from a system property that has a built-in default.
 */
package com.obmevik.hungerzonesvendor.Constant;

public class Constant {
    /* The system property vendorapi.url points the app at another server, such as the stand-in in stubs/ */
    public static final String BASE_URL = System.getProperty("vendorapi.url", "https://203.0.113.10/public/vendorapi/");
    public static final String ISLOGIN = "islogin";
    public static final String KITCHEN_NAME = "kitchen_name";
    public static final String KITCHEN_ADDRESS = "kitchen_address";
    public static final String KITECHEN_STATUS = "kitchen_status";
    public static final String TOKEN = "token";

}

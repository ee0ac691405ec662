/*
 * Bundles device id, device OS, OS version, gcm_id and app version as the body of ApiHelper's
 * captureinfo call. The constructor is the only way to set these fields, and the class has no
 * getters.
 */
package com.obmevik.hungerzonesvendor.Models;

import java.io.Serializable;

public class CaptureInfoModel implements Serializable {
    String device_id;
    String device_os;
    String os_version;
    String gcm_id;
    String app_version;

    public CaptureInfoModel(String device_id, String device_os, String os_version, String gcm_id, String app_version) {
        this.device_id = device_id;
        this.device_os = device_os;
        this.os_version = os_version;
        this.gcm_id = gcm_id;
        this.app_version = app_version;
    }
}

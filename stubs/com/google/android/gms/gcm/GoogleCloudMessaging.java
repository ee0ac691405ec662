/*
 * Stand-in for Google Cloud Messaging's GoogleCloudMessaging (play-services-gcm is not served):
 * only the scope name that InstanceID.getToken is asked for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}

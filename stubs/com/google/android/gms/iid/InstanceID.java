/*
 * Stand-in for Google Play services' InstanceID (play-services-gcm is not served). It hands out
 * a token made on the device: one random id per app install, kept in the app's preferences,
 * joined with the sender and scope asked for.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("instance_id_stand_in", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    /**
     * Makes no network call and never throws, unlike Play services' getToken, which fetches its
     * token from a server and can fail with IOException.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String id = store.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("id", id).apply();
        }
        return id + ":" + authorizedEntity + ":" + scope;
    }
}

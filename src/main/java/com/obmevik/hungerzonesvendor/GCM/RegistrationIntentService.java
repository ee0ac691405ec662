/*
 * Fetches an instance ID token on the IntentService worker thread, using the gcm_key string
 * resource as the authorized entity with the GCM scope. It stores the token in the Token field and
 * in Prefs under REGISTRATION_PREFERENCES.
 */
package com.obmevik.hungerzonesvendor.GCM;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.obmevik.hungerzonesvendor.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";
    private static final String SENDING_TAG = "SendingService";

    public RegistrationIntentService() {
        super(TAG);
    }

    public String Token = "";


    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);

            Token = instanceID.getToken(getString(R.string.gcm_key), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);



            // If getToken throws IOException, neither the preference nor Token is updated; the
            // error is only printed.
            sendRegistrationToServer(Token);
            setToken(Token);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void sendRegistrationToServer(String token) {

        Log.e(SENDING_TAG, "GCM Registration Token received");
        // Only logs and writes the token to Prefs locally; no network call is made here.
        Prefs.putString("REGISTRATION_PREFERENCES", token);
    }


    public void setToken(String token) {
        Token = token;
    }


}

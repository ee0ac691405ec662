/*
 * Builds the Retrofit ApiHelper used for every request, and adapts Retrofit callbacks into
 * org.json replies. create() builds a new OkHttp client and Retrofit instance on each call. Reply
 * turns each response body into a JSONObject for the screens' onReply.
 */
package com.obmevik.hungerzonesvendor.Retrofit;

import com.google.gson.JsonObject;
import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The ApiHelper that the newer screens share: every call sends the stored token as Authorization.
 */
public class ApiClient {

    public static ApiHelper create() {
        // The token is read from Prefs when each request is sent. Before login the header carries
        // an empty string.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .header("Authorization", Prefs.getString(Constant.TOKEN, ""))
                        .build();
                return chain.proceed(request);
            }
        }).build();
        // Retrofit requires BASE_URL to end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(ApiHelper.class);
    }

    /**
     * Hands the reply on as a JSONObject, as the screens read it. A refused call (HTTP 400) has no
     * body, and is dropped like a failed one.
     */
    public abstract static class Reply implements Callback<JsonObject> {

        /**
         * Retrofit on Android delivers callbacks on the main thread, so onReply may touch views.
         */
        public abstract void onReply(JSONObject reply) throws JSONException;

        @Override
        public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
            try {
                // String.valueOf turns a missing body into the text null, which JSONObject
                // rejects. The JSONException is caught here, so onReply never runs. A
                // JSONException thrown inside onReply is caught the same way.
                onReply(new JSONObject(String.valueOf(response.body())));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Network failures end here, and onReply is not called.
         */
        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
        }
    }
}

/*
 * Lists the kitchen's coupons with CouponAdapter, fetching them again every time the screen
 * returns to the foreground. Changes made on another screen therefore show when the user comes
 * back.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.os.Bundle;
import android.widget.ListView;

import com.obmevik.hungerzonesvendor.Adapter.CouponAdapter;
import com.obmevik.hungerzonesvendor.Models.CouponModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class CouponActivity extends BaseActivity {
    ListView listLV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setUpToolbar(getResources().getString(R.string.coupons), true);
        listLV = (ListView) findViewById(R.id.listLV);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request is made in onResume, so each return to the screen fetches a fresh list and
        // installs a new adapter.
        ApiClient.create().couponslist().enqueue(new ApiClient.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // Any other response_code leaves the current list as it is and shows no message.
                if (reply.getString("response_code").equals("1")) {
                    // The TypeToken keeps the ArrayList element type, which Gson could not
                    // otherwise see at runtime.
                    ArrayList<CouponModel> couponModelArrayList = new Gson().fromJson(reply.getJSONArray("response_obj").toString(),
                            new TypeToken<ArrayList<CouponModel>>() {}.getType());
                    listLV.setAdapter(new CouponAdapter(CouponActivity.this, couponModelArrayList));
                }
            }
        });
    }
}

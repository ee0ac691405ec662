/*
 * Edits one coupon. The fields are pre-filled from string extras sent by the opening screen, and
 * the update is sent with the coupon's id. The server's message is always shown, and the screen
 * closes only when the update is accepted.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Models.CreateCouponModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCouponActivity extends BaseActivity {
    EditText miniAmount, percentOff, startDate, endDate, maxCount;
    String COUPON_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_coupon);
        setUpToolbar(getResources().getString(R.string.update_coupon), true);
        miniAmount = (EditText) findViewById(R.id.mini_amountET);
        percentOff = (EditText) findViewById(R.id.percent_offET);
        startDate = (EditText) findViewById(R.id.start_dateET);
        endDate = (EditText) findViewById(R.id.end_dateET);
        maxCount = (EditText) findViewById(R.id.max_countET);

        ((TextView) findViewById(R.id.couponcodeTV)).setText(getIntent().getStringExtra("COUPON_CODE"));
        miniAmount.setText(getIntent().getStringExtra("MINI_AMOUNT"));
        percentOff.setText(getIntent().getStringExtra("OFF"));
        startDate.setText(getIntent().getStringExtra("START_DATE"));
        endDate.setText(getIntent().getStringExtra("END_DATE"));
        maxCount.setText(getIntent().getStringExtra("MAX_COUNT"));
        // The id arrives as a string and is converted to an int only when the request is built.
        COUPON_ID = getIntent().getStringExtra("COUPON_ID");

        findViewById(R.id.updateTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateCoupon();
            }
        });
    }

    private void updateCoupon() {
        // Fields are sent exactly as typed; this screen does not check them.
        CreateCouponModel createCouponModel = new CreateCouponModel(startDate.getText().toString(), endDate.getText().toString(),
                miniAmount.getText().toString(), percentOff.getText().toString(), Integer.parseInt(COUPON_ID), maxCount.getText().toString());
        ApiClient.create().updatecoupon(createCouponModel).enqueue(new ApiClient.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                // The toast shows on both outcomes. Only response_code "1" closes the screen, so
                // after a refusal the user keeps their edits.
                displayToast(reply.getString("response_message"));
                if (reply.getString("response_code").equals("1")) {
                    finish();
                }
            }
        });
    }
}

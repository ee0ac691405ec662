/*
 * Shows one past order to the vendor. onCreate binds the views, reads the ORDER_ID extra and calls
 * orderHistoryDetails, which sends that id through Retrofit with the saved token as the
 * Authorization header. The asynchronous callback parses the JSON reply by hand with org.json. It
 * fills the header fields, maps the status code to a label, prefixes the bill amounts and loads
 * the item rows into a RecyclerView. The progress dialog opened in onCreate is shared state that
 * every callback path dismisses. Failures show a toast, and a response code other than 1 also
 * closes the screen.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Adapter.OrderDetailAdapter;
import com.obmevik.hungerzonesvendor.Models.OrderDetailModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiHelper;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Views and the item list are fields so the network callback can fill them after onCreate has
 * returned.
 */
public class OrderHistoryDetail extends BaseActivity {

    TextView order_idTV,customer_nameTV;
    Toolbar toolbar;
    TextView toolbar_title;
    RecyclerView order_history_detail_itemLV;
    TextView order_history_detail_orderstatusTV;
    TextView order_detail_history_addressTV,order_history_timeTV,order_history_detail_beforeTV,order_history_detail_dateTV;
    /**
     * Taken from the ORDER_ID intent extra; it is the only input the request carries.
     */
    String orderID;
    TextView order_history_detail_discountTV,order_history_detail_totalTV,order_history_detail_couponcodeTV;
    /**
     * Opened in onCreate before the request starts and dismissed by whichever callback runs.
     */
    ProgressDialog ringProgressDialog;

    /**
     * Rebuilt on every successful reply, with one entry per element of the order array.
     */
    ArrayList<OrderDetailModel> orderDetailModelArrayList;
    OrderDetailAdapter orderDetailAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_detail);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(OrderHistoryDetail.this, R.mipmap.ic_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Indeterminate and shown before orderHistoryDetails is called, so the screen stays
        // covered until a callback dismisses it.
        ringProgressDialog = ProgressDialog.show(OrderHistoryDetail.this, "", "Please wait ...", true);
        order_idTV = (TextView)findViewById(R.id.order_history_idTV);
        customer_nameTV = (TextView)findViewById(R.id.customer_nameTV);
        toolbar_title = (TextView)findViewById(R.id.toolbar_title);
        order_history_detail_dateTV = (TextView)findViewById(R.id.order_history_detail_dateTV);
        order_detail_history_addressTV = (TextView)findViewById(R.id.order_detail_history_addressTV);
        order_history_timeTV = (TextView)findViewById(R.id.order_history_timeTV);
        order_history_detail_orderstatusTV = (TextView)findViewById(R.id.order_history_detail_orderstatusTV);
        order_history_detail_beforeTV = (TextView)findViewById(R.id.order_history_detail_beforeTV);
        order_history_detail_discountTV = (TextView)findViewById(R.id.order_history_detail_discountTV);
        order_history_detail_couponcodeTV = (TextView)findViewById(R.id.order_history_detail_couponcodeTV);
        order_history_detail_totalTV = (TextView)findViewById(R.id.order_history_detail_totalTV);
        order_history_detail_itemLV = (RecyclerView) findViewById(R.id.order_history_detail_itemLV);

        toolbar_title.setText(getResources().getString(R.string.order_detail));
        orderID=getIntent().getStringExtra("ORDER_ID");
        Log.d("order detail",orderID);
        // Called only after every view is bound, because the callback writes into them.
        orderHistoryDetails();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only Up does anything, closing the screen; the method returns true for every item, so
        // all menu selections are consumed here.
        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                break;
            default:
                break;

        }
        return true;
    }

    private void orderHistoryDetails() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // BASIC keeps the Authorization header out of the log
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Application interceptor that copies each request and sets Authorization to the stored
        // token, or an empty string if none is saved; header() replaces any existing value, while
        // method and body pass through unchanged.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                Request request = original.newBuilder()
                        .header("Authorization",Prefs.getString("token",""))
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);

            }
        });
        // Added after the token interceptor, so the request it logs already carries the header.
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)

                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // The one-argument constructor wraps the order id as the request body; the no-argument
        // form is used below for item rows.
        OrderDetailModel orderDetailModel=new OrderDetailModel(orderID);
        ApiHelper api = retrofit.create(ApiHelper.class);
        Call<JsonObject> call = api.viewOrder(orderDetailModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("new order",response.message()+ String.valueOf(response.body()));
                // A null body becomes the text null, which new JSONObject rejects, so that case
                // ends in the JSONException branch.
                String responsedata = String.valueOf(response.body());

                // Dismissed before parsing, so every later branch, the exception included, leaves
                // no dialog open.
                ringProgressDialog.dismiss();
                orderDetailModelArrayList=new ArrayList<>();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responsedata);
                    String response_code = jsonObject.getString("response_code");

                    // Code 1 is success; 0 is shown as user not existing and anything else as a
                    // generic error, and both of those leave the screen.
                    if (response_code.equals("1")) {


                        JSONObject jsonObject1=jsonObject.getJSONObject("response_obj");

                        customer_nameTV.setText(jsonObject1.getString("user_name"));
                        order_detail_history_addressTV.setText(jsonObject1.getString("delivery_address"));
                        order_history_detail_dateTV.setText(parseDateToddMMyyyy(jsonObject1.getString("date")));
                        order_history_timeTV.setText(changeTimeFormate(jsonObject1.getString("time")));
                        order_idTV.setText(jsonObject1.getString("order_id"));
                        // The raw code is written first, so a code outside the chain below, say X,
                        // stays visible as X; known codes are matched case-insensitively and
                        // replaced, e.g. od becomes Out for Delivery.
                        order_history_detail_orderstatusTV.setText(jsonObject1.getString("order_status"));
                        if(jsonObject1.getString("order_status").equalsIgnoreCase("P")){
                            order_history_detail_orderstatusTV.setText("Pending");
                        }else if(jsonObject1.getString("order_status").equalsIgnoreCase("RJ")) {
                            order_history_detail_orderstatusTV.setText("Rejected");
                        }else if(jsonObject1.getString("order_status").equalsIgnoreCase("PR")) {
                            order_history_detail_orderstatusTV.setText("Preparing");
                        }else if(jsonObject1.getString("order_status").equalsIgnoreCase("UD")) {
                            order_history_detail_orderstatusTV.setText("Undelivered");
                        }else if(jsonObject1.getString("order_status").equalsIgnoreCase("OD")){
                            order_history_detail_orderstatusTV.setText("Out for Delivery");
                        }else if(jsonObject1.getString("order_status").equalsIgnoreCase("DL")){
                            order_history_detail_orderstatusTV.setText("Delivered");
                        }

                        JSONObject jsonObject3=jsonObject1.getJSONObject("bill");
                        // Amounts arrive as strings and are shown after the R.string.Rs prefix; no
                        // arithmetic is done here.
                        order_history_detail_beforeTV.setText(getResources().getString(R.string.Rs)+jsonObject3.getString("sub_total"));
                        order_history_detail_totalTV.setText(getResources().getString(R.string.Rs)+jsonObject3.getString("total"));
                        order_history_detail_discountTV.setText(getResources().getString(R.string.Rs)+jsonObject3.getString("discount"));
                        order_history_detail_couponcodeTV.setText(jsonObject3.getString("coupon_code"));
                        // getString on a JSON null yields the text null, so a missing coupon is
                        // shown as blank instead.
                        if(jsonObject3.getString("coupon_code").equalsIgnoreCase("null"))
                        {
                            order_history_detail_couponcodeTV.setText("");
                        }else{
                            order_history_detail_couponcodeTV.setText(jsonObject3.getString("coupon_code"));
                        }

                        JSONArray jsonArray1=jsonObject1.getJSONArray("order");


                        // Each element needs item_name, item_price and item_qty; a missing key
                        // throws and stops the fill, leaving the fields set so far.
                        for(int i=0;i<jsonArray1.length();i++)
                        {
                            JSONObject jsonObject2=jsonArray1.getJSONObject(i);
                            OrderDetailModel detailModel=new OrderDetailModel();
                            detailModel.setItem_name(jsonObject2.getString("item_name"));
                            detailModel.setItem_price(jsonObject2.getString("item_price"));
                            detailModel.setItem_qty(jsonObject2.getString("item_qty"));

                            orderDetailModelArrayList.add(detailModel);
                        }
                        // A new adapter and layout manager are attached on each reply, replacing
                        // any previous ones; an empty order array gives an empty list.
                        orderDetailAdapter=new OrderDetailAdapter(orderDetailModelArrayList);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        order_history_detail_itemLV.setLayoutManager(mLayoutManager);
                        order_history_detail_itemLV.setItemAnimator(new DefaultItemAnimator());
                        order_history_detail_itemLV.setAdapter(orderDetailAdapter);



                    }else if (response_code.equals("0")) {
                        displayToast(getResources().getString(R.string.user_not_exist)
                        );
                        ringProgressDialog.dismiss();
                        // onBackPressed and finish both close the activity, so the user is
                        // returned to the previous screen after the toast.
                        onBackPressed();
                        finish();
                    } else {
                        displayToast(getResources().getString(R.string.error_occure)

                        );
                        ringProgressDialog.dismiss();
                        onBackPressed();
                        finish();
                    }

                } catch (JSONException e) {
                    // A parse error keeps the screen open with whatever fields were already
                    // filled.
                    e.printStackTrace();
                    displayToast(getResources().getString(R.string.error_occure));
                }
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failure or an exception while making the call: the dialog is closed, a
                // toast is shown and the screen stays open with unfilled fields.
                ringProgressDialog.dismiss();
                displayToast(getResources().getString(R.string.error_occure));
            }
        });

    }


}

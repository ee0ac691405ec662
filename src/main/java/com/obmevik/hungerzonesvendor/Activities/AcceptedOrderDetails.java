/*
 * Shows one accepted order fetched from the server and lets the vendor move it to out-for-delivery
 * and then close it as delivered or undelivered. onCreate reads ORDER_ID from the launching intent
 * and calls itemDetail. That response fills the header views, the bill and the item list, and
 * caches the customer fields that outForOrderDialog shows later. The out-for-delivery button opens
 * a confirmation dialog whose done button calls outDeliveryApiCall; on success close_orderTV takes
 * that button's place. CloseOrderDialog collects a reason into devliverReason or undeliveyreason,
 * then OrderDeliverd or OrderUndeliver posts it and may finish the activity.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Adapter.OrderDetailAdapter;
import com.obmevik.hungerzonesvendor.Models.OrderDeliverModel;
import com.obmevik.hungerzonesvendor.Models.OrderDetailModel;
import com.obmevik.hungerzonesvendor.Models.OrderUndeliverModel;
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
 * Holds the views and the order state shared by all callbacks. The fields are written by network
 * responses and dialog listeners and read later, so what they hold depends on which calls have
 * already completed.
 */
public class AcceptedOrderDetails extends BaseActivity {

    /**
     * Only one of out_for_delivery and close_orderTV is meant to show. The responses in itemDetail
     * and outDeliveryApiCall hide the first and show the second once the order is out for
     * delivery.
     */
    TextView callToConfirm,out_for_delivery,close_orderTV;

    Toolbar toolbar;
    TextView username, userAddress, date, time,current_timeTV,beforeTV,discountTV, total, couponcodeTV, toolbar_title, orderIDTV,order_status;

    /**
     * Every response callback starts by replacing this with a fresh empty list, so only the rows
     * itemDetail adds ever reach the adapter.
     */
    ArrayList<OrderDetailModel> orderDetailModelArrayList;
    OrderDetailAdapter orderDetailAdapter;
    RecyclerView itemList;
    /**
     * Taken from the intent extra; it is the key sent in every request body below.
     */
    String orderID;
    /**
     * Kept as fields so the asynchronous callbacks can dismiss the dialog that started them.
     */
    Dialog acceptdialog,closeOrderDialog;
    /**
     * The three customer fields stay null until itemDetail succeeds, so the out-for-delivery
     * dialog opened before that shows blank text. The two reason strings are set inside
     * CloseOrderDialog and read by the close requests.
     */
    String UserName,useraddress,UserPhoneNumber,devliverReason,undeliveyreason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accepted_order_details);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Swaps the up arrow for the app's back icon; a press on it reaches onOptionsItemSelected
        // as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.ic_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        username = findViewById(R.id.usernameTV);
        userAddress = findViewById(R.id.addressTV);
        order_status = findViewById(R.id.orderstatusTV);
        current_timeTV=findViewById(R.id.current_timeTV);
        date = findViewById(R.id.dateTV);
        time = findViewById(R.id.timeTV);
        beforeTV = findViewById(R.id.beforeTV);
        discountTV = findViewById(R.id.discountTV);
        itemList = findViewById(R.id.itemLV);
        couponcodeTV = findViewById(R.id.couponcodeTV);
        total = findViewById(R.id.totalTV);
        orderIDTV = findViewById(R.id.orderIDTV);
        callToConfirm = findViewById(R.id.call_to_confirm);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.order_detail));
        out_for_delivery=findViewById(R.id.out_for_delivery);
        close_orderTV=findViewById(R.id.close_orderTV);


        // The launching screen must put ORDER_ID in the intent, because every request here is
        // keyed by this value.
        orderID = getIntent().getStringExtra("ORDER_ID");
        Log.d("order detail",orderID);
        orderIDTV.setText(getResources().getString(R.string.order_id) + ": " + orderID);

        // Starts the asynchronous fetch; the views keep their layout defaults until the response
        // arrives.
        itemDetail();

        out_for_delivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                outForOrderDialog();

            }
        });

        close_orderTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CloseOrderDialog();

            }
        });

    }

    /**
     * Builds the close dialog. The top group picks delivered or undelivered, which reveals that
     * choice's sub-group and submit button. Each sub-group stores the selected reason in a field,
     * and the matching submit handler sends that field.
     */
    private void CloseOrderDialog() {
        closeOrderDialog = new Dialog(this);
        // Not cancelable, so neither back nor an outside tap closes it; only the dismiss calls in
        // the close responses do.
        closeOrderDialog.setCancelable(false);
        closeOrderDialog.setContentView(R.layout.close_order_dialog);

        RadioGroup orderCompleteRG = closeOrderDialog.findViewById(R.id.ordercompleteRG);
        RadioGroup uncompleteOrderRG = closeOrderDialog.findViewById(R.id.undeliverordersub_catRG);
        RadioGroup orderCategoryRG=closeOrderDialog.findViewById(R.id.ordercategoryRG);

        RadioButton button=closeOrderDialog.findViewById(R.id.deliverRB);
        RadioButton button1=closeOrderDialog.findViewById(R.id.undeliverRB);

        final LinearLayout deliver=closeOrderDialog.findViewById(R.id.ordercompleteLL);
        final LinearLayout undeliver=closeOrderDialog.findViewById(R.id.order_undeliverLL);
        RadioButton addresnotfound = closeOrderDialog.findViewById(R.id.addessnotfoundRB);
        RadioButton customernotpay = closeOrderDialog.findViewById(R.id.customer_not_payRB);
        RadioButton callUnanswerd = closeOrderDialog.findViewById(R.id.call_unansRB);
        RadioButton others = closeOrderDialog.findViewById(R.id.otherRB);

        final EditText undeliveryET = closeOrderDialog.findViewById(R.id.undeliverordersub_catET);
        final EditText orderCompeteET = closeOrderDialog.findViewById(R.id.orderCompeteET);

        RadioButton invoiceGiven=closeOrderDialog.findViewById(R.id.getInvoiceRB);
        RadioButton invoiceNotGiven=closeOrderDialog.findViewById(R.id.notgetinvoiceRB);

        TextView deliverTV=closeOrderDialog.findViewById(R.id.oderdeliverTV);
        TextView undeliverTV=closeOrderDialog.findViewById(R.id.orderundeliveryTV);

         // Seeds each reason with the first option's label, so a submit without touching the
         // radios still sends a non-empty reason.
         undeliveyreason=addresnotfound.getText().toString();
         devliverReason=invoiceGiven.getText().toString();

        orderCategoryRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than deliverRB, including undeliverRB, shows the
                // undelivered section and its submit button.
                if(i == R.id.deliverRB){
                    deliver.setVisibility(View.VISIBLE);
                    undeliver.setVisibility(View.GONE);
                    deliverTV.setVisibility(View.VISIBLE);
                    undeliverTV.setVisibility(View.GONE);
                }else{
                    deliver.setVisibility(View.GONE);
                    undeliver.setVisibility(View.VISIBLE);
                    deliverTV.setVisibility(View.GONE);
                    undeliverTV.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each fixed option stores its own label as the reason and hides the note field; only
        // otherRB shows it.
        uncompleteOrderRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.addessnotfoundRB) {
                    undeliveyreason = addresnotfound.getText().toString();
                    undeliveryET.setVisibility(View.GONE);
                } else if (i == R.id.customer_not_payRB) {
                    undeliveyreason = customernotpay.getText().toString();
                    undeliveryET.setVisibility(View.GONE);
                } else if (i == R.id.call_unansRB) {
                    undeliveyreason = callUnanswerd.getText().toString();
                    undeliveryET.setVisibility(View.GONE);
                } else if (i == R.id.otherRB) {
                    // The note is read at the moment the option is checked, usually before
                    // anything is typed; the submit handler replaces it with the typed text.
                    undeliveryET.setVisibility(View.VISIBLE);
                    undeliveyreason = undeliveryET.getText().toString();
                }
            }
        });

        // The invoice-given option stores its label. The other option shows the note field, and
        // the submit handler requires text in it.
        orderCompleteRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.getInvoiceRB) {
                    devliverReason=invoiceGiven.getText().toString();
                    orderCompeteET.setVisibility(View.GONE);
                } else if (i == R.id.notgetinvoiceRB) {
                    orderCompeteET.setVisibility(View.VISIBLE);
                    devliverReason = orderCompeteET.getText().toString();
                }
            }
        });

        deliverTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // With the no-invoice option checked, an empty note shows a toast and sends nothing,
              // and a typed note becomes the reason. In every other state the submit sends
              // whatever reason the group listener last stored.
              if(invoiceNotGiven.isChecked()){
                  if (orderCompeteET.getText().toString().length() == 0) {
                      displayToast("Please Enter Note");
                  } else {
                      devliverReason = orderCompeteET.getText().toString();
                      OrderDeliverd();
                  }

              }else{
                  OrderDeliverd();
              }


            }
        });

        undeliverTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same rule for the undelivered side: the other option needs typed text. The fixed
                // options send the label stored by the sub-group listener.
                if(others.isChecked()){
                    if (undeliveryET.getText().toString().length() == 0) {
                        displayToast("Please Enter Note");
                    } else {
                        undeliveyreason = undeliveryET.getText().toString();
                        OrderUndeliver();
                    }
                }else{
                    OrderUndeliver();
                }


            }
        });
        closeOrderDialog.show();
    }

    /**
     * Posts the undelivered reason for this order. On response_code "1" it closes the dialog and
     * finishes only if the returned order_status equals "Order UnDelivered", ignoring case. Any
     * other code shows the server message, closes the dialog and finishes.
     */
    private void OrderUndeliver() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // add logging before the auth header is set so the token is not logged
        httpClient.addInterceptor(logging);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();

                // Copies the request with the token stored under "token" in Prefs as the
                // Authorization header. The token is read on each request, so the one currently
                // stored is used.
                Request request = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        OkHttpClient client = httpClient.build();

        // A new client and Retrofit instance are built on every call; the ApiHelper paths resolve
        // against Constant.BASE_URL.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // The same reason string fills both constructor arguments.
        OrderUndeliverModel orderUndeliverModel=new OrderUndeliverModel(orderID,undeliveyreason,undeliveyreason);
        ApiHelper api = retrofit.create(ApiHelper.class);

        Call<JsonObject> call = api.orderedUNDeliverd(orderUndeliverModel);
        // On Android, Retrofit runs the request off the main thread and delivers both callbacks on
        // the main thread, so the views are updated directly.
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("order undelivery", response.message() + String.valueOf(response.body()));

                // A null body, as Retrofit gives for an HTTP error status, becomes the text "null"
                // here. new JSONObject then throws, and control lands in the catch branch.
                String responsedata = String.valueOf(response.body());

                orderDetailModelArrayList = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    // Compared as a string; getString also converts a numeric 1 in the JSON to
                    // "1", so both forms match.
                    if (jsonObject.getString("response_code").equals("1")) {
                        closeOrderDialog.dismiss();

                        JSONObject jsonObject1 = jsonObject.getJSONObject("response_obj");
                        if(jsonObject1.getString("order_status").equalsIgnoreCase("Order UnDelivered")) {
                            order_status.setText(getResources().getString(R.string.order_out_for_delivery));
                            finish();
                        }
                        jsonObject1.getString("time");

                          } else {
                        displayToast(jsonObject.getString("response_message"));
                        closeOrderDialog.dismiss();
                        finish();
                    }

                } catch (JSONException e) {
                    // A parse error or a missing key closes the dialog and shows a generic error,
                    // but the activity stays open.
                    e.printStackTrace();
                    closeOrderDialog.dismiss();
                    displayToast(getResources().getString(R.string.error_occure));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure keeps the activity open, so the vendor can reopen the dialog
                // and retry.
                closeOrderDialog.dismiss();
                displayToast(getResources().getString(R.string.error_occure));
            }
        });
    }

    /**
     * Posts the delivered reason. Unlike OrderUndeliver, it finishes the activity for every parsed
     * response, success or not. It stays open only on a parse error or a network failure.
     */
    private void OrderDeliverd() {


        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // add logging before the auth header is set so the token is not logged
        httpClient.addInterceptor(logging);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();

                Request request = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // The delivered reason fills both constructor arguments.
        OrderDeliverModel orderDeliverModel=new OrderDeliverModel(orderID,devliverReason,devliverReason);
        ApiHelper api = retrofit.create(ApiHelper.class);

        Call<JsonObject> call = api.orderedDeliverd(orderDeliverModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("order delivery", response.message() + String.valueOf(response.body()));

                String responsedata = String.valueOf(response.body());

                orderDetailModelArrayList = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    if (jsonObject.getString("response_code").equals("1")) {
                        closeOrderDialog.dismiss();
                        finish();
                      } else {
                        displayToast(jsonObject.getString("response_message"));
                        closeOrderDialog.dismiss();
                        finish();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    closeOrderDialog.dismiss();
                    displayToast(getResources().getString(R.string.error_occure));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                closeOrderDialog.dismiss();
                displayToast(getResources().getString(R.string.error_occure));
            }
        });
    }

    /**
     * Shows the customer details cached by itemDetail so the vendor can confirm them. Done starts
     * outDeliveryApiCall and dismisses at once, without waiting for the response.
     */
    private void outForOrderDialog() {

        acceptdialog = new Dialog(this);
        // Called before setContentView because Android requires window features to be requested
        // before content is added.
        acceptdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        acceptdialog.setContentView(R.layout.accept_done_dialog);

        TextView orderid=acceptdialog.findViewById(R.id.acceptorderidTV);
        TextView customername=acceptdialog.findViewById(R.id.usernameacceptTV);
        TextView customerAddress=acceptdialog.findViewById(R.id.customeraddressl);
        TextView customerContactNumber=acceptdialog.findViewById(R.id.contactnumberTV);
        TextView acceptDone=acceptdialog.findViewById(R.id.doneacceptTV);

        orderid.setText(orderID);
        customername.setText(UserName);
        customerContactNumber.setText(UserPhoneNumber);
        customerAddress.setText(useraddress);

        acceptDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                outDeliveryApiCall();

                // Because the dialog closes here, the dismiss in the success branch later acts on
                // a dialog already closed.
                acceptdialog.dismiss();
            }
        });

        acceptdialog.show();

    }

    /**
     * Marks the order out for delivery. On response_code "1" a matching order_status updates the
     * status text, the returned time goes through parseDateandTime into current_timeTV, and
     * close_orderTV replaces out_for_delivery. Other codes, parse errors and failures leave the
     * screen unchanged and show no message.
     */
    private void outDeliveryApiCall() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // add logging before the auth header is set so the token is not logged
        httpClient.addInterceptor(logging);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();

                Request request = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Uses the id-only OrderDetailModel constructor as the request body, the same one
        // itemDetail sends.
        OrderDetailModel orderDetailModel = new OrderDetailModel(orderID);
        ApiHelper api = retrofit.create(ApiHelper.class);

        Call<JsonObject> call = api.outDelvery(orderDetailModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("outdelivery", response.message() + String.valueOf(response.body()));

                String responsedata = String.valueOf(response.body());

                orderDetailModelArrayList = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    if (jsonObject.getString("response_code").equals("1")) {
                        acceptdialog.dismiss();
                        JSONObject jsonObject1 = jsonObject.getJSONObject("response_obj");
                        if(jsonObject1.getString("order_status").equalsIgnoreCase("Order Out For Delivery")) {
                            order_status.setText(getResources().getString(R.string.order_out_for_delivery));

                        }
                        // A missing time key throws into the catch, so the button swap below runs
                        // only when time is present.
                        String time=jsonObject1.getString("time");
                        Log.d("time",time+" , "+parseDateandTime(time));
                        current_timeTV.setText(parseDateandTime(time));

                        close_orderTV.setVisibility(View.VISIBLE);
                        out_for_delivery.setVisibility(View.GONE);


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the order with viewOrder and fills the screen. It must succeed before
     * outForOrderDialog has customer data, and it sets the starting button state from
     * order_status.
     */
    private void itemDetail() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // add logging before the auth header is set so the token is not logged
        httpClient.addInterceptor(logging);
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request original = chain.request();

                Request request = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body())
                        .build();

                return chain.proceed(request);
            }
        });

        OkHttpClient client = httpClient.build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        OrderDetailModel orderDetailModel = new OrderDetailModel(orderID);
        ApiHelper api = retrofit.create(ApiHelper.class);

        Call<JsonObject> call = api.viewOrder(orderDetailModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("new order", response.message() + String.valueOf(response.body()));

                String responsedata = String.valueOf(response.body());

                orderDetailModelArrayList = new ArrayList<>();

                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    // Any other code leaves the screen at its defaults and shows no message.
                    if (jsonObject.getString("response_code").equals("1")) {

                        JSONObject jsonObject1 = jsonObject.getJSONObject("response_obj");

                        username.setText(jsonObject1.getString("user_name"));
                        userAddress.setText(jsonObject1.getString("delivery_address"));
                        date.setText(parseDateToddMMyyyy(jsonObject1.getString("date")));
                        time.setText(changeTimeFormate(jsonObject1.getString("time")));

                        // The raw status text is shown first and replaced below for the PR and OD
                        // codes.
                        order_status.setText(jsonObject1.getString("order_status"));

                        // current status time
                        if (jsonObject1.has("PR")) {
                            JSONObject orderstatuJsonObject1 = jsonObject1.getJSONObject("PR");
                            current_timeTV.setText(changeTimeFormate(orderstatuJsonObject1.getString("time")));
                        }
                        if (jsonObject1.has("OD")) {
                            JSONObject orderdeliverJsonObject1 = jsonObject1.getJSONObject("OD");
                            current_timeTV.setText(changeTimeFormate(orderdeliverJsonObject1.getString("time")));
                        }


                        // get returns the raw value, so equals matches only a JSON string "PR" or
                        // "OD". For OD the close button is shown right away, the same state
                        // outDeliveryApiCall produces after a successful call.
                        if (jsonObject1.get("order_status").equals("PR")) {
                            order_status.setText("Preparing");
                        } else if (jsonObject1.get("order_status").equals("OD")) {
                            order_status.setText(getResources().getString(R.string.order_out_for_delivery));
                            close_orderTV.setVisibility(View.VISIBLE);
                            out_for_delivery.setVisibility(View.GONE);
                        }

                        // Cached for outForOrderDialog, which has no other source for these
                        // values.
                        UserPhoneNumber=jsonObject1.getString("user_number");
                        UserName=jsonObject1.getString("user_name");
                        useraddress=jsonObject1.getString("delivery_address");

                        JSONObject jsonObject3=jsonObject1.getJSONObject("bill");
                        // Each amount is shown as the Rs string resource followed by the server's
                        // text, unformatted; for example, a sub_total of "250" shows as that
                        // prefix followed by 250.
                        beforeTV.setText(AcceptedOrderDetails.this.getResources().getString(R.string.Rs)+jsonObject3.getString("sub_total"));
                        total.setText(getResources().getString(R.string.Rs)+jsonObject3.getString("total"));
                        discountTV.setText(getResources().getString(R.string.Rs)+jsonObject3.getString("discount"));
                        couponcodeTV.setText(jsonObject3.getString("coupon_code"));
                        // getString returns a JSON null as the text "null", so a null coupon is
                        // matched as text and shown blank.
                        if(jsonObject3.getString("coupon_code").equalsIgnoreCase("null")) {
                            couponcodeTV.setText("");
                        }else{
                            couponcodeTV.setText(jsonObject3.getString("coupon_code"));
                        }

                        JSONArray jsonArray1 = jsonObject1.getJSONArray("order");

                        // Each entry becomes one row with name, price and quantity kept as
                        // strings; an empty array gives an empty list.
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject2 = jsonArray1.getJSONObject(i);

                            OrderDetailModel detailModel = new OrderDetailModel();
                            detailModel.setItem_name(jsonObject2.getString("item_name"));
                            detailModel.setItem_price(jsonObject2.getString("item_price"));
                            detailModel.setItem_qty(jsonObject2.getString("item_qty"));

                            orderDetailModelArrayList.add(detailModel);

                        }

                        // A new adapter and layout manager are attached on each successful load,
                        // not fed into an existing adapter.
                        orderDetailAdapter = new OrderDetailAdapter(orderDetailModelArrayList);

                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        itemList.setLayoutManager(mLayoutManager);
                        itemList.setItemAnimator(new DefaultItemAnimator());
                        itemList.setAdapter(orderDetailAdapter);

                    }   } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                displayToast(getResources().getString(R.string.error_occure));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar up button is handled, and it closes the screen. Returning true marks
        // every item as consumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

}

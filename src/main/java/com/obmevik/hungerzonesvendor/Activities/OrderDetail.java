/*
 * Shows one order fetched from the server by the ORDER_ID intent extra, and lets the vendor call
 * the customer, accept the order or reject it. onResume fetches the order via itemDetail, which
 * fills the views and stores the customer's phone, name and address in fields. The call,
 * accept-done and reject dialogs all read those fields, so they only have values after a
 * successful fetch. Each of the three server calls builds its own Retrofit client whose
 * interceptor adds the stored token as the Authorization header. Each reply is parsed as JSON in
 * which response_code "1" means success and response_obj carries the data. Accepting swaps the
 * call dialog for a confirmation, rejecting first asks for a reason, and both success paths close
 * the screen.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Adapter.OrderDetailAdapter;
import com.obmevik.hungerzonesvendor.Models.AcceptRequestModel;
import com.obmevik.hungerzonesvendor.Models.OrderDetailModel;
import com.obmevik.hungerzonesvendor.Models.RejectorderModel;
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

public class OrderDetail extends BaseActivity {
    Toolbar toolbar;
    TextView toolbar_title;
    TextView username;
    TextView userAddress;
    TextView date;
    TextView time;
    TextView order_idTV;
    TextView beforeTV;
    TextView couponcodeTV;
    TextView discountTV;

    TextView total;
    RecyclerView itemList;
    OrderDetailAdapter orderDetailAdapter;
    ArrayList<OrderDetailModel> orderDetailModelArrayList;
    /**
     * Taken from the intent in onCreate; sent as the body of all three requests and shown in the
     * accept and reject dialogs.
     */
    String orderID;
    TextView callToConfirm;
    /**
     * Call-to-confirm dialog; AcceptOrder's success handler dismisses it, so accepting assumes it
     * is the dialog currently shown.
     */
    Dialog dialog;
    Dialog acceptdialog;
    Dialog rejcetDialog;
    /**
     * Set only by a successful order fetch and null before that; ShowCallDialog uses null to mean
     * the order has not loaded yet.
     */
    String UserPhoneNumber;
    String UserName;
    String useraddress;

    /**
     * Request code that onRequestPermissionsResult matches against the CALL_PHONE request made in
     * onCreate.
     */
    int PERMISSIONS_REQUEST_CALL_PHONE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(
                ContextCompat.getDrawable(OrderDetail.this,
                        R.mipmap.ic_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        username = (TextView) findViewById(R.id.usernameTV);
        userAddress = (TextView) findViewById(R.id.addressTV);
        date = (TextView) findViewById(R.id.dateTV);
        time = (TextView) findViewById(R.id.timeTV);
        beforeTV = (TextView) findViewById(R.id.beforeTV);
        discountTV = (TextView) findViewById(R.id.discountTV);
        itemList = (RecyclerView) findViewById(R.id.itemLV);
        couponcodeTV = (TextView) findViewById(R.id.couponcodeTV);
        total = (TextView) findViewById(R.id.totalTV);
        callToConfirm = (TextView) findViewById(R.id.call_to_confirm);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.order_detail));
        order_idTV = (TextView) findViewById(R.id.order_idTV);
        orderID = getIntent().getStringExtra("ORDER_ID");

        Log.d("order detail", orderID);
        // CALL_PHONE is asked for up front because the number in the call dialog dials directly;
        // the dial handler checks the permission again and ignores the tap if it is not granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CALL_PHONE},
                    PERMISSIONS_REQUEST_CALL_PHONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, so returning to this screen reloads the order and
        // overwrites the customer fields.
        itemDetail();
        callToConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowCallDialog();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    private void ShowCallDialog() {
        // A null number means the fetch has not succeeded yet, so the button does nothing until it
        // has.
        if (UserPhoneNumber == null) {
            return;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.call_to_confirm_dialog);
        TextView phone_number = (TextView) dialog.findViewById(R.id.userphoneTV);
        TextView userName = (TextView) dialog.findViewById(R.id.usernameTV);
        TextView accept = (TextView) dialog.findViewById(R.id.acceptdialogTV);
        TextView Reject = (TextView) dialog.findViewById(R.id.rejectTV);
        userName.setText(UserName);
        // The underline spans the whole number so it reads as tappable.
        SpannableString content = new SpannableString(UserPhoneNumber);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        phone_number.setText(content);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open here; AcceptOrder dismisses it only after a successful
                // reply.
                AcceptOrder();

            }
        });
        Reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reason dialog is opened before this one closes, so there is always a dialog
                // on screen.
                RejectOrderDialog();
                dialog.dismiss();
            }
        });
        phone_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + UserPhoneNumber));
                // ACTION_CALL places the call without a dialer step and needs CALL_PHONE; without
                // the permission the tap is ignored.
                if (ActivityCompat.checkSelfPermission(OrderDetail.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                }
            }
        });
        dialog.show();


    }

    private void RejectOrderDialog() {
        rejcetDialog = new Dialog(this);
        rejcetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so it closes only through a server reply or a failure in
        // rejectOrderApiCall.
        rejcetDialog.setCancelable(false);
        rejcetDialog.setContentView(R.layout.reject_order_dialog);
        TextView rejectorderid = (TextView) rejcetDialog.findViewById(R.id.rejectorderidTV);
        TextView rejectCustomername = (TextView) rejcetDialog.findViewById(R.id.usernamerejectTV);
        TextView rejectCustomerContact = (TextView) rejcetDialog.findViewById(R.id.contactnumberrejectTV);
        TextView rejectAddress = (TextView) rejcetDialog.findViewById(R.id.customeraddressrejectTV);
        final EditText rejectReason = (EditText) rejcetDialog.findViewById(R.id.rejectreasonET);
        TextView rejectDone = (TextView) rejcetDialog.findViewById(R.id.donerejcetTV);
        rejectorderid.setText(orderID);
        rejectCustomername.setText(UserName);
        rejectCustomerContact.setText(UserPhoneNumber);
        rejectAddress.setText(useraddress);
        rejectDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reason blocks the request, but whitespace-only text has a non-zero
                // length and is sent.
                if (rejectReason.getText().toString().length() == 0) {
                    displayToast("Please enter reason");
                } else {
                    // Stored in a field because rejectOrderApiCall reads it from there when it
                    // builds the request body.
                    RejectReason = rejectReason.getText().toString();
                    rejectOrderApiCall();
                }

            }
        });

        rejcetDialog.show();
    }

    /**
     * Filled from the response_obj of the accept and reject replies.
     */
    String RejectReason;
    String acceptorder_time;
    String acceptorer_order_status;
    String rejectOrderTime;
    String RejectOrderStatus;

    private void rejectOrderApiCall() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // The token is read from preferences each time a request is sent, with an empty string
        // when none is stored.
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
        // Interceptors run in the order they are added, so the logger sees the request after the
        // Authorization header is set.
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // The request body carries the order id and the typed reason.
        RejectorderModel rejectorderModel = new RejectorderModel(orderID, RejectReason);
        ApiHelper api = retrofit.create(ApiHelper.class);
        Call<JsonObject> call = api.rejectOrder(rejectorderModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("new order", response.message() + String.valueOf(response.body()));
                // String.valueOf turns a null body, such as on an error status, into the text
                // "null". The JSONObject constructor rejects that, so the catch branch handles it.
                String responsedata = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    // On success the reject dialog closes and the screen is left. Any other code
                    // closes the dialog and shows the server's response_message.
                    if (jsonObject.getString("response_code").equals("1")) {
                        JSONObject acceptjsonoObject = jsonObject.getJSONObject("response_obj");
                        rejectOrderTime = acceptjsonoObject.getString("time");
                        RejectOrderStatus = acceptjsonoObject.getString("order_status");
                        rejcetDialog.dismiss();
                        onBackPressed();
                        finish();
                    } else {
                        rejcetDialog.dismiss();
                        displayToast(jsonObject.getString("response_message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors also close the dialog. The call dialog was already dismissed,
                    // so the vendor must tap call-to-confirm again to retry.
                    rejcetDialog.dismiss();
                    displayToast(getResources().getString(R.string.error_occure));
                }

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure is handled like a parse error: the dialog closes and a generic
                // error is shown.
                rejcetDialog.dismiss();
                displayToast(getResources().getString(R.string.error_occure));
            }
        });

    }

    private void AcceptOrder() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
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
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // The accept request carries only the order id.
        AcceptRequestModel acceptRequestModel = new AcceptRequestModel(orderID);
        ApiHelper api = retrofit.create(ApiHelper.class);
        Call<JsonObject> call = api.acceptOrder(acceptRequestModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d("new order", response.message() + String.valueOf(response.body()));
                String responsedata = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    // Only code "1" is handled. Any other code or a parse error leaves the call
                    // dialog open with no message, so the vendor can press accept again.
                    if (jsonObject.getString("response_code").equals("1")) {
                        JSONObject acceptjsonoObject = jsonObject.getJSONObject("response_obj");
                        acceptorder_time = acceptjsonoObject.getString("time");
                        acceptorer_order_status = acceptjsonoObject.getString("order_status");
                        // The confirmation is shown before the call dialog is dismissed. Retrofit
                        // delivers callbacks on Android's main thread, so both can touch views
                        // here.
                        AcceptDoneDialog();
                        dialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                displayToast(getResources().getString(R.string.error_occure));
            }
        });

    }

    private void AcceptDoneDialog() {
        // The reply may arrive after the activity has started finishing; showing a dialog on it
        // then is skipped.
        if (isFinishing()) {
            return;
        }
        acceptdialog = new Dialog(this);
        acceptdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only its Done button closes it, and that also leaves the screen.
        acceptdialog.setCancelable(false);
        acceptdialog.setContentView(R.layout.accept_done_dialog);
        TextView orderid = (TextView) acceptdialog.findViewById(R.id.acceptorderidTV);
        TextView customername = (TextView) acceptdialog.findViewById(R.id.usernameacceptTV);
        TextView customerAddress = (TextView) acceptdialog.findViewById(R.id.customeraddressl);
        TextView customerContactNumber = (TextView) acceptdialog.findViewById(R.id.contactnumberTV);
        TextView acceptDone = (TextView) acceptdialog.findViewById(R.id.doneacceptTV);
        orderid.setText(orderID);
        customername.setText(UserName);
        customerContactNumber.setText(UserPhoneNumber);
        customerAddress.setText(useraddress);
        acceptDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                acceptdialog.dismiss();
                onBackPressed();
                finish();
            }
        });

        acceptdialog.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

        }
        return true;
    }

    //Api call for Order Detail
    private void itemDetail() {
        // Builds its client the same way as the accept and reject calls; the body is an
        // OrderDetailModel holding only the order id.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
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
        httpClient.addInterceptor(logging);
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
                // The toast for status 400 does not stop the method. The body is then null, so the
                // parse below fails into the catch.
                if (response.code() == 400) {
                    displayToast("you are not authorised");
                }
                // The list is rebuilt on each fetch, so reloading on resume does not duplicate
                // rows.
                orderDetailModelArrayList = new ArrayList<OrderDetailModel>();
                try {
                    JSONObject jsonObject = new JSONObject(responsedata);
                    String response_code = jsonObject.getString("response_code");
                    if (response_code.equals("1")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("response_obj");
                        username.setText(jsonObject1.getString("user_name"));
                        userAddress.setText(jsonObject1.getString("delivery_address"));
                        date.setText(parseDateToddMMyyyy(jsonObject1.getString("date")));
                        time.setText(parseTime(jsonObject1.getString("time")));
                        order_idTV.setText(jsonObject1.getString("order_id"));
                        // These three fields are what the call, accept and reject dialogs display.
                        UserPhoneNumber = jsonObject1.getString("user_number");
                        UserName = jsonObject1.getString("user_name");
                        useraddress = jsonObject1.getString("delivery_address");
                        JSONObject jsonObject3 = jsonObject1.getJSONObject("bill");
                        // Amounts are shown as sent, prefixed with the currency string resource.
                        beforeTV.setText(getResources().getString(R.string.Rs) + jsonObject3.getString("sub_total"));
                        total.setText(getResources().getString(R.string.Rs) + jsonObject3.getString("total"));
                        discountTV.setText(getResources().getString(R.string.Rs) + jsonObject3.getString("discount"));
                        couponcodeTV.setText(jsonObject3.getString("coupon_code"));

                        // getString reads a JSON null as the text "null", so a null coupon_code is
                        // shown as an empty field instead of the word null.
                        if (jsonObject3.getString("coupon_code").equalsIgnoreCase("null")) {
                            couponcodeTV.setText("");
                        } else {
                            couponcodeTV.setText(jsonObject3.getString("coupon_code"));
                        }
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("order");
                        // Each element of the order array becomes one row; an empty array leaves
                        // the list empty.
                        for (int i = 0; i < jsonArray1.length(); i++) {

                            JSONObject jsonObject2 = jsonArray1.getJSONObject(i);
                            OrderDetailModel detailModel = new OrderDetailModel();
                            detailModel.setItem_name(jsonObject2.getString("item_name"));
                            detailModel.setItem_price(jsonObject2.getString("item_price"));
                            detailModel.setItem_qty(jsonObject2.getString("item_qty"));
                            orderDetailModelArrayList.add(detailModel);
                        }
                        orderDetailAdapter = new OrderDetailAdapter(orderDetailModelArrayList);
                        // The layout manager, animator and adapter are replaced on every
                        // successful fetch.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        itemList.setLayoutManager(mLayoutManager);
                        itemList.setItemAnimator(new DefaultItemAnimator());

                        itemList.setAdapter(orderDetailAdapter);
                    } else if (response_code.equals("-1")) {
                        displayToast(getResources().getString(R.string.error_occure));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network failure leaves the previous contents and customer fields as they were
                // and shows a generic error.
                displayToast(getResources().getString(R.string.error_occure));
            }
        });
    }
}

/*
 * Self-registration form for a kitchen. onCreate binds the toolbar and five input fields, and
 * onResume attaches the submit click handler and the email focus checks. Pressing submit validates
 * the fields in screen order and stops at the first error, focusing that field. Only when every
 * check passes does it open a progress dialog and call requestAccess. requestAccess sends the form
 * values through Retrofit without a token, and its callback dismisses the dialog, then shows a
 * success dialog whose button closes the activity, or toasts the server's message or a generic
 * error.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Models.RequestAccessModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiHelper;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    TextView toolbarTitle;
    TextView submit;
    EditText kitchenName;
    EditText kitechenEmail;
    EditText kitchenContactName;
    EditText address;
    EditText number;
    /**
     * Created only in onClick right before requestAccess; both callbacks dismiss it.
     */
    ProgressDialog ringProgressDialog;
    private static String TAG = "RegisterActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(RegisterActivity.this, R.mipmap.ic_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle=(TextView)findViewById(R.id.toolbar_title);
        submit=(TextView)findViewById(R.id.submitTV);
        kitchenName=(EditText)findViewById(R.id.kitchen_nameET);
        kitechenEmail=(EditText)findViewById(R.id.kitchen_emailET);
        kitchenContactName=(EditText)findViewById(R.id.kitchen_contact_nameET);
        address=(EditText)findViewById(R.id.kitchen_addressET);
        number=(EditText)findViewById(R.id.kitchen_contact_numberET);

        toolbarTitle.setText(getResources().getString(R.string.create_account));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set on every resume; each setter keeps a single listener, so repeats replace the
        // listener rather than stacking it.
        submit.setOnClickListener(this);
        requestFocus();
    }

    private void requestFocus() {


        // Validates the email once the field loses focus: an empty field gets the required
        // message, and text failing isValidEmail gets the invalid-format message.
        kitechenEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if(kitechenEmail.getText().toString().length()==0){
                        setError(getResources().getString(R.string.email_validation),kitechenEmail);
                    }else if (!isValidEmail(kitechenEmail.getText().toString())&&kitechenEmail.getText().toString().length()>0) {
                        setError(getResources().getString(R.string.valid_email_validation),kitechenEmail);
                    }
                }
            }
        });
        // Runs the same email check when the contact name field gains focus, so the email error
        // can be set from either listener.
        kitchenContactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if(kitechenEmail.getText().toString().length()==0){
                        setError(getResources().getString(R.string.email_validation),kitechenEmail);
                    }else if (!isValidEmail(kitechenEmail.getText().toString())&&kitechenEmail.getText().toString().length()>0) {
                        setError(getResources().getString(R.string.valid_email_validation),kitechenEmail);
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.submitTV:

                // Checks run top to bottom and each failing branch returns, so only the first
                // problem is flagged; with an empty name and a bad email, only the name is marked.
                if (kitchenName.getText().toString().length() == 0) {
                    kitchenName.requestFocus();

                    setError(getResources().getString(R.string.kitchenname_validation), kitchenName);
                    return;
                }else if(kitechenEmail.getText().toString().length()==0){
                    kitechenEmail.requestFocus();
                    setError(getResources().getString(R.string.email_validation),kitechenEmail);
                    return;
                }else if (!isValidEmail(kitechenEmail.getText().toString())&&kitechenEmail.getText().toString().length()>0) {
                    kitechenEmail.requestFocus();
                    setError(getResources().getString(R.string.valid_email_validation),kitechenEmail);
                    return;

                }else if (kitchenContactName.getText().toString().length() == 0) {
                    kitchenContactName.requestFocus();

                    setError(getResources().getString(R.string.kitchen_contact_name_validation), kitchenContactName);
                    return;
                }else if (address.getText().toString().length() == 0) {
                address.requestFocus();

                setError(getResources().getString(R.string.kitchen_address_validation), address);
                return;
            }else if (number.getText().toString().length() == 0) {
                number.requestFocus();

                setError(getResources().getString(R.string.kitchen_number_validation), number);
                return;
            }else if (number.getText().toString().length() < 10) {
                    number.requestFocus();

                    setError(getResources().getString(R.string.invalide_phone_number), number);
                    return;
                }
                else{
                    // With these arguments ProgressDialog.show creates a non-cancelable dialog, so
                    // the form cannot be submitted again until a callback dismisses it.
                    ringProgressDialog = ProgressDialog.show(RegisterActivity.this, "", "Please wait ...", true);
                    requestAccess();
                    break;
                }

        }
    }

    private void requestAccess() {

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

        // set your desired log level

        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Only the logging interceptor is attached, so no Authorization header goes with this
        // request.
        httpClient.addInterceptor(logging);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)

                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();
        // Values are read at submit time and passed in the order name, email, number, address,
        // contact name, which must match the constructor's parameter order.
        RequestAccessModel requestAccessModel=new RequestAccessModel(kitchenName.getText().toString(),kitechenEmail.getText().toString(),number.getText().toString(),address.getText().toString(),kitchenContactName.getText().toString());
        ApiHelper api = retrofit.create(ApiHelper.class);
        Call<JsonObject> call = api.requestaccess(requestAccessModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                ringProgressDialog.dismiss();
                String responsedata = String.valueOf(response.body());
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responsedata);
                    // The outcome comes from response_message, not a code: success in any letter
                    // case opens the dialog, and any other text is toasted as is.
                    String response_status=jsonObject.getString("response_message");
                    if(response_status.equalsIgnoreCase("success")){
                        showSuccessfulDialog();
                    } else {
                        displayToast(response_status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    displayToast(getResources().getString(R.string.error_occure));
                }
                // Logged last, after the UI has already been updated.
                Log.d(TAG, response.message() + String.valueOf(response.body()));
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                ringProgressDialog.dismiss();
                displayToast(getResources().getString(R.string.error_occure));
            }
        });

    }
    private void showSuccessfulDialog(){

        final Dialog dialog = new Dialog(RegisterActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.register_successful_dialog);
        TextView cancel=(TextView)dialog.findViewById(R.id.doneBT);
        // The done button both dismisses the dialog and finishes the activity, which ends
        // registration.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if(menuItem.getItemId()==android.R.id.home)
            finish();
        // Up finishes the activity, and the item is still handed to the base implementation, whose
        // return value is passed on.
        return super.onOptionsItemSelected(menuItem);
    }
}

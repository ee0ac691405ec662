/*
 * Shows one menu item for editing and sends either an update or a delete for it. onCreate reads
 * the item's name, type, price, active flag and id from the intent into the ITEM_* fields, fills
 * the form and checks one radio button. onResume wires the buttons: update compares the form with
 * those stored originals and only calls updateMenu when something differs, and delete calls
 * deleteMenu directly. Both network methods build their own Retrofit client whose interceptor adds
 * an Authorization header. When the server answers with response_code "1", ShowSuccessDailog opens
 * a dialog whose button closes the screen.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Models.MenuModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiHelper;
import com.google.gson.JsonObject;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateItemactivity extends BaseActivity {

    Toolbar toolbar;
    TextView toolbar_title;
    TextView updateTV,deleteTV;
    EditText menuName,menuPrice;
    RadioGroup menuTypeRG;
    RadioButton vegRB,nonVegRB;
    /**
     * Original values copied from the intent. The update click compares the form against them, and
     * updateMenu sends ITEM_ID and ITEM_ACTIVE back unchanged. Without extras they all stay null,
     * and the update click then does nothing because it checks ITEM_NAME first.
     */
    String ITEM_ACTIVE,ITEM_NAME,ITEM_TYPE,ITEM_PRICE,ITEM_ID;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_itemactivity);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.ic_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);

        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.update_item));

        menuName = (EditText)findViewById(R.id.item_nameET);
        menuPrice = (EditText)findViewById(R.id.priceET);
        menuTypeRG = (RadioGroup)findViewById(R.id.vegtypeRG);
        vegRB = (RadioButton) findViewById(R.id.vegRB);
        nonVegRB = (RadioButton) findViewById(R.id.nonvegRB);

        updateTV = (TextView)findViewById(R.id.updateTV);
        deleteTV = (TextView)findViewById(R.id.deleteTV);

        if (getIntent().getExtras()!=null)
        {
            ITEM_NAME =  getIntent().getStringExtra("ITEM_NAME");
            ITEM_TYPE = getIntent().getStringExtra("ITEM_TYPE");
            ITEM_PRICE = getIntent().getStringExtra("ITEM_PRICE");
            ITEM_ACTIVE = getIntent().getStringExtra("ACTIVE");
            ITEM_ID = getIntent().getStringExtra("ITEM_ID");

            // A type of "N" in any case checks the non-veg button, and every other value checks
            // veg. Both buttons are set explicitly, so the form always starts with exactly one of
            // them selected.
            if (ITEM_TYPE.equalsIgnoreCase("N"))
            {
                nonVegRB.setChecked(true);
                vegRB.setChecked(false);
            }
            else {
                vegRB.setChecked(true);
                nonVegRB.setChecked(false);
            }
        }

        menuName.setText(ITEM_NAME);
        menuPrice.setText(ITEM_PRICE);


        // Each button gets its tint once here: veg is green and non-veg is colorPrimary.
        // setActions reapplies the same tint when a button is clicked.
        vegRB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(UpdateItemactivity.this, R.color.green)));

        vegRB.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UpdateItemactivity.this, R.color.green)));
        nonVegRB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(UpdateItemactivity.this, R.color.colorPrimary)));
        nonVegRB.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UpdateItemactivity.this, R.color.colorPrimary)));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached in onResume, so every resume replaces them with new instances
        // rather than adding more.
        setActions();
        updateTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ITEM_NAME!=null)
                {
                    // The chosen type comes from the checked button's label, not its id. A label
                    // equal to "non veg", ignoring case, maps to "N" and any other label maps to
                    // "Y". For example, "Non Veg" gives "N".
                    int id = menuTypeRG.getCheckedRadioButtonId();
                    RadioButton radioBT = (RadioButton) findViewById(id);
                    Log.d("radio button text", radioBT.getText().toString());
                    String menu_type;
                    if (radioBT.getText().toString().equalsIgnoreCase("non veg"))
                    {
                        menu_type ="N";
                    }
                    else {
                        menu_type ="Y";
                    }

                    // The name is trimmed and compared ignoring case, the type is compared
                    // ignoring case, and the price must match the typed text exactly. For example,
                    // original "Paneer" against " paneer " with the same type and price only shows
                    // the "No new changes" toast. A price of "50" against "50.0" counts as a
                    // change and triggers updateMenu.
                    if (ITEM_NAME.equalsIgnoreCase(menuName.getText().toString().trim()) && ITEM_TYPE.equalsIgnoreCase(menu_type) && ITEM_PRICE.equals(menuPrice.getText().toString()))
                    {
                        Log.d("Both same", "Both not same");
                        displayToast("No new changes");
                    }
                    else {
                        updateMenu();
                    }


                }

            }
        });
        deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               deleteMenu();
            }
        });

    }

    /**
     * Sends a MenuModel carrying only ITEM_ID through api.deleteMenu on a background call. The
     * result arrives in the callback on the main thread, where it can touch the UI.
     */
    private void deleteMenu() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // Rebuilds every outgoing request with an Authorization header read from Prefs under
        // "token" at send time. The original method and body are kept.
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization", Prefs.getString("token", ""))
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // add logging as last interceptor
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        ApiHelper api = retrofit.create(ApiHelper.class);

        MenuModel menuModel = new MenuModel(ITEM_ID);
        Call<JsonObject> call = api.deleteMenu(menuModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d(" update menu data", response.message() + String.valueOf(response.body()));
                // The Gson body is turned back into text and reparsed with org.json so that
                // response_code can be read as a string. A null body becomes the text "null",
                // which fails to parse into an object. That failure and a missing response_code
                // key both end in the JSONException branch and the error toast. Any code other
                // than "1" shows nothing.
                String kitchenresponse = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(kitchenresponse);
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1"))
                    {
                        ShowSuccessDailog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    displayToast(getResources().getString(R.string.error_occure));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures show the same generic error toast as a bad
                // response.
                displayToast(getResources().getString(R.string.error_occure));
            }
        });
    }

    /**
     * Uses the same client setup as deleteMenu, then builds the full item from the form. The type
     * is derived from the checked button's label with the same "non veg" to "N", else "Y" mapping
     * the click handler uses.
     */
    private void updateMenu() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // set your desired log level
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                Request.Builder requestBuilder = original.newBuilder()
                        .header("Authorization",  Prefs.getString("token", ""))
                        .method(original.method(), original.body());

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        });

        // add logging as last interceptor
        httpClient.addInterceptor(logging);
        OkHttpClient client = httpClient.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        int id = menuTypeRG.getCheckedRadioButtonId();
        RadioButton radioBT = (RadioButton) findViewById(id);
        ApiHelper api = retrofit.create(ApiHelper.class);
        String menu_type;
        if (radioBT.getText().toString().equalsIgnoreCase("Non veg"))
        {
            menu_type ="N";
        }
        else {
            menu_type ="Y";
        }
        // Name and price go as typed, without trimming. The id and active flag come from the
        // intent values, so this screen never changes the active state.
        MenuModel menuModel = new MenuModel(ITEM_ID,menuName.getText().toString(),menuPrice.getText().toString(),menu_type,ITEM_ACTIVE);
        Call<JsonObject> call = api.updateMenu(menuModel);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                Log.d(" update menu data", response.message() + String.valueOf(response.body()));
                String kitchenresponse = String.valueOf(response.body());
                try {
                    JSONObject jsonObject = new JSONObject(kitchenresponse);
                    // This handles the response the same way as deleteMenu: "1" opens the success
                    // dialog, and a parse failure or missing key shows the error toast.
                    if (jsonObject.getString("response_code").equalsIgnoreCase("1"))
                    {
                        ShowSuccessDailog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    displayToast(getResources().getString(R.string.error_occure));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                displayToast(getResources().getString(R.string.error_occure));
            }
        });

    }

    /**
     * Shared by update and delete on success. It returns early when the activity is already
     * finishing, so no dialog is attached to a window that is being torn down.
     */
    private void ShowSuccessDailog() {
        if (isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(UpdateItemactivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.menu_success_dialog);
        TextView done = (TextView) dialog.findViewById(R.id.donemenuTV);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before finish() so it does not outlive the activity's
                // window.
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Each click forces the checked state of both buttons by hand, making the two mutually
     * exclusive whatever the RadioGroup does, and reapplies the clicked button's tint.
     */
    private void setActions() {

        vegRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vegRB.setChecked(true);
                nonVegRB.setChecked(false);
                vegRB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(UpdateItemactivity.this, R.color.green)));

                vegRB.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UpdateItemactivity.this, R.color.green)));
            }
        });
        nonVegRB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nonVegRB.setChecked(true);
                vegRB.setChecked(false);
                nonVegRB.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(UpdateItemactivity.this, R.color.colorPrimary)));
                nonVegRB.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(UpdateItemactivity.this, R.color.colorPrimary)));
            }
        });
    }
    /**
     * The toolbar's home arrow closes the screen. The method returns true for every item, so all
     * selections count as handled here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}

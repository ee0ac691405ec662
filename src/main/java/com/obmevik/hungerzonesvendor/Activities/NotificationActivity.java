/*
 * Shows the notifications stored in preferences as a JSON array under "NotificationArrayList", and
 * opens a screen for a tapped entry based on its action id. The list and the parsedata hook are
 * static so other code can reach them. While this screen is alive, parsedata points at it, and a
 * pushparser call rebuilds the adapter and reloads the list from preferences.
 * saveSharedPreferencesLogList and loadSharedPreferencesLogList are the write and read halves of
 * that stored JSON, so a caller saves first and then calls pushparser. onDestroy clears parsedata
 * only if it still points at this instance.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Adapter.NotificationAdapter;
import com.obmevik.hungerzonesvendor.Fragments.PushdataParser;
import com.obmevik.hungerzonesvendor.Models.NotificationModel;
import com.obmevik.hungerzonesvendor.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class NotificationActivity extends BaseActivity implements PushdataParser {
    ListView notiLV;
    Toolbar toolbar;
    TextView toolbar_title;
    NotificationAdapter notificationAdapter;
    /**
     * Static so that it outlives any one instance; each reload replaces it with a new list rather
     * than changing it in place.
     */
    public static ArrayList<NotificationModel> notificationModelArrayList;
    /**
     * Null whenever no notification screen is registered, so callers must check it before calling
     * pushparser.
     */
    public static PushdataParser parsedata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(
                ContextCompat.getDrawable(NotificationActivity.this,
                        R.mipmap.ic_back));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        notiLV = (ListView) findViewById(R.id.notiLV);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.notification));
        Gson gson = new Gson();
        String json = Prefs.getString("NotificationArrayList", null);
        Type type = new TypeToken<ArrayList<NotificationModel>>() {
        }.getType();
        if (json != null) {
            notificationModelArrayList = gson.fromJson(json, type);
        }
        // Registers this instance so that pushparser calls reach the visible screen.
        parsedata = this;

        // A missing key gives an empty list here, so the adapter is attached only when at least
        // one notification is stored; with none the ListView is left without an adapter.
        notificationModelArrayList = loadSharedPreferencesLogList();
        if (notificationModelArrayList.size() > 0) {

            notificationAdapter = new NotificationAdapter(NotificationActivity.this, notificationModelArrayList);
            notiLV.setAdapter(notificationAdapter);


        }
        notiLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;

                // Action "1" or "4" opens MainActivity and passes that id as ACTION_ID, "3" opens
                // OrderDetail with the entry's order id, and any other value opens MainActivity
                // with no extras; the position indexes the static list, which is what the adapter
                // was built from.
                if (notificationModelArrayList.get(position).getAction_Id()
                        .equalsIgnoreCase("1")) {
                    intent = new Intent(NotificationActivity.this,
                            MainActivity.class);
                    intent.putExtra("ACTION_ID", "1");
                } else if (notificationModelArrayList.get(position).getAction_Id()
                        .equalsIgnoreCase("3")) {

                    intent = new Intent(NotificationActivity.this,
                            OrderDetail.class);
                    intent.putExtra("ORDER_ID", notificationModelArrayList.get(position).getOrder_id());
                    intent.putExtra("ACTION_ID", "3");
                } else if (notificationModelArrayList.get(position).getAction_Id()
                        .equalsIgnoreCase("4")) {
                    intent = new Intent(NotificationActivity.this,
                            MainActivity.class);
                    intent.putExtra("ACTION_ID", "4");
                } else {
                    intent = new Intent(NotificationActivity.this,
                            MainActivity.class);
                }

                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow closes the screen; every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }


    @Override
    public void pushparser(String title, String message, String action, String orderid, String date) {

        // Adapter work is posted to the UI thread because the caller may be on another thread; the
        // posted task reads the static list when it runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notificationAdapter = new NotificationAdapter(NotificationActivity.this, notificationModelArrayList);
                notiLV.setAdapter(notificationAdapter);
                notificationAdapter.notifyDataSetChanged();

            }
        });
        // The parameters are not used; the new content comes only from preferences, so it must
        // have been saved before this call.
        notificationModelArrayList = loadSharedPreferencesLogList();
        Log.e("mItems", "===" + notificationModelArrayList.size());
    }

    /**
     * Serialises the whole list and overwrites the stored value; the lock only excludes other code
     * that synchronizes on the same list object.
     */
    public static void saveSharedPreferencesLogList(List<NotificationModel> notifications) {
        synchronized (notifications) {
            Gson gson = new Gson();
            String json = gson.toJson(notifications);
            Prefs.putString("NotificationArrayList", json);
        }
    }

    public static ArrayList<NotificationModel> loadSharedPreferencesLogList() {
        ArrayList<NotificationModel> notifications = new ArrayList<>();
        Gson gson = new Gson();
        // The empty-string default means that with nothing saved the method returns an empty list
        // without parsing anything.
        String json = Prefs.getString("NotificationArrayList", "");
        if(json.isEmpty()) {
            notifications = new ArrayList<>();
        } else {
            Type type = new TypeToken<List<NotificationModel>>() {}.getType();
            notifications = gson.fromJson(json, type);
        }
        return notifications;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Identity check so that destroying an older instance does not unregister a newer one that
        // has already set itself.
        if (parsedata == this) {
            parsedata = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

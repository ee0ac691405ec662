/*
 * Home screen: it hosts HomeFragment, opens the other screens from the options menu and controls
 * the kitchen open/closed switch. The switch starts from the status text cached in Prefs. A tap
 * sends the new state to the server, which either confirms it (cache updated and fragment redrawn)
 * or refuses it (switch turned back). RegistrationIntentService is started on every creation.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Switch;

import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Fragments.HomeFragment;
import com.obmevik.hungerzonesvendor.GCM.RegistrationIntentService;
import com.obmevik.hungerzonesvendor.Models.Kitchenstatusmodel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiClient;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    Switch kitchenSW;
    HomeFragment homeFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpToolbar(getResources().getString(R.string.app_name), false);
        kitchenSW = (Switch) findViewById(R.id.kitchenSW);
        // Only the stored text "kitchen opened", in any letter case, counts as open; the empty
        // default means closed.
        kitchenSW.setChecked(Prefs.getString(Constant.KITECHEN_STATUS, "").equalsIgnoreCase("kitchen opened"));
        // An OnClickListener fires only on user taps, so the setChecked call that undoes a refused
        // change does not send a second request.
        kitchenSW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeKitchenStatus(kitchenSW.isChecked());
            }
        });
        homeFragment = new HomeFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFL, homeFragment).commit();
        startService(new Intent(this, RegistrationIntentService.class));
    }

    private void changeKitchenStatus(final boolean open) {
        // The switch has already toggled when onClick runs, so open is the requested new state,
        // sent as "Y" or "N".
        ApiClient.create().kitchenstatuschange(new Kitchenstatusmodel(open ? "Y" : "N")).enqueue(new ApiClient.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                if (reply.getString("response_code").equals("1")) {
                    // The server's message text becomes the cached status, and that text is what
                    // the switch compares against on the next start.
                    Prefs.putString(Constant.KITECHEN_STATUS, reply.getString("response_message"));
                    // Detaching and re-attaching the same fragment rebuilds its view, so it
                    // redraws with the new status.
                    getSupportFragmentManager().beginTransaction().detach(homeFragment).attach(homeFragment).commit();
                } else {
                    // A refused change turns the switch back to its previous position.
                    kitchenSW.setChecked(!open);
                    displayToast(reply.getString("response_message"));
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuMI:
                startActivity(new Intent(this, MenuActivity.class));
                break;
            case R.id.couponMI:
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.historyMI:
                startActivity(new Intent(this, OrderHistoryActivity.class));
                break;
            case R.id.notificationMI:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
        }
        // Returning true for every item, including unknown ones, means BaseActivity's up-arrow
        // handling is never reached from here.
        return true;
    }
}

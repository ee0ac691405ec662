/*
 * Gives every Robolectric test a live local API server, reset to its seed data, plus helpers that
 * drive the app through it. The @Before starts the server once per JVM and reloads the seed data
 * before each test. Tests then call logIn to put a token in Prefs, open screens with started or
 * openRow, and use waitFor or listed to let background HTTP replies reach the main looper before
 * they read views.
 */
package com.obmevik.hungerzonesvendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Models.LoginModel;
import com.obmevik.hungerzonesvendor.Models.OrderDetailModel;
import com.obmevik.hungerzonesvendor.Retrofit.ApiClient;
import com.obmevik.hungerzonesvendor.Retrofit.ApiHelper;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import vendorapi.VendorApiServer;

/** Every test runs against the vendor API stand-in, started once and back at its seed state for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class VendorTestBase {
    /**
     * This is static, so one server outlives each test and serves every test class in the JVM, and
     * nothing here stops it.
     */
    protected static VendorApiServer server;

    @Before
    public void pointAtStandIn() throws IOException {
        if (server == null) {
            // Port 0 lets the OS pick a free port, and url() reports the port it actually got.
            server = new VendorApiServer(0);
            System.setProperty("vendorapi.url", server.url());
        }
        // Reloading drops all tokens, so each test that needs a session must call logIn again.
        server.load();
        // Fails every test at once if the app's base URL is not this server's.
        assertEquals(server.url(), Constant.BASE_URL);
    }

    protected static ApiHelper api() {
        return ApiClient.create();
    }

    /** Logs in with the seed account, as the login screen does. */
    protected static void logIn() throws IOException {
        // The call runs synchronously on the test thread. A refused login has no response_obj, so
        // the next line would throw NullPointerException.
        JsonObject reply = api().login(new LoginModel("kitchen@example.com", "secret123")).execute().body();
        Prefs.putString(Constant.TOKEN, reply.getAsJsonObject("response_obj").get("token").getAsString());
        Prefs.putBoolean(Constant.ISLOGIN, true);
    }

    protected static String orderStatus(String orderId) throws IOException {
        JsonObject reply = api().viewOrder(new OrderDetailModel(orderId)).execute().body();
        return reply.getAsJsonObject("response_obj").get("order_status").getAsString();
    }

    /** Runs the main looper, with its clock, until the condition holds; fails after about 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        // Each round advances the looper clock 10 ms and also sleeps 10 ms of real time, giving
        // background HTTP threads time to finish. 500 rounds give 5 s of looper time plus about 5
        // s of real time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** The activity that the given one started last, of the given type, brought up. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        // Robolectric removes the intent it returns, so a second call gets the next started
        // activity. With none left, it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list, once its adapter holds the given number of rows. */
    protected static ListView listed(Activity activity, int listId, int count) {
        ListView list = activity.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row from its current data each time.
        return list.getAdapter().getView(position, null, list);
    }

    protected static String rowText(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    protected static <T extends Activity> T openRow(ListView list, int position, Activity from, Class<T> type) {
        // The position doubles as the row id.
        list.performItemClick(row(list, position), position, position);
        return started(from, type);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns true only when a click listener is set, so this also asserts that
        // the view has one.
        assertTrue(view.performClick());
    }
}

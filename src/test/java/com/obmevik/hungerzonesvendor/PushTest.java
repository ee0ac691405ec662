/*
 * Feeds push messages to GcmMessageHandler as service start intents. It checks the notification
 * posted, the notification log NotificationActivity keeps in preferences, and the list screen that
 * shows that log. A message's action_code decides which screen the notification's intent opens.
 * startMain clears NotificationActivity's static list fields so that no list is held in memory. It
 * then logs in and builds MainActivity, which also starts the push registration service.
 */
package com.obmevik.hungerzonesvendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Activities.MainActivity;
import com.obmevik.hungerzonesvendor.Activities.NotificationActivity;
import com.obmevik.hungerzonesvendor.Activities.OrderDetail;
import com.obmevik.hungerzonesvendor.GCM.GcmMessageHandler;
import com.obmevik.hungerzonesvendor.GCM.RegistrationIntentService;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push messages delivered through the GCM stand-in, the notification list, and push registration. */
public class PushTest extends VendorTestBase {
    MainActivity main;

    @Before
    public void startMain() throws Exception {
        // a new process: no list kept in memory, no list screen open
        NotificationActivity.notificationModelArrayList = null;
        NotificationActivity.parsedata = null;
        logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Uses order 1001 for tests that don't care which order a message names.
     */
    private static void deliver(String actionCode, String title) {
        deliver(actionCode, title, "1001");
    }

    private static void deliver(String actionCode, String title, String orderId) {
        Intent message = new Intent(RuntimeEnvironment.getApplication(), GcmMessageHandler.class)
                .putExtra("from", "vendor-sender").putExtra("title", title).putExtra("message", title + " body")
                .putExtra("action_code", actionCode).putExtra("order_id", orderId);
        // startCommand calls onStartCommand on the test thread. The callers read the posted
        // notifications right after this returns, so handling must be finished by then.
        Robolectric.buildService(GcmMessageHandler.class, message).create().startCommand(0, 1);
    }

    private NotificationActivity openList() {
        assertTrue(shadowOf(main).clickMenuItem(R.id.notificationMI));
        return started(main, NotificationActivity.class);
    }

    @Test
    public void eachActionCodePostsANotificationWhoseIntentFollowsIt() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each case holds the action code, the expected target activity and the expected
        // ACTION_ID. Code 5 opens NotificationActivity with no ACTION_ID, and only code 3 carries
        // an ORDER_ID.
        String[][] cases = {{"1", MainActivity.class.getName(), "1"}, {"3", OrderDetail.class.getName(), "3"},
                {"4", MainActivity.class.getName(), "4"}, {"5", NotificationActivity.class.getName(), null}};
        for (String[] c : cases) {
            deliver(c[0], "Message " + c[0]);
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            assertEquals(1, posted.size());
            assertEquals("Message " + c[0] + " body", shadowOf(posted.get(0)).getContentText().toString());
            assertEquals("Message " + c[0] + " body", posted.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            Intent intent = shadowOf(posted.get(0).contentIntent).getSavedIntent();
            assertEquals(c[1], intent.getComponent().getClassName());
            assertEquals(c[2], intent.getStringExtra("ACTION_ID"));
            assertEquals(c[0].equals("3") ? "1001" : null, intent.getStringExtra("ORDER_ID"));
            // Cancelling everything after each case keeps posted at one entry, so index 0 is
            // always the current message.
            manager.cancelAll();
        }
        // The log keeps all four messages with the newest first, so its head is code 5.
        assertEquals("5", NotificationActivity.loadSharedPreferencesLogList().get(0).getAction_Id());
        assertEquals(4, NotificationActivity.loadSharedPreferencesLogList().size());
    }

    @Test
    public void notificationsForTwoOrdersEachOpenTheirOwn() throws Exception {
        deliver("3", "Order placed", "1001");
        // The short pause separates the two deliveries in time. Two notifications must remain,
        // each intent keeping its own ORDER_ID.
        Thread.sleep(5);
        deliver("3", "Order placed", "1002");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(2, posted.size());
        assertNotEquals(shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("ORDER_ID"),
                shadowOf(posted.get(1).contentIntent).getSavedIntent().getStringExtra("ORDER_ID"));
    }

    @Test
    public void listShowsNewestFirstAndARowOpensWhatItsActionNames() {
        deliver("3", "Order placed");
        deliver("1", "Kitchen update");
        NotificationActivity list = openList();
        ListView rows = list.findViewById(R.id.notiLV);
        assertEquals(2, rows.getAdapter().getCount());
        // A row title joins the title, " ID: " and the order id, and the newer message is row 0.
        assertEquals("Kitchen update ID: 1001", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.titleTV)).getText().toString());

        // Row 1 is the older code 3 message, so it opens OrderDetail for 1001. Row 0 is code 1 and
        // opens MainActivity.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("ORDER_ID"));
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageArrivingWhileTheListIsOpenShowsAtTheTopOnce() {
        deliver("4", "Older");
        NotificationActivity list = openList();
        // A message arriving while the list is open must appear at the top once. The stored log
        // must also count it once. Code 4 titles show without the ID suffix.
        deliver("4", "Newer");
        ListView rows = list.findViewById(R.id.notiLV);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("Newer", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.titleTV)).getText().toString());
        assertEquals(2, NotificationActivity.loadSharedPreferencesLogList().size());
    }

    @Test
    public void mainScreenStartsRegistrationWhichStoresTheToken() {
        // Building MainActivity in startMain queued the registration service. Nothing is stored
        // under REGISTRATION_PREFERENCES until that intent is handled.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        assertEquals("", Prefs.getString("REGISTRATION_PREFERENCES", ""));
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        assertFalse(Prefs.getString("REGISTRATION_PREFERENCES", "").isEmpty());
    }
}

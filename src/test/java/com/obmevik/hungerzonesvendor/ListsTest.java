/*
 * Goes from MainActivity's options menu into the menu, coupon and order-history screens. It checks
 * that edits made on their detail screens reach the server and show up in the list again.
 * startMain logs in and builds MainActivity before each test. fromMenu clicks a menu item, checks
 * which activity was requested, and builds that activity from the recorded intent. Server state is
 * read directly through api(), while the screen's list is re-read after pause().resume(), which
 * the tests rely on to trigger a reload.
 */
package com.obmevik.hungerzonesvendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.obmevik.hungerzonesvendor.Adapter.AcceptedOrderAdapter;
import com.obmevik.hungerzonesvendor.Adapter.NewOrderAdapter;
import com.obmevik.hungerzonesvendor.Activities.CouponActivity;
import com.obmevik.hungerzonesvendor.Activities.MainActivity;
import com.obmevik.hungerzonesvendor.Activities.MenuActivity;
import com.obmevik.hungerzonesvendor.Activities.OrderHistoryActivity;
import com.obmevik.hungerzonesvendor.Activities.OrderHistoryDetail;
import com.obmevik.hungerzonesvendor.Activities.UpdateCouponActivity;
import com.obmevik.hungerzonesvendor.Activities.UpdateItemactivity;
import com.obmevik.hungerzonesvendor.Models.AcceptOrderModel;
import com.obmevik.hungerzonesvendor.Models.NewOrderModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The menu, coupon and order history lists reached from MainActivity, and the screens they open. */
public class ListsTest extends VendorTestBase {
    MainActivity main;

    @Before
    public void startMain() throws Exception {
        logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The click must be handled and must request exactly the given activity. Building it from the
     * captured intent keeps any extras MainActivity put in it.
     */
    private <T extends Activity> ActivityController<T> fromMenu(int itemId, Class<T> type) {
        assertTrue(shadowOf(main).clickMenuItem(itemId));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * The confirmation dialog appears after the server answers. The wait therefore checks both
     * that a dialog exists and that it carries donemenuTV, and clicking done is what finishes
     * UpdateItemactivity.
     */
    private static void confirmMenuChange(UpdateItemactivity update) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.donemenuTV) != null);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.donemenuTV).performClick());
        assertTrue(update.isFinishing());
    }

    /**
     * Reads the price from the server, not the screen. Null means no item with that name is
     * listed, and the delete test uses that.
     */
    private static String menuPrice(String name) throws Exception {
        for (JsonElement item : api().menuData().execute().body().getAsJsonArray("response_obj")) {
            if (item.getAsJsonObject().get("item_name").getAsString().equals(name)) {
                return item.getAsJsonObject().get("item_price").getAsString();
            }
        }
        return null;
    }

    @Test
    public void menuItemUnchangedIsNotSentAndAChangedOneShowsOnTheList() throws Exception {
        ActivityController<MenuActivity> menu = fromMenu(R.id.menuMI, MenuActivity.class);
        ListView list = listed(menu.get(), R.id.listLV, 4);
        UpdateItemactivity update = openRow(list, 1, menu.get(), UpdateItemactivity.class);
        assertEquals("Chicken Biryani", ((EditText) update.findViewById(R.id.item_nameET)).getText().toString());
        assertTrue(((RadioButton) update.findViewById(R.id.nonvegRB)).isChecked());

        // With no field changed, saving shows the "No new changes" toast.
        click(update, R.id.updateTV);
        assertEquals("No new changes", ShadowToast.getTextOfLatestToast());

        ((EditText) update.findViewById(R.id.priceET)).setText("240");
        click(update, R.id.updateTV);
        confirmMenuChange(update);
        assertEquals("240", menuPrice("Chicken Biryani"));
        // Pausing and resuming makes MenuActivity refetch. Row 1 is polled because the new data
        // arrives asynchronously.
        menu.pause().resume();
        waitFor(() -> rowText(list, 1, R.id.menupriceTv).equals("240"));
    }

    @Test
    public void deletedMenuItemLeavesTheList() throws Exception {
        ActivityController<MenuActivity> menu = fromMenu(R.id.menuMI, MenuActivity.class);
        // Row 0 is Paneer Tikka. Deleting it shrinks the list from four rows to three and moves
        // Chicken Biryani up to row 0.
        UpdateItemactivity update = openRow(listed(menu.get(), R.id.listLV, 4), 0, menu.get(), UpdateItemactivity.class);
        click(update, R.id.deleteTV);
        confirmMenuChange(update);
        assertEquals(null, menuPrice("Paneer Tikka"));
        menu.pause().resume();
        ListView list = listed(menu.get(), R.id.listLV, 3);
        assertEquals("Chicken Biryani", rowText(list, 0, R.id.menunameTV));
    }

    @Test
    public void kitchensOwnCouponIsEditedAndTheListShowsTheChange() {
        ActivityController<CouponActivity> coupons = fromMenu(R.id.couponMI, CouponActivity.class);
        ListView list = listed(coupons.get(), R.id.listLV, 3);
        // The edit icon is hidden on row 2, while row 0's icon opens UpdateCouponActivity for
        // KITCHEN10.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.couponeditIV).getVisibility());
        assertEquals("300", rowText(list, 0, R.id.couponamountTV));
        assertTrue(row(list, 0).findViewById(R.id.couponeditIV).performClick());
        UpdateCouponActivity update = started(coupons.get(), UpdateCouponActivity.class);
        assertEquals("KITCHEN10", ((TextView) update.findViewById(R.id.couponcodeTV)).getText().toString());
        ((EditText) update.findViewById(R.id.mini_amountET)).setText("350");
        click(update, R.id.updateTV);
        waitFor(update::isFinishing);
        coupons.pause().resume();
        waitFor(() -> rowText(list, 0, R.id.couponamountTV).equals("350"));
    }

    @Test
    public void orderHistoryPagesAndARowShowsItsStatus() {
        ActivityController<OrderHistoryActivity> history = fromMenu(R.id.historyMI, OrderHistoryActivity.class);
        ListView list = listed(history.get(), R.id.listLV, 10);
        // Selecting the last of the first ten rows requests the next page. A total of 19 means
        // nine more rows were appended.
        list.setSelection(9);
        listed(history.get(), R.id.listLV, 19);
        assertEquals("1017", rowText(list, 16, R.id.orderidTV));
        assertEquals("Delivered", rowText(list, 16, R.id.deliverystatus));
        OrderHistoryDetail detail = openRow(list, 16, history.get(), OrderHistoryDetail.class);
        TextView status = detail.findViewById(R.id.order_history_detail_orderstatusTV);
        waitFor(() -> status.getText().toString().equals("Delivered"));
        assertEquals("1017", ((TextView) detail.findViewById(R.id.order_history_idTV)).getText().toString());
    }

    @Test
    public void aRowHiddenWhileTheListWasEmptyShowsOnceRowsArrive() {
        ActivityController<OrderHistoryActivity> history;
        // Holding the monitor of server while the screen starts holds back the reply, assuming the
        // server's handler waits on that same monitor. Leaving the block releases it, so listed
        // can then see ten rows.
        synchronized (server) { // the first page comes after the empty list is laid out
            history = fromMenu(R.id.historyMI, OrderHistoryActivity.class);
        }
        ListView list = listed(history.get(), R.id.listLV, 10);
        waitFor(() -> list.getChildCount() > 1);
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());

        // This runs the same check on MainActivity's two adapters. Each builds row 0's view while
        // its list is empty; then the order is added and that view is passed back to getView, and
        // the reused view must come back VISIBLE. The one AcceptOrderModel goes into both lists,
        // which compiles because it is also a NewOrderModel.
        ArrayList<NewOrderModel> newOrders = new ArrayList<>();
        ArrayList<AcceptOrderModel> accepted = new ArrayList<>();
        BaseAdapter[] adapters = {new NewOrderAdapter(main, newOrders), new AcceptedOrderAdapter(main, accepted)};
        View[] hidden = {adapters[0].getView(0, null, list), adapters[1].getView(0, null, list)};
        AcceptOrderModel order = new AcceptOrderModel("1013");
        order.setOrder_status("PR");
        newOrders.add(order);
        accepted.add(order);
        for (int i = 0; i < adapters.length; i++) {
            assertEquals(View.VISIBLE, adapters[i].getView(0, hidden[i], list).getVisibility());
        }
    }
}

/*
 * Covers the new and accepted order tabs of MainActivity and the OrderDetail and
 * AcceptedOrderDetails screens: paging, accepting, rejecting, dispatching, closing and calling the
 * customer. openKitchen opens the kitchen on the server and stores the matching label before any
 * screen starts, since the new-order list is hidden while the kitchen is closed. Screens are built
 * from an ORDER_ID extra or opened by tapping a row. Their dialogs are driven through
 * clickInDialog, and each server-side effect is checked with orderStatus.
 */
package com.obmevik.hungerzonesvendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Activities.AcceptedOrderDetails;
import com.obmevik.hungerzonesvendor.Activities.MainActivity;
import com.obmevik.hungerzonesvendor.Activities.OrderDetail;
import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Models.AcceptRequestModel;
import com.obmevik.hungerzonesvendor.Models.Kitchenstatusmodel;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The new and accepted order tabs, and the two order screens they open. */
public class OrdersTest extends VendorTestBase {
    ActivityController<MainActivity> mainController;
    MainActivity main;

    @Before
    public void openKitchen() throws Exception {
        logIn();
        api().kitchenstatuschange(new Kitchenstatusmodel("Y")).execute();
        // Stores the label alongside the server call, so the server and Prefs agree before
        // MainActivity starts.
        Prefs.putString(Constant.KITECHEN_STATUS, "Kitchen Opened");
    }

    /**
     * This is not part of openKitchen, so tests that build a detail screen directly run without
     * MainActivity.
     */
    private void startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
    }

    /**
     * Acts on whichever dialog was shown last, so a caller must make sure the intended dialog is
     * already up. The dialog is returned so a test can type into it and then click again.
     */
    private static Dialog clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    /**
     * Waits until the order id is displayed, which signals that the details have loaded. Tests
     * need that before tapping call_to_confirm.
     */
    private static OrderDetail orderDetail(String orderId) {
        OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, new Intent().putExtra("ORDER_ID", orderId)).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.order_idTV)).getText().toString().equals(orderId));
        return detail;
    }

    @Test
    public void newOrdersTabPagesAfterTheLastId() {
        startMain();
        ListView list = listed(main, R.id.neworderLV, 10);
        assertEquals("1001", rowText(list, 0, R.id.orderidTV));
        list.setSelection(9);
        // Only two more new orders exist after the first ten, so the second page brings the total
        // to 12, with 1012 last.
        listed(main, R.id.neworderLV, 12);
        assertEquals("1012", rowText(list, 11, R.id.orderidTV));
        // The session token must never appear in a logged message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains(Prefs.getString(Constant.TOKEN, "")));
        }
    }

    @Test
    public void newOrdersPagingGoesOnAfterARefusedPage() {
        startMain();
        ListView list = listed(main, R.id.neworderLV, 10);
        String token = Prefs.getString(Constant.TOKEN, "");
        // With a refused token, the next page request ends in the error toast. Restoring the token
        // and scrolling again must still load page two, so one failed page must not stop later
        // paging.
        Prefs.putString(Constant.TOKEN, "expired");
        list.setSelection(9);
        waitFor(() -> main.getString(R.string.error_occure).equals(ShadowToast.getTextOfLatestToast()));
        Prefs.putString(Constant.TOKEN, token);
        list.setSelection(9);
        listed(main, R.id.neworderLV, 12);
    }

    @Test
    public void newOrderIsShownAndAcceptedThroughTheCallToConfirmDialog() throws Exception {
        startMain();
        OrderDetail detail = openRow(listed(main, R.id.neworderLV, 10), 0, main, OrderDetail.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.usernameTV)).getText().toString().equals("Asha Rao"));
        assertEquals("15-12-2026", ((TextView) detail.findViewById(R.id.dateTV)).getText().toString());
        assertEquals("10:00 AM", ((TextView) detail.findViewById(R.id.timeTV)).getText().toString());
        assertEquals("KITCHEN10", ((TextView) detail.findViewById(R.id.couponcodeTV)).getText().toString());
        // The total shows the rupee sign as a prefix and no decimals.
        assertEquals("\u20B9160", ((TextView) detail.findViewById(R.id.totalTV)).getText().toString());
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.itemLV)).getAdapter().getItemCount());

        click(detail, R.id.call_to_confirm);
        clickInDialog(R.id.acceptdialogTV);
        // doneacceptTV belongs to the dialog shown once the accept call returns, so its appearance
        // marks that the server was updated.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.doneacceptTV) != null);
        assertEquals("PR", orderStatus("1001"));
        clickInDialog(R.id.doneacceptTV);
        assertTrue(detail.isFinishing());

        // Resuming MainActivity reloads the new-order list. 1001 has left it, so 1002 moves to the
        // top.
        mainController.pause().resume();
        ListView list = main.findViewById(R.id.neworderLV);
        waitFor(() -> list.getAdapter() != null && rowText(list, 0, R.id.orderidTV).equals("1002"));
    }

    @Test
    public void rejectingNeedsAReason() throws Exception {
        OrderDetail detail = orderDetail("1002");
        click(detail, R.id.call_to_confirm);
        clickInDialog(R.id.rejectTV);
        // Tapping done with an empty reason shows a toast, and the order stays "P" on the server.
        Dialog reject = clickInDialog(R.id.donerejcetTV);
        assertEquals("Please enter reason", ShadowToast.getTextOfLatestToast());
        assertEquals("P", orderStatus("1002"));

        ((EditText) reject.findViewById(R.id.rejectreasonET)).setText("Out of paneer");
        clickInDialog(R.id.donerejcetTV);
        waitFor(detail::isFinishing);
        assertEquals("RJ", orderStatus("1002"));
    }

    @Test
    public void rejectRefusedByTheServerClosesTheDialogAndSaysWhy() throws Exception {
        OrderDetail detail = orderDetail("1002");
        click(detail, R.id.call_to_confirm);
        clickInDialog(R.id.rejectTV);
        Dialog reject = ShadowDialog.getLatestDialog();
        // Accepting the order behind the screen's back makes the server refuse the later reject.
        // The screen must close the dialog, show the server's message and stay open.
        api().acceptOrder(new AcceptRequestModel("1002")).execute(); // taken meanwhile
        ((EditText) reject.findViewById(R.id.rejectreasonET)).setText("Out of paneer");
        clickInDialog(R.id.donerejcetTV);
        waitFor(() -> !reject.isShowing());
        assertEquals("Order 1002 is PR, not P", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void callToConfirmOpensNothingWhileTheOrderIsNotShown() {
        Prefs.putString(Constant.TOKEN, "expired");
        OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, new Intent().putExtra("ORDER_ID", "1001")).setup().get();
        // With the token refused, the order never loads. call_to_confirm must then show no dialog.
        waitFor(() -> "you are not authorised".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.call_to_confirm);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingThePhoneNumberCallsOnlyWhenPermitted() {
        OrderDetail detail = orderDetail("1001");
        click(detail, R.id.call_to_confirm);
        // Clears the activities started so far, so the next check sees only what the phone-number
        // tap starts. Without CALL_PHONE granted, the tap must start nothing.
        shadowOf(detail).clearNextStartedActivities();
        clickInDialog(R.id.userphoneTV);
        assertNull(shadowOf(detail).getNextStartedActivity());

        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        clickInDialog(R.id.userphoneTV);
        Intent call = shadowOf(detail).getNextStartedActivity();
        // ACTION_CALL dials directly, which is why the CALL_PHONE permission gates it.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9876543210", call.getDataString());
    }

    @Test
    public void acceptedTabShowsStatusLabelsAndPagesByLastIdAndTimestamp() throws Exception {
        // The accepted list starts with four orders. Accepting 1001 to 1008 adds eight, so the
        // first page holds ten and the second page brings the total to 12, with 1008 last.
        for (int id = 1001; id <= 1008; id++) {
            api().acceptOrder(new AcceptRequestModel(String.valueOf(id))).execute();
        }
        startMain();
        click(main, R.id.accptedTV);
        ListView list = listed(main, R.id.acceptedLV, 10);
        assertEquals("1013", rowText(list, 0, R.id.orderidTV));
        assertEquals("Preparing", rowText(list, 0, R.id.statuscolorTV));
        assertEquals("1015", rowText(list, 2, R.id.orderidTV));
        assertEquals("Out for delivery", rowText(list, 2, R.id.statuscolorTV));
        list.setSelection(9);
        listed(main, R.id.acceptedLV, 12);
        assertEquals("1008", rowText(list, 11, R.id.orderidTV));
    }

    @Test
    public void acceptedOrderGoesOutForDeliveryAndIsClosedAsDelivered() throws Exception {
        startMain();
        click(main, R.id.accptedTV);
        AcceptedOrderDetails detail = openRow(listed(main, R.id.acceptedLV, 4), 0, main, AcceptedOrderDetails.class);
        waitFor(() -> ((TextView) detail.findViewById(R.id.orderstatusTV)).getText().toString().equals("Preparing"));

        click(detail, R.id.out_for_delivery);
        clickInDialog(R.id.doneacceptTV);
        // close_orderTV appears once the order is out for delivery, and out_for_delivery is hidden
        // in its place. Waiting for it marks the server's reply.
        waitFor(() -> detail.findViewById(R.id.close_orderTV).getVisibility() == View.VISIBLE);
        assertEquals(detail.getString(R.string.order_out_for_delivery), ((TextView) detail.findViewById(R.id.orderstatusTV)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.out_for_delivery).getVisibility());
        assertEquals("OD", orderStatus("1013"));

        click(detail, R.id.close_orderTV);
        clickInDialog(R.id.oderdeliverTV);
        waitFor(detail::isFinishing);
        assertEquals("DL", orderStatus("1013"));
    }

    @Test
    public void closingWithoutInvoiceOrWithAnotherReasonNeedsANote() throws Exception {
        // Order 1015 is already out for delivery, so the close button shows without dispatching it
        // first.
        AcceptedOrderDetails detail = Robolectric.buildActivity(AcceptedOrderDetails.class,
                new Intent().putExtra("ORDER_ID", "1015")).setup().get();
        waitFor(() -> detail.findViewById(R.id.close_orderTV).getVisibility() == View.VISIBLE);
        click(detail, R.id.close_orderTV);
        // Choosing not-got-invoice requires a note, and so does an undelivered close with the
        // "other" reason.
        clickInDialog(R.id.notgetinvoiceRB);
        clickInDialog(R.id.oderdeliverTV);
        assertEquals("Please Enter Note", ShadowToast.getTextOfLatestToast());

        clickInDialog(R.id.undeliverRB);
        clickInDialog(R.id.otherRB);
        // Clears earlier toasts so the next assertion cannot pass on the identical earlier toast.
        ShadowToast.reset();
        Dialog close = clickInDialog(R.id.orderundeliveryTV);
        assertEquals("Please Enter Note", ShadowToast.getTextOfLatestToast());
        assertEquals("OD", orderStatus("1015"));

        ((EditText) close.findViewById(R.id.undeliverordersub_catET)).setText("Gate locked, no answer");
        clickInDialog(R.id.orderundeliveryTV);
        waitFor(detail::isFinishing);
        assertEquals("UD", orderStatus("1015"));
    }
}

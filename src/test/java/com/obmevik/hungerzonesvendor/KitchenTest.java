/*
 * Drives the kitchen switch on MainActivity and checks that it toggles both the new-order list and
 * the status label saved in Prefs. After logIn the kitchen is closed, so the switch starts
 * unchecked and the no-data message shows. Each click's results arrive later, which is why the
 * test polls with waitFor before asserting.
 */
package com.obmevik.hungerzonesvendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.obmevik.hungerzonesvendor.Activities.MainActivity;
import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KitchenTest extends VendorTestBase {

    @Test
    public void openingTheKitchenListsNewOrdersAndClosingHidesThem() throws Exception {
        logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch kitchen = main.findViewById(R.id.kitchenSW);
        assertFalse(kitchen.isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.nodataTV).getVisibility());

        click(main, R.id.kitchenSW);
        // The adapter stays null until the first page arrives. Waiting for exactly ten rows
        // therefore means that page has been bound.
        waitFor(() -> {
            ListView list = main.findViewById(R.id.neworderLV);
            return list.getAdapter() != null && list.getAdapter().getCount() == 10;
        });
        assertEquals("Kitchen Opened", Prefs.getString(Constant.KITECHEN_STATUS, ""));
        assertEquals(View.GONE, main.findViewById(R.id.nodataTV).getVisibility());

        click(main, R.id.kitchenSW);
        waitFor(() -> main.findViewById(R.id.nodataTV).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.neworderLV).getVisibility());
        assertEquals("Kitchen Closed", Prefs.getString(Constant.KITECHEN_STATUS, ""));
    }
}

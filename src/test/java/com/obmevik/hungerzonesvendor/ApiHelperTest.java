/*
 * Calls the ApiHelper endpoints directly and runs each one synchronously with execute(). Each test
 * checks the JSON reply and then what the test server recorded or now returns. Every call except
 * forgot-password runs after logIn. Success is read from response_code as the string "1", and a
 * refusal as "0". The find helper searches a list reply's response_obj array, so a test can check
 * one row wherever it sits.
 */
package com.obmevik.hungerzonesvendor;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obmevik.hungerzonesvendor.Models.AddItemModel;
import com.obmevik.hungerzonesvendor.Models.CaptureInfoModel;
import com.obmevik.hungerzonesvendor.Models.ContactModel;
import com.obmevik.hungerzonesvendor.Models.CreateCouponModel;
import com.obmevik.hungerzonesvendor.Models.ForgotPasswordModel;
import com.obmevik.hungerzonesvendor.Models.Kitchenstatusmodel;

import org.junit.Test;

import java.io.IOException;

/** The ApiHelper calls that no screen makes. */
public class ApiHelperTest extends VendorTestBase {

    /**
     * Returns the first row of response_obj whose key field equals value as a string. A missing
     * row fails the test with a named AssertionError instead of returning null. A row with no key
     * field throws a NullPointerException from get(key).getAsString().
     */
    private static JsonObject find(JsonObject list, String key, String value) {
        for (JsonElement row : list.getAsJsonArray("response_obj")) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        throw new AssertionError(value + " not listed");
    }

    @Test
    public void forgotPasswordKnowsOnlyRegisteredEmails() throws IOException {
        // No login is needed here. The address the server knows gets "1", and an unknown address
        // gets "0".
        assertEquals("1", api().forgotpassword(new ForgotPasswordModel("kitchen@example.com")).execute().body().get("response_code").getAsString());
        assertEquals("0", api().forgotpassword(new ForgotPasswordModel("nobody@example.com")).execute().body().get("response_code").getAsString());
    }

    @Test
    public void contactAdminSendsMessageAndSubject() throws IOException {
        logIn();
        assertEquals("1", api().contactUS(new ContactModel("Printer broken", "Help")).execute().body().get("response_code").getAsString());
        // adminMessages keeps arrival order, so index 0 is this test's message because nothing
        // else posts first in this test.
        assertEquals("Printer broken", server.adminMessages.get(0).getAsJsonObject().get("message").getAsString());
        assertEquals("Help", server.adminMessages.get(0).getAsJsonObject().get("subject").getAsString());
    }

    @Test
    public void captureInfoSendsTheDevicesPushToken() throws IOException {
        logIn();
        CaptureInfoModel info = new CaptureInfoModel("device-1", "android", "15", "gcm-token", "1.0");
        assertEquals("1", api().captureInfo(info).execute().body().get("response_code").getAsString());
        // The fourth constructor argument is the push token, and the server stores it under
        // gcm_id.
        assertEquals("gcm-token", server.deviceInfo.get(0).getAsJsonObject().get("gcm_id").getAsString());
    }

    @Test
    public void profileReportsTheKitchenAndItsStatus() throws IOException {
        logIn();
        JsonObject profile = api().profiledata().execute().body().getAsJsonObject("response_obj");
        assertEquals("Spice Route Kitchen", profile.get("k_name").getAsString());
        // The kitchen starts closed ("N"). Reading the profile again after the change shows that
        // "Y" was stored on the server, not just acknowledged.
        assertEquals("N", profile.get("is_active").getAsString());
        api().kitchenstatuschange(new Kitchenstatusmodel("Y")).execute();
        assertEquals("Y", api().profiledata().execute().body().getAsJsonObject("response_obj").get("is_active").getAsString());
    }

    @Test
    public void addedItemJoinsTheMenuActive() throws IOException {
        logIn();
        assertEquals("1", api().addItem(new AddItemModel("Veg Thali", "199", "Y")).execute().body().get("response_code").getAsString());
        JsonObject menu = api().menuData().execute().body();
        // The menu holds four items beforehand, so a count of 5 shows that the item was added
        // exactly once.
        assertEquals("5", menu.get("response_count").getAsString());
        JsonObject item = find(menu, "item_name", "Veg Thali");
        assertEquals("199", item.get("item_price").getAsString());
        assertEquals("Y", item.get("active").getAsString());
    }

    @Test
    public void createdCouponIsTheKitchensOwnAndPending() throws IOException {
        logIn();
        CreateCouponModel coupon = new CreateCouponModel("2026-12-20", "2026-12-31", "250", "5", "NEWYEAR5", "20");
        assertEquals("1", api().createCoupon(coupon).execute().body().get("response_code").getAsString());
        JsonObject created = find(api().couponslist().execute().body(), "coupon_code", "NEWYEAR5");
        // coupon_type and coupon_active are not among the constructor arguments. mini_amount and
        // max_count echo the third and sixth arguments.
        assertEquals("1", created.get("coupon_type").getAsString());
        assertEquals("P", created.get("coupon_active").getAsString());
        assertEquals("250", created.get("mini_amount").getAsString());
        assertEquals("20", created.get("max_count").getAsString());
    }
}

/*
 * Runs the login and account-request flows through real screens under Robolectric, against the
 * server that VendorTestBase provides. Replies arrive asynchronously, so each test waits for a
 * visible result (the screen finishing, a toast or a dialog) before it asserts. The tests check
 * what LoginActivity stores in Prefs and which screen it starts. They also check that the account
 * form sends nothing until every field is filled.
 */
package com.obmevik.hungerzonesvendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.obmevik.hungerzonesvendor.Activities.LoginActivity;
import com.obmevik.hungerzonesvendor.Activities.MainActivity;
import com.obmevik.hungerzonesvendor.Activities.RegisterActivity;
import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Logging in, and asking for an account from the login screen. */
public class AccountTest extends VendorTestBase {

    /**
     * Builds a fully set-up login screen, fills both fields and taps login. A field error stops
     * the flow before any request.
     */
    private static LoginActivity loginWith(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailET)).setText(email);
        ((EditText) login.findViewById(R.id.passwordET)).setText(password);
        click(login, R.id.loginTV);
        return login;
    }

    @Test
    public void seedAccountLogsInAndOpensMainScreen() {
        LoginActivity login = loginWith("kitchen@example.com", "secret123");
        // The screen finishes only on a successful reply, so the test waits for that before
        // checking Prefs.
        waitFor(login::isFinishing);
        assertFalse(Prefs.getString(Constant.TOKEN, "").isEmpty());
        assertTrue(Prefs.getBoolean(Constant.ISLOGIN, false));
        started(login, MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStoresNothing() {
        LoginActivity login = loginWith("kitchen@example.com", "wrong");
        // A refused login keeps the screen open and shows the server's message as a toast.
        waitFor(() -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals("", Prefs.getString(Constant.TOKEN, ""));
        assertFalse(Prefs.getBoolean(Constant.ISLOGIN, false));
    }

    @Test
    public void invalidEmailIsMarkedAndNotSent() {
        // The value has no @, so the e-mail pattern fails and the second check shows its error
        // without any request.
        LoginActivity login = loginWith("kitchen-at-example", "secret123");
        assertEquals(login.getString(R.string.valid_email_validation), ((EditText) login.findViewById(R.id.emailET)).getError().toString());
        assertFalse(login.isFinishing());
    }

    @Test
    public void accountRequestRefusesAnEmptyFieldThenReachesTheSuccessDialog() {
        // The register screen is reached through the login screen's button, so the test also
        // covers that navigation.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.registerTV);
        RegisterActivity register = started(login, RegisterActivity.class);
        ((EditText) register.findViewById(R.id.kitchen_emailET)).setText("owner@example.com");
        ((EditText) register.findViewById(R.id.kitchen_contact_nameET)).setText("Lata Rao");
        ((EditText) register.findViewById(R.id.kitchen_addressET)).setText("4, Sector 9, Chandigarh");
        ((EditText) register.findViewById(R.id.kitchen_contact_numberET)).setText("9876512345");
        click(register, R.id.submitTV);
        assertEquals(register.getString(R.string.kitchenname_validation), ((EditText) register.findViewById(R.id.kitchen_nameET)).getError().toString());
        // No recorded request shows that the empty kitchen name stopped the form before it sent
        // anything.
        assertEquals(0, server.accessRequests.size());

        ((EditText) register.findViewById(R.id.kitchen_nameET)).setText("Rao's Kitchen");
        click(register, R.id.submitTV);
        // The test waits until the newest dialog holds the done button, which shows the request's
        // reply has been handled.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.doneBT) != null);
        // The test checks that the e-mail was sent under the key mail.
        assertEquals("owner@example.com", server.accessRequests.get(0).getAsJsonObject().get("mail").getAsString());
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertNotNull(success.findViewById(R.id.doneBT));
        // Tapping done in the success dialog finishes the register screen.
        assertTrue(success.findViewById(R.id.doneBT).performClick());
        assertTrue(register.isFinishing());
    }
}

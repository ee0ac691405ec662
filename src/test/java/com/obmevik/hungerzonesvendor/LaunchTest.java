/*
 * Checks that launching the app while already logged in goes through LoginActivity straight to
 * MainActivity. The launcher intent must resolve to LoginActivity. LoginActivity then finishes
 * itself during setup and starts MainActivity, whose two order tabs must be labelled and visible.
 */
package com.obmevik.hungerzonesvendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Activities.LoginActivity;
import com.obmevik.hungerzonesvendor.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends VendorTestBase {

    @Test
    public void launcherOpensMainScreenWithBothOrderTabsOnceLoggedIn() throws Exception {
        logIn();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // isFinishing is already true right after setup. That shows a stored login makes
        // LoginActivity hand off at once instead of staying on screen.
        assertTrue(launcher.isFinishing());
        MainActivity main = started(launcher, MainActivity.class);
        TextView newTab = main.findViewById(R.id.neworderTV);
        TextView acceptedTab = main.findViewById(R.id.accptedTV);
        assertEquals("New Orders", newTab.getText().toString());
        assertEquals("Accepted Orders", acceptedTab.getText().toString());
        assertEquals(View.VISIBLE, newTab.getVisibility());
        assertEquals(View.VISIBLE, acceptedTab.getVisibility());
    }
}

/*
 * Brings up the launcher screen under Robolectric and prints its visible text as an indented tree.
 * The server is already running when start begins, because VendorTestBase's @Before runs first.
 */
package com.obmevik.hungerzonesvendor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmevik.hungerzonesvendor.Activities.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, not a test (surefire leaves it out unless named): the launcher activity comes up
 * in Robolectric against the vendor API stand-in, and what its first screen shows is printed.
 * mvn -q test -Dtest=StartApp
 */
public class StartApp extends VendorTestBase {

    @Test
    public void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity built here is always LoginActivity, while the class name printed next comes
        // from the launch intent.
        Activity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        System.out.println("Started " + launch.getComponent().getClassName() + ", server " + server.url());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Returning here also skips every child of a hidden or gone view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint in brackets, and a missing hint prints as [null].
            String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
            System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        // This is not an else, so a view that is both kinds is printed and then walked, two spaces
        // deeper per level.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

/*
 * Shared helpers for every screen: a toolbar with an optional up arrow that closes the screen,
 * short toasts, inline field errors, an e-mail format check and date and time reformatting. The
 * four date and time helpers all end in the static reformat, which BaseFragment also calls. A
 * change to its patterns or its fallback therefore reaches every screen and fragment that shows a
 * date or time.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obmevik.hungerzonesvendor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    /* The toolbar of the layout as action bar, with its title; back shows the up arrow */
    public void setUpToolbar(String title, boolean back) {
        // The layout must contain both R.id.toolbar and R.id.toolbar_title; the built-in title is
        // turned off so the text appears only in the custom TextView.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        if (back) {
            getSupportActionBar().setHomeAsUpIndicator(ContextCompat.getDrawable(this, R.mipmap.ic_back));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home; finishing returns to whichever screen started
        // this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void displayToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void setError(String message, EditText editText) {
        editText.setError(message);
    }

    public boolean isValidEmail(String email) {
        // The pattern must match the whole string, so a value with no @ fails and the caller shows
        // its own error.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // yyyy-MM-dd -> dd-MM-yyyy
    public String parseDateToddMMyyyy(String date) {
        return reformat(date, "yyyy-MM-dd", "dd-MM-yyyy");
    }

    // HH:mm:ss -> hh:mm a
    public String changeTimeFormate(String time) {
        return reformat(time, "HH:mm:ss", "hh:mm a");
    }

    // HH:mm:ss -> hh:mm a
    public String parseTime(String time) {
        // Gives the same result as changeTimeFormate.
        return changeTimeFormate(time);
    }

    // yyyy-MM-dd HH:mm:ss -> hh:mm a
    public String parseDateandTime(String dateTime) {
        // The date part must parse but is dropped from the output, so only the clock time is
        // shown.
        return reformat(dateTime, "yyyy-MM-dd HH:mm:ss", "hh:mm a");
    }

    /* A value that does not read in the given pattern is shown as it came */
    public static String reformat(String value, String from, String to) {
        try {
            // Locale.US keeps digits and the AM/PM marker in English on any device; for example
            // 18:05:00 read as HH:mm:ss and written as hh:mm a gives 06:05 PM. Only ParseException
            // is caught, and text after the parsed pattern is ignored.
            return new SimpleDateFormat(to, Locale.US).format(new SimpleDateFormat(from, Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}

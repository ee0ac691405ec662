/*
 * Login screen. When the login flag is already stored it goes straight to MainActivity; otherwise
 * it checks the form and posts the credentials. A successful reply stores the token, which
 * ApiClient adds to every later call, and sets the flag that this screen checks on its next start.
 * It then replaces itself with MainActivity. A refused login shows the server's own message and
 * stores nothing.
 */
package com.obmevik.hungerzonesvendor.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obmevik.hungerzonesvendor.Constant.Constant;
import com.obmevik.hungerzonesvendor.Models.LoginModel;
import com.obmevik.hungerzonesvendor.R;
import com.obmevik.hungerzonesvendor.Retrofit.ApiClient;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    EditText email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Prefs must already be built by VendorApplication. The early return skips the layout and
        // the listeners for a screen that is closing at once.
        if (Prefs.getBoolean(Constant.ISLOGIN, false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        setUpToolbar(getResources().getString(R.string.login), false);
        email = (EditText) findViewById(R.id.emailET);
        password = (EditText) findViewById(R.id.passwordET);
        findViewById(R.id.loginTV).setOnClickListener(this);
        findViewById(R.id.registerTV).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.registerTV:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.loginTV:
                // The checks run in order and only the first failure is shown: empty e-mail, then
                // e-mail format, then empty password. For example, a value with no @ stops at the
                // second check and no request is sent.
                if (email.getText().toString().length() == 0) {
                    email.requestFocus();
                    setError(getResources().getString(R.string.email_validation), email);
                } else if (!isValidEmail(email.getText().toString())) {
                    email.requestFocus();
                    setError(getResources().getString(R.string.valid_email_validation), email);
                } else if (password.getText().toString().length() == 0) {
                    password.requestFocus();
                    setError(getResources().getString(R.string.password_validation), password);
                } else {
                    login();
                }
                break;
        }
    }

    private void login() {
        LoginModel loginModel = new LoginModel(email.getText().toString(), password.getText().toString());
        ApiClient.create().login(loginModel).enqueue(new ApiClient.Reply() {
            @Override
            public void onReply(JSONObject reply) throws JSONException {
                if (reply.getString("response_code").equals("1")) {
                    // A reply without response_obj or token throws JSONException, which Reply
                    // catches. In that case nothing is stored and the screen stays.
                    Prefs.putString(Constant.TOKEN, reply.getJSONObject("response_obj").getString("token"));
                    Prefs.putBoolean(Constant.ISLOGIN, true);
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing takes the login screen off the back stack, so back from
                    // MainActivity leaves the app.
                    finish();
                } else {
                    displayToast(reply.getString("response_message"));
                }
            }
        });
    }
}

/*
 * Registers a new user in two server calls. On submit, the four fields are checked in order and
 * only the first failure is shown. The same form then goes to checkMobile, and only when ok
 * accepts that reply does it go to signIn. registered copies the returned profile into the shared
 * preferences, opens Home and logs the user id into OneSignal.
 */
package com.rendaza.milangames;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.onesignal.OneSignal;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;

import org.json.JSONException;
import org.json.JSONObject;

/** Registration: the mobile is checked free first, then the user is created and logged in as login does. */
public class SignInActivity extends BaseActivity {
    EditText name, mobile, password;
    APPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        name = findViewById(R.id.signin_name);
        mobile = findViewById(R.id.signin_mobile);
        password = findViewById(R.id.signin_password);
        // One client serves both the checkMobile and the signIn call.
        api = ApiClient.getClient();
        findViewById(R.id.signin_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.signin_submit).setOnClickListener(v -> {
            // The mobile is not trimmed, so the length check counts spaces; "91111" has 5
            // characters and fails the 10-character minimum.
            String m = mobile.getText().toString();
            if (name.getText().toString().trim().isEmpty()) snack("Enter your name");
            else if (m.isEmpty()) snack("Enter your mobile number");
            else if (m.length() < 10) snack("Enter your valid Mobile Number");
            else if (password.getText().toString().isEmpty()) snack("Enter your password");
            else post(api.checkMobile(form()), o -> {
                // form() is built again here, so signIn gets the fields as they are when the check
                // reply arrives; when ok rejects that reply, signIn is never called.
                if (ok(o)) post(api.signIn(form()), this::registered);
            });
        });
    }

    /**
     * Only the name is trimmed; mobile and password go as typed, with the app key from
     * AppConstent.
     */
    JsonObject form() {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("user_name", name.getText().toString().trim());
        o.addProperty("mobile", mobile.getText().toString());
        o.addProperty("password", password.getText().toString());
        return o;
    }

    /**
     * Each getString runs while the editor chain is built, so a missing key throws before apply:
     * nothing is saved and Home is not opened.
     */
    void registered(JSONObject jsob) throws JSONException {
        if (!ok(jsob)) return;
        // "mobile" comes from the server, while mlnistremtka_MobileNo keeps the number as typed
        // (trimmed); LocaleManager and Withdrawpoint read this same file.
        getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).edit()
                .putString("whatappnumber", jsob.getString("mobile_no"))
                .putString("mobile", jsob.getString("mobile"))
                .putString("user_name", jsob.getString("user_name"))
                .putString("email", jsob.getString("email"))
                .putString("userid", jsob.getString("user_id"))
                .putString("mlnistremtka_MobileNo", mobile.getText().toString().trim())
                .putString("notification_status", jsob.getString("notification_status"))
                .putString("security_pin", jsob.getString("security_pin")).apply();
        // This screen is not finished, and OneSignal gets the user id only after Home has been
        // started.
        startActivity(new Intent(this, Home.class));
        OneSignal.login(jsob.getString("user_id"));
    }
}

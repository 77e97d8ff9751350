/*
 * Fills the name, email and mobile from the profile reply and saves an edited name and email. On a
 * "true" save status the same trimmed values are also stored in the shared preferences under
 * user_name and email.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;

/** The user's profile: name and email can be edited, the mobile is only shown. */
public class Profile extends BaseActivity {
    EditText name, email;
    TextView mobile;
    APPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        name = findViewById(R.id.profile_name);
        email = findViewById(R.id.profile_email);
        mobile = findViewById(R.id.profile_mobile);
        api = ApiClient.getClient();
        findViewById(R.id.profile_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.profile_save).setOnClickListener(v -> {
            // Only the name is required; the email may be sent empty.
            if (name.getText().toString().trim().isEmpty()) snack("Enter your name");
            else {
                JsonObject o = body();
                o.addProperty("user_name", name.getText().toString().trim());
                o.addProperty("email", email.getText().toString().trim());
                post(api.apiprofileupdate(o), r -> {
                    if (r.getString("status").equals("true")) {
                        // The preferences are written only on success, and the values are read
                        // from the fields again when the reply arrives rather than taken from the
                        // sent body.
                        getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).edit()
                                .putString("user_name", name.getText().toString().trim())
                                .putString("email", email.getText().toString().trim()).apply();
                    }
                    snack(r.getString("msg"));
                });
            }
        });
        // Loading and saving the profile are independent; a failed load leaves the fields as they
        // were, and ok() shows the msg.
        post(api.apigetprofile(body()), r -> {
            if (!ok(r)) return;
            name.setText(r.getString("user_name"));
            email.setText(r.getString("email"));
            mobile.setText(r.getString("mobile"));
        });
    }
}

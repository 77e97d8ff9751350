/*
 * Loads the support WhatsApp number, mobile and email into one text view and lets the user send a
 * message. Both requests use an overridden body() whose user_id falls back to "0" when no one is
 * logged in.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;

/** Contact details from the server, and a message to support. Reached logged in or not (user_id "0"). */
public class ContactusActivity extends BaseActivity {
    TextView details;
    EditText message;
    APPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        details = findViewById(R.id.contact_details);
        message = findViewById(R.id.contact_message);
        api = ApiClient.getClient();
        findViewById(R.id.contact_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.contact_submit).setOnClickListener(v -> {
            // Whitespace-only messages are refused; the input is cleared only on a "true" status,
            // while the server msg is shown either way.
            if (message.getText().toString().trim().isEmpty()) snack("Enter your message");
            else {
                JsonObject o = body();
                o.addProperty("message", message.getText().toString().trim());
                post(api.apisubmitcontactus(o), r -> {
                    if (r.getString("status").equals("true")) message.setText("");
                    snack(r.getString("msg"));
                });
            }
        });
        // The details are filled only when ok() passes; otherwise the reply's msg is snacked and
        // the view keeps its layout text.
        post(api.apigetcontactdetails(body()), r -> {
            if (ok(r)) details.setText("WhatsApp: " + r.getString("whatsapp_no") + "\nMobile: " + r.getString("mobile_1")
                    + "\nEmail: " + r.getString("email_1"));
        });
    }

    /**
     * Same fields as BaseActivity.body(), but a missing userid becomes "0" instead of an empty
     * string, so guests can use this screen.
     */
    @Override
    protected JsonObject body() {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", "0"));
        return o;
    }
}

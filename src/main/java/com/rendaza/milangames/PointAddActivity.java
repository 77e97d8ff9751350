/*
 * Shows the admin's bank and UPI details to pay into, and sends the entered amount as a fund
 * request. The two requests run independently of each other.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;

/**
 * Add points: shows the admin's account to pay into and sends the paid amount as a fund request,
 * which the admin approves before the wallet is credited.
 */
public class PointAddActivity extends BaseActivity {
    TextView details;
    EditText amount;
    APPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletScreen(R.layout.activity_point_add, "Add Points");
        details = findViewById(R.id.add_details);
        amount = findViewById(R.id.add_amount);
        api = ApiClient.getClient();
        // The details are shown only on a true status; a missing key, including upi_id, makes the
        // whole reply count as a server error.
        post(api.apiadminbankdetails(body()), o -> {
            if (ok(o)) details.setText("Pay to\nAccount holder: " + o.getString("ac_holder_name") + "\nAccount number: "
                    + o.getString("account_number") + "\nIFSC: " + o.getString("ifsc_code") + "\nBank: "
                    + o.getString("bank_name") + "\nUPI: " + o.getString("upi_id"));
        });
        findViewById(R.id.add_submit).setOnClickListener(v -> {
            // Only an empty field is refused; the amount is sent as typed text, untrimmed.
            if (amount.getText().toString().isEmpty()) {
                snack("Enter amount");
                return;
            }
            JsonObject postParam = body();
            postParam.addProperty("request_amount", amount.getText().toString());
            post(api.apifundrequestadd(postParam), o -> {
                snack(o.getString("msg"));
                // The field is cleared only on success, after the msg has been shown.
                if (o.getString("status").equals("true")) amount.setText("");
            });
        });
    }
}

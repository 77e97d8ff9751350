/*
 * Loads the saved account into four fields and saves edits back. The fields array and KEYS share
 * one order, so index i links a view, a request key and a reply key.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;

/** Shows the user's saved bank account and saves edits to it. */
public class PBankDetail extends BaseActivity {
    /** Request and reply field names, in the order of the fields. */
    static final String[] KEYS = {"ac_holder_name", "account_number", "ifsc_code", "bank_name"};
    /**
     * Filled in onCreate from ids in the same order as KEYS; both arrays must stay aligned when a
     * field is added.
     */
    final EditText[] fields = new EditText[4];
    APPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletScreen(R.layout.activity_bank_detail, "Bank Details");
        int[] ids = {R.id.ac_holder_name, R.id.account_number, R.id.ifsc_code, R.id.bank_name};
        for (int i = 0; i < 4; i++) fields[i] = findViewById(ids[i]);
        api = ApiClient.getClient();
        post(api.apigetuserpaymentdetails(body()), o -> {
            // The fields are filled only when ok() passes; a missing key throws, and the post
            // handler then shows the server error.
            if (ok(o)) for (int i = 0; i < 4; i++) fields[i].setText(o.getString(KEYS[i]));
        });
        findViewById(R.id.bank_save).setOnClickListener(v -> {
            JsonObject postParam = body();
            for (int i = 0; i < 4; i++) postParam.addProperty(KEYS[i], fields[i].getText().toString().trim());
            // Saved values are trimmed, and the msg is shown whatever the status.
            post(api.apiadduserbankdetails(postParam), o -> snack(o.getString("msg")));
        });
    }
}

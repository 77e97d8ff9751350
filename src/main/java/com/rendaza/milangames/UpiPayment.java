/*
 * Edits the UPI id of one payment app chosen by the upi_type extra. type minus one indexes both
 * the title array and the key array, so "2" gives "Google Pay" and gpay_upi. Save sends upi_type
 * with the trimmed id and shows the server's msg.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;

/** Shows and saves the UPI id of one payment app: upi_type "1" Paytm, "2" Google Pay, "3" PhonePe. */
public class UpiPayment extends BaseActivity {
    EditText upiId;
    String type;
    APPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("upi_type");
        // A missing extra makes parseInt throw; a value outside 1 to 3 falls outside the
        // three-item array.
        walletScreen(R.layout.activity_upi, new String[]{"Paytm", "Google Pay", "PhonePe"}[Integer.parseInt(type) - 1]);
        upiId = findViewById(R.id.upi_id);
        api = ApiClient.getClient();
        post(api.apigetuserpaymentdetails(body()), o -> {
            if (ok(o)) upiId.setText(o.getString(new String[]{"paytm_upi", "gpay_upi", "phonepe_upi"}[Integer.parseInt(type) - 1]));
        });
        findViewById(R.id.upi_save).setOnClickListener(v -> {
            JsonObject postParam = body();
            postParam.addProperty("upi_type", type);
            postParam.addProperty("upi_id", upiId.getText().toString().trim());
            post(api.apiadduserupidetails(postParam), o -> snack(o.getString("msg")));
        });
    }
}

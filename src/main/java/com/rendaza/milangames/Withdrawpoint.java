/*
 * Withdraws points to one of the user's payment methods and lists past withdrawals. onCreate loads
 * the methods into the spinner and a parallel types list, and asks for the history at the same
 * time. Submit sends a withdraw request with the type at the spinner's position and reloads the
 * history when the server accepts it.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Withdraw points to one of the user's payment methods, unless Home saved withdraw_status "0";
 * lists the past withdrawals.
 */
public class Withdrawpoint extends BaseActivity {
    EditText amount;
    Spinner method;
    LinearLayout rows;
    APPApi api;
    /**
     * Holds the type of each spinner name at the same index; it is cleared before each refill.
     */
    final ArrayList<String> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletScreen(R.layout.activity_withdraw, "Withdraw Points");
        amount = findViewById(R.id.withdraw_amount);
        method = findViewById(R.id.withdraw_method);
        rows = findViewById(R.id.wallet_rows);
        api = ApiClient.getClient();
        // Read once here, so a later change to withdraw_status is not seen; only "0" closes
        // withdrawals, and the empty default leaves them open.
        String withdrawStatus = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("withdraw_status", "");
        post(api.apiuserpaymentmethodlist(body()), o -> {
            if (!ok(o)) return;
            JSONArray result = o.getJSONArray("result");
            ArrayList<String> names = new ArrayList<>();
            types.clear();
            for (int i = 0; i < result.length(); i++) {
                JSONObject r = result.getJSONObject(i);
                types.add(r.getString("type"));
                names.add(r.getString("name"));
            }
            method.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
        });
        // The history request does not wait for the method list.
        listWithdrawals();
        findViewById(R.id.withdraw_submit).setOnClickListener(v -> {
            if (withdrawStatus.equals("0")) {
                snack("Withdrawals are closed now");
            } else if (amount.getText().toString().isEmpty()) {
                snack("Enter amount");
            } else {
                JsonObject postParam = body();
                postParam.addProperty("request_type", "withdraw");
                // The amount is only checked for being non-empty and is sent as typed.
                postParam.addProperty("request_amount", amount.getText().toString());
                // Both lists are filled in the same loop, so the spinner position indexes types;
                // before the list arrives, types is empty and an empty method is sent.
                postParam.addProperty("payment_method", types.isEmpty() ? "" : types.get(method.getSelectedItemPosition()));
                post(api.apifundrequestadd(postParam), o -> {
                    // When ok rejects the reply, the typed amount stays and the history is not
                    // reloaded.
                    if (!ok(o)) return;
                    snack(o.getString("msg"));
                    amount.setText("");
                    listWithdrawals();
                });
            }
        });
    }

    /**
     * Each row reads like "500 points to Paytm", then on a second line the date, two spaces and
     * the status.
     */
    void listWithdrawals() {
        history(api.apiuserwithdrawtransactionhistory(body()), rows, r -> r.getString("amount") + " points to "
                + r.getString("payment_method") + "\n" + r.getString("date") + "  " + r.getString("status"));
    }
}

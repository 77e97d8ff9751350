package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Wallet statement (passbook): every credit and debit of the wallet with the balance after it. */
public class DepositHistory extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_list);
        ((TextView) findViewById(R.id.wallet_title)).setText("Wallet Statement");
        findViewById(R.id.wallet_back).setOnClickListener(v -> onBackPressed());
        LinearLayout rows = findViewById(R.id.wallet_rows);
        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", AppConstent.APPKeyCode);
        postParam.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", ""));
        ProgressDialog pDialog = Utility.progressDialog(this);
        ApiClient.getClient().apiwallettransactionhistory(postParam).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pDialog.dismiss();
                try {
                    JSONObject o = new JSONObject(String.valueOf(response.body()));
                    if (!o.getString("status").equals("true")) {
                        snack(o.getString("msg"));
                        return;
                    }
                    JSONArray result = o.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject r = result.getJSONObject(i);
                        TextView row = new TextView(DepositHistory.this);
                        row.setPadding(0, 12, 0, 12);
                        row.setText(r.getString("narration") + "\n" + (r.getString("type").equals("credit") ? "+" : "-")
                                + r.getString("amount") + "  Balance " + r.getString("balance_after") + "  " + r.getString("date"));
                        rows.addView(row);
                    }
                } catch (JSONException e) {
                    snack(getString(R.string.serverError));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                pDialog.dismiss();
                snack(getString(R.string.serverError));
            }
        });
    }

    void snack(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}

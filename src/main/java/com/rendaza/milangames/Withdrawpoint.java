package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Withdraw points to one of the user's payment methods, unless Home saved withdraw_status "0";
 * lists the past withdrawals.
 */
public class Withdrawpoint extends BaseActivity {
    EditText amount;
    Spinner method;
    LinearLayout rows;
    APPApi api;
    final ArrayList<String> types = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        ((TextView) findViewById(R.id.wallet_title)).setText("Withdraw Points");
        findViewById(R.id.wallet_back).setOnClickListener(v -> onBackPressed());
        amount = findViewById(R.id.withdraw_amount);
        method = findViewById(R.id.withdraw_method);
        rows = findViewById(R.id.wallet_rows);
        api = ApiClient.getClient();
        String withdrawStatus = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("withdraw_status", "");
        send(api.apiuserpaymentmethodlist(body()), 0);
        send(api.apiuserwithdrawtransactionhistory(body()), 1);
        findViewById(R.id.withdraw_submit).setOnClickListener(v -> {
            if (withdrawStatus.equals("0")) {
                snack("Withdrawals are closed now");
            } else if (amount.getText().toString().isEmpty()) {
                snack("Enter amount");
            } else {
                JsonObject postParam = body();
                postParam.addProperty("request_type", "withdraw");
                postParam.addProperty("request_amount", amount.getText().toString());
                postParam.addProperty("payment_method", types.isEmpty() ? "" : types.get(method.getSelectedItemPosition()));
                send(api.apifundrequestadd(postParam), 2);
            }
        });
    }

    /** what: 0 the payment methods, 1 the withdraw history, 2 a withdrawal request. */
    void send(Call<JsonObject> request, int what) {
        ProgressDialog pDialog = Utility.progressDialog(this);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pDialog.dismiss();
                try {
                    JSONObject o = new JSONObject(String.valueOf(response.body()));
                    if (!o.getString("status").equals("true")) {
                        snack(o.getString("msg"));
                    } else if (what == 2) {
                        snack(o.getString("msg"));
                        amount.setText("");
                        send(api.apiuserwithdrawtransactionhistory(body()), 1);
                    } else {
                        JSONArray result = o.getJSONArray("result");
                        ArrayList<String> names = new ArrayList<>();
                        if (what == 0) types.clear(); else rows.removeAllViews();
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject r = result.getJSONObject(i);
                            if (what == 0) {
                                types.add(r.getString("type"));
                                names.add(r.getString("name"));
                            } else {
                                TextView row = new TextView(Withdrawpoint.this);
                                row.setPadding(0, 12, 0, 12);
                                row.setText(r.getString("amount") + " points to " + r.getString("payment_method") + "\n"
                                        + r.getString("date") + "  " + r.getString("status"));
                                rows.addView(row);
                            }
                        }
                        if (what == 0) method.setAdapter(new ArrayAdapter<>(Withdrawpoint.this, android.R.layout.simple_spinner_dropdown_item, names));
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

    JsonObject body() {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", AppConstent.APPKeyCode);
        postParam.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", ""));
        return postParam;
    }

    void snack(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}

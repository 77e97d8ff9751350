package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        setContentView(R.layout.activity_point_add);
        ((TextView) findViewById(R.id.wallet_title)).setText("Add Points");
        findViewById(R.id.wallet_back).setOnClickListener(v -> onBackPressed());
        details = findViewById(R.id.add_details);
        amount = findViewById(R.id.add_amount);
        api = ApiClient.getClient();
        send(api.apiadminbankdetails(body()), false);
        findViewById(R.id.add_submit).setOnClickListener(v -> {
            if (amount.getText().toString().isEmpty()) {
                snack("Enter amount");
                return;
            }
            JsonObject postParam = body();
            postParam.addProperty("request_amount", amount.getText().toString());
            send(api.apifundrequestadd(postParam), true);
        });
    }

    void send(Call<JsonObject> request, boolean submit) {
        ProgressDialog pDialog = Utility.progressDialog(this);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pDialog.dismiss();
                try {
                    JSONObject o = new JSONObject(String.valueOf(response.body()));
                    if (submit || !o.getString("status").equals("true")) {
                        snack(o.getString("msg"));
                        if (submit && o.getString("status").equals("true")) amount.setText("");
                    } else {
                        details.setText("Pay to\nAccount holder: " + o.getString("ac_holder_name") + "\nAccount number: "
                                + o.getString("account_number") + "\nIFSC: " + o.getString("ifsc_code") + "\nBank: "
                                + o.getString("bank_name") + "\nUPI: " + o.getString("upi_id"));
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

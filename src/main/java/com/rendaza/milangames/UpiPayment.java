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

/** Shows and saves the UPI id of one payment app: upi_type "1" Paytm, "2" Google Pay, "3" PhonePe. */
public class UpiPayment extends BaseActivity {
    EditText upiId;
    String type;
    APPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi);
        type = getIntent().getStringExtra("upi_type");
        ((TextView) findViewById(R.id.wallet_title)).setText(new String[]{"Paytm", "Google Pay", "PhonePe"}[Integer.parseInt(type) - 1]);
        findViewById(R.id.wallet_back).setOnClickListener(v -> onBackPressed());
        upiId = findViewById(R.id.upi_id);
        api = ApiClient.getClient();
        send(api.apigetuserpaymentdetails(body()), false);
        findViewById(R.id.upi_save).setOnClickListener(v -> {
            JsonObject postParam = body();
            postParam.addProperty("upi_type", type);
            postParam.addProperty("upi_id", upiId.getText().toString().trim());
            send(api.apiadduserupidetails(postParam), true);
        });
    }

    void send(Call<JsonObject> request, boolean save) {
        ProgressDialog pDialog = Utility.progressDialog(this);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pDialog.dismiss();
                try {
                    JSONObject o = new JSONObject(String.valueOf(response.body()));
                    if (save || !o.getString("status").equals("true")) {
                        snack(o.getString("msg"));
                    } else {
                        upiId.setText(o.getString(new String[]{"paytm_upi", "gpay_upi", "phonepe_upi"}[Integer.parseInt(type) - 1]));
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

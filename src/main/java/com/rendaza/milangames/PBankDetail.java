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

/** Shows the user's saved bank account and saves edits to it. */
public class PBankDetail extends BaseActivity {
    /** Request and reply field names, in the order of the fields. */
    static final String[] KEYS = {"ac_holder_name", "account_number", "ifsc_code", "bank_name"};
    final EditText[] fields = new EditText[4];
    APPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_detail);
        ((TextView) findViewById(R.id.wallet_title)).setText("Bank Details");
        findViewById(R.id.wallet_back).setOnClickListener(v -> onBackPressed());
        int[] ids = {R.id.ac_holder_name, R.id.account_number, R.id.ifsc_code, R.id.bank_name};
        for (int i = 0; i < 4; i++) fields[i] = findViewById(ids[i]);
        api = ApiClient.getClient();
        send(api.apigetuserpaymentdetails(body()), false);
        findViewById(R.id.bank_save).setOnClickListener(v -> {
            JsonObject postParam = body();
            for (int i = 0; i < 4; i++) postParam.addProperty(KEYS[i], fields[i].getText().toString().trim());
            send(api.apiadduserbankdetails(postParam), true);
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
                        for (int i = 0; i < 4; i++) fields[i].setText(o.getString(KEYS[i]));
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

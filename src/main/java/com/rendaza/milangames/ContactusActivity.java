package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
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

/** Contact details from the server, and a message to support. Reached logged in or not (user_id "0"). */
public class ContactusActivity extends BaseActivity {
    TextView details;
    EditText message;
    APPApi api;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contactus);
        details = findViewById(R.id.contact_details);
        message = findViewById(R.id.contact_message);
        api = ApiClient.getClient();
        findViewById(R.id.contact_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.contact_submit).setOnClickListener(v -> {
            if (message.getText().toString().trim().isEmpty()) snack("Enter your message");
            else {
                JsonObject o = body();
                o.addProperty("message", message.getText().toString().trim());
                call(api.apisubmitcontactus(o), true);
            }
        });
        call(api.apigetcontactdetails(body()), false);
    }

    JsonObject body() {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", "0"));
        return o;
    }

    void call(Call<JsonObject> call, boolean send) {
        progress = Utility.progressDialog(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                try {
                    JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                    if (jsob.getString("status").equals("true") && !send) {
                        details.setText("WhatsApp: " + jsob.getString("whatsapp_no") + "\nMobile: " + jsob.getString("mobile_1")
                                + "\nEmail: " + jsob.getString("email_1"));
                        return;
                    }
                    if (jsob.getString("status").equals("true")) message.setText("");
                    snack(jsob.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress.dismiss();
                snack(getString(R.string.serverError));
            }
        });
    }

    void snack(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}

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

/** The user's profile: name and email can be edited, the mobile is only shown. */
public class Profile extends BaseActivity {
    EditText name, email;
    TextView mobile;
    APPApi api;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        name = findViewById(R.id.profile_name);
        email = findViewById(R.id.profile_email);
        mobile = findViewById(R.id.profile_mobile);
        api = ApiClient.getClient();
        findViewById(R.id.profile_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.profile_save).setOnClickListener(v -> {
            if (name.getText().toString().trim().isEmpty()) snack("Enter your name");
            else {
                JsonObject o = body();
                o.addProperty("user_name", name.getText().toString().trim());
                o.addProperty("email", email.getText().toString().trim());
                call(api.apiprofileupdate(o), true);
            }
        });
        call(api.apigetprofile(body()), false);
    }

    JsonObject body() {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", ""));
        return o;
    }

    void call(Call<JsonObject> call, boolean save) {
        progress = Utility.progressDialog(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                try {
                    JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                    if (jsob.getString("status").equals("true") && !save) {
                        name.setText(jsob.getString("user_name"));
                        email.setText(jsob.getString("email"));
                        mobile.setText(jsob.getString("mobile"));
                        return;
                    }
                    if (jsob.getString("status").equals("true")) {
                        getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).edit()
                                .putString("user_name", name.getText().toString().trim())
                                .putString("email", email.getText().toString().trim()).apply();
                    }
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

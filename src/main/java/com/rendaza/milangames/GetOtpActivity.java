package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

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

/** Forgotten password: the server sends an OTP to the mobile; the OTP and a new password reset it. */
public class GetOtpActivity extends BaseActivity {
    EditText mobile, otp, password;
    View otpGroup;
    APPApi api;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_otp);
        mobile = findViewById(R.id.otp_mobile);
        otp = findViewById(R.id.otp_code);
        password = findViewById(R.id.otp_password);
        otpGroup = findViewById(R.id.otp_group);
        api = ApiClient.getClient();
        findViewById(R.id.otp_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.otp_send).setOnClickListener(v -> {
            if (mobile.getText().length() < 10) snack("Enter your valid Mobile Number");
            else call(api.getOtp(body()), 0);
        });
        findViewById(R.id.otp_resend).setOnClickListener(v -> call(api.resendOtp(body()), 1));
        findViewById(R.id.otp_submit).setOnClickListener(v -> {
            if (otp.getText().length() == 0) snack("Enter OTP");
            else if (password.getText().length() == 0) snack("Enter new password");
            else call(api.changePassword(body()), 2);
        });
    }

    JsonObject body() {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("mobile", mobile.getText().toString());
        o.addProperty("otp", otp.getText().toString());
        o.addProperty("password", password.getText().toString());
        return o;
    }

    void call(Call<JsonObject> call, int step) {
        progress = Utility.progressDialog(this);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                try {
                    JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                    if (jsob.getString("status").equals("true") && step == 2) {
                        Toast.makeText(GetOtpActivity.this, jsob.getString("msg"), Toast.LENGTH_LONG).show();
                        finish();
                        return;
                    }
                    if (jsob.getString("status").equals("true")) otpGroup.setVisibility(View.VISIBLE);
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

/*
 * Resets the password in two steps: sending or resending an OTP to the mobile reveals the OTP
 * group on success, then the OTP and a new password are submitted. All three calls send the same
 * form() body with every field, whatever the step. A successful reset shows the msg as a toast and
 * closes the screen.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;

import org.json.JSONException;
import org.json.JSONObject;

/** Forgotten password: the server sends an OTP to the mobile; the OTP and a new password reset it. */
public class GetOtpActivity extends BaseActivity {
    EditText mobile, otp, password;
    View otpGroup;
    APPApi api;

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
            // Only the length is checked: fewer than ten characters is refused, and more is
            // accepted.
            if (mobile.getText().length() < 10) snack("Enter your valid Mobile Number");
            else post(api.getOtp(form()), this::otpSent);
        });
        // Resend skips the length check and shares otpSent with the first send.
        findViewById(R.id.otp_resend).setOnClickListener(v -> post(api.resendOtp(form()), this::otpSent));
        findViewById(R.id.otp_submit).setOnClickListener(v -> {
            if (otp.getText().length() == 0) snack("Enter OTP");
            else if (password.getText().length() == 0) snack("Enter new password");
            else post(api.changePassword(form()), o -> {
                if (!ok(o)) return;
                // A toast is used because finish() closes the screen a snackbar would sit on.
                Toast.makeText(this, o.getString("msg"), Toast.LENGTH_LONG).show();
                finish();
            });
        });
    }

    /**
     * At the send step, otp and password are still empty strings in the body.
     */
    JsonObject form() {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("mobile", mobile.getText().toString());
        o.addProperty("otp", otp.getText().toString());
        o.addProperty("password", password.getText().toString());
        return o;
    }

    /**
     * The OTP group becomes visible only on a "true" status; the msg is shown either way.
     */
    void otpSent(JSONObject o) throws JSONException {
        if (o.getString("status").equals("true")) otpGroup.setVisibility(View.VISIBLE);
        snack(o.getString("msg"));
    }
}

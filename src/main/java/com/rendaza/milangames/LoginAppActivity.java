/*
 * Login screen that checks the mobile number and password, posts them to the login endpoint, and
 * on a "true" status saves the returned profile fields in the "MilnGMMEsNSharePrfs" preferences,
 * opens Home and logs the user id into OneSignal. onCreate also starts two background requests.
 * The contact-details request fills the WhatsApp number that the WhatsApp row uses. The OTP-status
 * request decides whether "forgot password" opens GetOtpActivity or ContactusActivity. Both
 * requests retry through retryStartupRequest with a growing delay on a main-looper handler, and
 * onDestroy clears retries that are still pending.
 */
package com.rendaza.milangames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.GoogleProgressDialog;
import com.rendaza.milangames.Utility.NetworkCheck;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginAppActivity extends AppCompatActivity {
    Button login, textView_reg;
    TextView forgot_mlnistremtka_password, textwhatsnbr;
    APPApi appApi;
    EditText mobile_no, userpassword;
    RelativeLayout relative_mlnistremtka_layout, whatsapprt;
    GoogleProgressDialog progressDialog;
    String whatsnubr;
    /**
     * Stays 0 until the OTP-status request succeeds, so a "forgot password" tap before then goes
     * to ContactusActivity.
     */
    Integer otpStatus = 0;
    /**
     * Caps the startup requests at three tries. The delay is 1200 ms times the failed attempt
     * number: attempt 1 fails and is retried after 1200 ms, attempt 2 is retried after 2400 ms,
     * and attempt 3 is not retried.
     */
    private static final int STARTUP_MAX_ATTEMPTS = 3;
    private static final long STARTUP_RETRY_DELAY_MS = 1200L;
    /**
     * Tied to the main looper, so retried requests and their view updates start on the UI thread.
     */
    private final Handler startupRetryHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_app_screen);
        login = findViewById(R.id.btn_login);
        forgot_mlnistremtka_password = findViewById(R.id.textView_forgot);
        relative_mlnistremtka_layout = findViewById(R.id.relative_mlnistremtka_layout);
        textView_reg = findViewById(R.id.textView_reg);
        mobile_no = findViewById(R.id.userephone);
        userpassword = findViewById(R.id.userpassword);
        whatsapprt = findViewById(R.id.whatsapprt);
        textwhatsnbr = findViewById(R.id.textwhatsnbr);




        appApi=ApiClient.getClient();
        apigetcontactdetails();


        whatsapprt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the contact-details request has set a non-blank number.
                if (whatsnubr!=null && !whatsnubr.trim().isEmpty())
                {
                    whatappcall(whatsnubr);
                }

            }
        });

        apigetotpStatus(1);
        forgot_mlnistremtka_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer compared with an int literal unboxes, so only an otp_status of exactly 1
                // selects the OTP screen.
                if (otpStatus==1)
                {
                    Intent it = new Intent(LoginAppActivity.this, GetOtpActivity.class);
                    startActivity(it);
                }
                else {
                    Intent it = new Intent(LoginAppActivity.this, ContactusActivity.class);
                    startActivity(it);
                }

            }
        });
        textView_reg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(LoginAppActivity.this, SignInActivity.class);
                startActivity(it);
            }
        });
        // Focuses the mobile field and asks for the soft keyboard, so typing can start at once.
        mobile_no.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mobile_no, InputMethodManager.SHOW_IMPLICIT);



        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                String moboleno = mobile_no.getText().toString();

                String password = userpassword.getText().toString();
                // The checks run in order and only the first failure is shown. The mobile check
                // looks at length only: "98765" gets the valid-number message, while any 10 or
                // more characters pass.
                if (moboleno.isEmpty()) {
                    snakbarview("Enter your mobile numbe");
                } else if (moboleno.length() < 10) {
                    snakbarview("Enter your vaild Mobile Number");
                } else if (password.isEmpty()) {
                    snakbarview("Enter your password");
                } else {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("app_key", AppConstent.APPKeyCode);
                    jsonObject.addProperty("password", password);
                    jsonObject.addProperty("mobile", moboleno);
                    callLoginApi(jsonObject);
                }

            }
        });

    }
    /**
     * Hides the soft keyboard for the window of whichever view currently has focus, before
     * validation messages appear.
     */
    private void hideKeyboard() {
        // Get the InputMethodManager
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hide the keyboard from the currently focused view
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Shows the message on a dark background, anchored to the root layout.
     */
    public void snakbarview(String message) {
        Snackbar snackbar = Snackbar.make(relative_mlnistremtka_layout, message, Snackbar.LENGTH_LONG);
        View snackBarView = snackbar.getView();
        snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
        snackbar.show();
    }

    private void callLoginApi(JsonObject jsonObject) {
        // The dialog is created before the network check, so both the offline branch and the
        // callbacks must dismiss it.
        setProgressDialog();


        if (NetworkCheck.isConnected(this)) {
            // Builds the call from a fresh ApiClient.getClient() result rather than the appApi
            // field.
            Call<JsonObject> call = ApiClient.getClient().login(jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    progressDialog.dismiss();
                    try {
                        Log.e("json", "" + response);
                        // The Gson body is turned back into text and parsed with org.json. A null
                        // body becomes "null", which JSONObject rejects with a JSONException; that
                        // exception is only printed, so the user sees no message.
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                        // Status is compared as a string. Values other than "true" or "false" do
                        // nothing after the dialog closes.
                        if (jsob.getString("status").equals("true")) {
                            Intent it = new Intent(LoginAppActivity.this, Home.class);
                            // Each getString throws if its key is missing. That happens before
                            // apply, so nothing is saved and Home is not opened.
                            SharedPreferences.Editor editor = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).edit();
                            editor.putString("whatappnumber",jsob.getString("mobile_no"));
                            editor.putString("mobile", jsob.getString("mobile"));
                            editor.putString("user_name", jsob.getString("user_name"));
                            editor.putString("email", jsob.getString("email"));
                            editor.putString("userid", jsob.getString("user_id"));
                            // Stores the number as typed, trimmed, alongside the server-provided
                            // "mobile" value.
                            editor.putString("mlnistremtka_MobileNo", mobile_no.getText().toString().trim());
                            editor.putString("notification_status", jsob.getString("notification_status"));
                            editor.putString("security_pin", jsob.getString("security_pin"));
                            editor.apply();
                            startActivity(it);
                            // Runs after Home is started and links this device's OneSignal
                            // subscription to the returned user id.
                            OneSignal.login(jsob.getString("user_id"));
                        } else if (jsob.getString("status").equals("false")) {
                            snakbarview(jsob.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    progressDialog.dismiss();
                    snakbarview("Something went wrong...!");
                }
            });
        } else {
            progressDialog.dismiss();
            snakbarview("Network not connected. Try again...!");
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setProgressDialog() {
        progressDialog = new GoogleProgressDialog(this);
        progressDialog.show();
    }
    /**
     * Public entry point that starts the retry chain at attempt 1.
     */
    public void apigetcontactdetails() {
        apigetcontactdetails(1);
    }

    private void apigetcontactdetails(int attempt) {

        JsonObject internalObject=new JsonObject();
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        // Sent with a fixed user_id of "0".
        internalObject.addProperty("user_id","0");
        Call<JsonObject> call1 = appApi.apigetcontactdetails(internalObject);
        call1.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Here an unsuccessful HTTP response also triggers a retry, not just a network
                // failure.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                        if (jsob.getString("status").equals("true")) {
                            whatsnubr=jsob.getString("whatsapp_no");
                            textwhatsnbr.setText(whatsnubr);
                        }
                        else
                        {
                            // A "false" status shows the server message on a red background and
                            // does not retry.
                            Snackbar snackbar = Snackbar.make(relative_mlnistremtka_layout, jsob.getString("msg"), Snackbar.LENGTH_LONG);
                            View snackBarView = snackbar.getView();
                            snackBarView.setBackgroundColor(getResources().getColor(R.color.red_dark));
                            snackbar.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    retryStartupRequest(attempt, () -> apigetcontactdetails(attempt + 1));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                retryStartupRequest(attempt, () -> apigetcontactdetails(attempt + 1));
            }
        });



    }


    /**
     * Opens the WhatsApp send link for the given number, which is appended to the URL as is.
     * getPackageInfo throws NameNotFoundException when com.whatsapp is not installed, and a toast
     * is shown instead of opening the link.
     */
    public void whatappcall(String whatsapp_no) {
        String url = "https://api.whatsapp.com/send?phone=" + whatsapp_no;
        try {
            PackageManager pm = getPackageManager();
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "Whatsapp app not installed in your phone", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void apigetotpStatus(int attempt) {
        JsonObject internalObject=new JsonObject();
        internalObject.addProperty("app_key", AppConstent.APPKeyCode);
        Call<JsonObject> call1 = appApi.apiGetOtpStaus(internalObject);
        call1.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                    // An unsuccessful response or a null body leaves otpStatus unchanged and is
                    // not retried; only onFailure retries.
                    if (response.body()!=null)
                    {
                        try {
                            JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                            // Read with getBoolean, which in org.json accepts a JSON boolean or
                            // the strings "true"/"false". The other calls in this class compare
                            // the status as text instead.
                            boolean status=jsob.getBoolean("status");
                            if (status)
                            {
                                // Only 1 sends "forgot password" to the OTP screen; any other
                                // integer sends it to the contact screen.
                                otpStatus=jsob.getInt("otp_status");
                            }
                            else
                            {
                                Snackbar snackbar = Snackbar.make(relative_mlnistremtka_layout, jsob.getString("msg"), Snackbar.LENGTH_LONG);
                                View snackBarView = snackbar.getView();
                                snackBarView.setBackgroundColor(getResources().getColor(R.color.black_dark));
                                snackbar.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                retryStartupRequest(attempt, () -> apigetotpStatus(attempt + 1));
            }
        });


    }

    /**
     * Schedules the next attempt only while attempt is below 3 and the activity is neither
     * finishing nor destroyed; otherwise the chain stops without a message.
     */
    private void retryStartupRequest(int attempt, Runnable retry) {
        if (attempt < STARTUP_MAX_ATTEMPTS && !isFinishing() && !isDestroyed()) {
            startupRetryHandler.postDelayed(retry, STARTUP_RETRY_DELAY_MS * attempt);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending retry on this handler, so no request restarts after
        // the activity is gone.
        startupRetryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

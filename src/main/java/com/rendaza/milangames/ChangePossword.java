package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Changes the password: the old one, and the new one typed twice. */
public class ChangePossword extends BaseActivity {
    EditText oldPass, newPass, confirm;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_possword);
        oldPass = findViewById(R.id.change_old);
        newPass = findViewById(R.id.change_new);
        confirm = findViewById(R.id.change_confirm);
        findViewById(R.id.change_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.change_submit).setOnClickListener(v -> {
            String p = newPass.getText().toString();
            if (oldPass.getText().length() == 0) snack("Enter old password");
            else if (p.isEmpty()) snack("Enter new password");
            else if (!p.equals(confirm.getText().toString())) snack("New password and confirm password do not match");
            else submit(p);
        });
    }

    void submit(String p) {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", ""));
        o.addProperty("old_pass", oldPass.getText().toString());
        o.addProperty("new_pass", p);
        progress = Utility.progressDialog(this);
        ApiClient.getClient().apichangepassword(o).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                try {
                    JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                    if (jsob.getString("status").equals("true")) {
                        oldPass.setText("");
                        newPass.setText("");
                        confirm.setText("");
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

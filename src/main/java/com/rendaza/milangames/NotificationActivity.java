package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's notifications, one row each. */
public class NotificationActivity extends BaseActivity {
    LinearLayout list;
    ProgressDialog progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        list = findViewById(R.id.notification_list);
        findViewById(R.id.notification_back).setOnClickListener(v -> onBackPressed());
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", ""));
        progress = Utility.progressDialog(this);
        ApiClient.getClient().apigetnotification(o).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                progress.dismiss();
                try {
                    JSONObject jsob = new JSONObject(new Gson().toJson(response.body()));
                    if (!jsob.getString("status").equals("true")) {
                        snack(jsob.getString("msg"));
                        return;
                    }
                    JSONArray rows = jsob.getJSONArray("notification");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject n = rows.getJSONObject(i);
                        TextView row = new TextView(NotificationActivity.this);
                        row.setPadding(0, 16, 0, 16);
                        row.setText(n.getString("title") + "\n" + n.getString("message") + "\n" + n.getString("date"));
                        list.addView(row);
                    }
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

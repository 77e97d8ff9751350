package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The games' rates: points won for the points played. */
public class Gamerates extends BaseActivity {
    private LinearLayout rows;
    private ProgressDialog progress;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.list_screen);
        ((TextView) findViewById(R.id.list_title)).setText("Game Rates");
        findViewById(R.id.list_back).setOnClickListener(v -> onBackPressed());
        rows = findViewById(R.id.list_rows);
        JsonObject b = new JsonObject();
        b.addProperty("app_key", AppConstent.APPKeyCode);
        b.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", ""));
        progress = Utility.progressDialog(this);
        ApiClient.getClient().apigamerates(b).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> r) {
                loaded(r.body());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loaded(null);
            }
        });
    }

    private void loaded(JsonObject reply) {
        progress.dismiss();
        try {
            JSONArray a = new JSONObject(String.valueOf(reply)).getJSONArray("game_rates");
            TimeTableActivity.row(rows, "Game", "Rate");
            for (int i = 0; i < a.length(); i++) {
                JSONObject m = a.getJSONObject(i);
                TimeTableActivity.row(rows, m.getString("game_name"), m.getString("cost_amount") + " : " + m.getString("earning_amount"));
            }
        } catch (Exception e) {
            error(getString(R.string.serverError));
        }
    }

    private void error(String message) {
        Snackbar.make(findViewById(R.id.list_root), message, Snackbar.LENGTH_LONG).show();
    }
}

package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.App;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Superclass of the screens that follow the app's language: the base context carries the locale
 * that App's LocaleManager holds. Also the request and reply helpers the screens share.
 */
public class BaseActivity extends AppCompatActivity {

    protected interface Reply {
        void on(JSONObject reply) throws JSONException;
    }

    protected interface Text {
        String of(JSONObject item) throws JSONException;
    }

    protected interface Cells {
        String[] of(JSONObject item) throws JSONException;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(App.localeManager.setLocale(base));
    }

    protected void snack(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

    /** A request body with the app key and the logged-in user. */
    protected JsonObject body() {
        JsonObject postParam = new JsonObject();
        postParam.addProperty("app_key", AppConstent.APPKeyCode);
        postParam.addProperty("user_id", getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", ""));
        return postParam;
    }

    /**
     * Sends the request with the progress dialog up and hands the reply to `reply`. No answer or an
     * unreadable one shows the server error.
     */
    protected void post(Call<JsonObject> request, Reply reply) {
        ProgressDialog pDialog = Utility.progressDialog(this);
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                pDialog.dismiss();
                try {
                    reply.on(new JSONObject(String.valueOf(response.body())));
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

    /** Whether the reply's status is "true"; if not, its msg is shown. */
    protected boolean ok(JSONObject reply) throws JSONException {
        if (reply.getString("status").equals("true")) return true;
        snack(reply.getString("msg"));
        return false;
    }

    /** Adds a TextView per item of `items` to the list. */
    protected void rows(LinearLayout list, JSONArray items, int padding, Text text) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            TextView row = new TextView(this);
            row.setPadding(0, padding, 0, padding);
            row.setText(text.of(items.getJSONObject(i)));
            list.addView(row);
        }
    }

    /** Sends `request` (a wallet history) and lists the reply's "result" in `list`, in place of its rows. */
    protected void history(Call<JsonObject> request, LinearLayout list, Text text) {
        post(request, o -> {
            if (!ok(o)) return;
            JSONArray a = o.getJSONArray("result");
            list.removeAllViews();
            rows(list, a, 12, text);
        });
    }

    /** Shows `layout`, whose wallet_header carries `title` and the back button. */
    protected void walletScreen(int layout, String title) {
        setContentView(layout);
        ((TextView) findViewById(R.id.wallet_title)).setText(title);
        findViewById(R.id.wallet_back).setOnClickListener(v -> onBackPressed());
    }

    /** The list_screen titled `title`: the `head` row, then a row per item of the reply's array `key`. */
    protected void table(String title, Call<JsonObject> request, String key, String[] head, Cells cells) {
        setContentView(R.layout.list_screen);
        ((TextView) findViewById(R.id.list_title)).setText(title);
        findViewById(R.id.list_back).setOnClickListener(v -> onBackPressed());
        LinearLayout list = findViewById(R.id.list_rows);
        post(request, o -> {
            JSONArray a = o.getJSONArray(key);
            row(list, head);
            for (int i = 0; i < a.length(); i++) row(list, cells.of(a.getJSONObject(i)));
        });
    }

    /** Adds a row of equal-width cells to the list; the lists of the market screens share it. */
    static LinearLayout row(LinearLayout list, String... cells) {
        LinearLayout row = new LinearLayout(list.getContext());
        for (String cell : cells) {
            TextView t = new TextView(list.getContext());
            t.setText(cell);
            t.setPadding(0, 16, 0, 16);
            row.addView(t, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        list.addView(row);
        return row;
    }
}

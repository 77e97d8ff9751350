/*
 * Lists Starline markets and takes bids on open ones. onCreate fetches the markets and builds a
 * header and one row each; a row whose msg_status is "1" calls check on a tap. check asks the
 * server whether that market is open and, if so, stores its id in gameId and shows the bid form.
 * bid classifies the typed digits, sends them with gameId, and on success hides the form again. A
 * bid therefore needs a successful check after each accepted bid.
 */
package com.rendaza.milangames;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Starline markets with their time, result and status. A running one, once the server says it
 * is open, takes a single digit or a pana and its points.
 */
public class StarlineGame extends BaseActivity {
    private LinearLayout rows, form;
    private TextView market;
    private EditText digits, points;
    private APPApi api;
    /**
     * Set only by check; read by bid for game_id.
     */
    private String gameId;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_starline_game);
        rows = findViewById(R.id.star_rows);
        form = findViewById(R.id.star_form);
        market = findViewById(R.id.star_market);
        digits = findViewById(R.id.star_digits);
        points = findViewById(R.id.star_points);
        findViewById(R.id.star_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.star_submit).setOnClickListener(v -> bid());
        api = ApiClient.getClient();
        post(api.apistarlinegame(body()), o -> {
            JSONArray a = o.getJSONArray("result");
            row(rows, "Time", "Result", "Status");
            for (int i = 0; i < a.length(); i++) {
                JSONObject m = a.getJSONObject(i);
                String id = m.getString("game_id"), time = m.getString("game_time"), result = m.getString("result");
                // A market with no result yet shows "***-*" in place of an empty cell.
                LinearLayout row = row(rows, time, result.isEmpty() ? "***-*" : result, m.getString("msg"));
                // id and time are locals of this pass, so each row's listener checks its own
                // market.
                if ("1".equals(m.getString("msg_status"))) row.setOnClickListener(v -> check(id, time));
            }
        });
    }

    private void check(String id, String time) {
        JsonObject b = body();
        b.addProperty("game_id", id);
        post(api.apicheckstarlinegamestatus(b), o -> {
            // Any status other than "1" shows the server's msg and leaves gameId and the form as
            // they were.
            if (!"1".equals(o.getString("game_status"))) {
                snack(o.getString("msg"));
                return;
            }
            gameId = id;
            market.setText("Starline " + time);
            form.setVisibility(View.VISIBLE);
        });
    }

    private void bid() {
        String d = digits.getText().toString().trim(), p = points.getText().toString().trim();
        // matches needs the whole string, so only one digit such as "7" is a Single Digit; any
        // other value is looked up in SP, then DP, then TP, and a value in none gives null.
        String pana = d.matches("\\d") ? "Single Digit" : SpecialBidActivity.SP.contains(d) ? "Single Pana"
                : SpecialBidActivity.DP.contains(d) ? "Double Pana" : SpecialBidActivity.TP.contains(d) ? "Triple Pana" : null;
        if (pana == null) {
            snack("Enter a single digit or a valid pana");
            return;
        }
        // Points are only checked for being non-empty and are sent as typed text.
        if (p.isEmpty()) {
            snack("Enter points");
            return;
        }
        JsonObject b = body();
        b.addProperty("game_id", gameId);
        b.addProperty("pana", pana);
        b.addProperty("digits", d);
        b.addProperty("points", p);
        post(api.apistarlinesubmitbid(b), o -> {
            // Status is compared as the string "true"; the server's msg is shown whether the bid
            // passed or not.
            if ("true".equals(o.getString("status"))) {
                digits.setText("");
                points.setText("");
                form.setVisibility(View.GONE);
            }
            snack(o.getString("msg"));
        });
    }
}

/*
 * Builds a batch of bids for one market and bid type. onCreate reads the extras and fetches the
 * wallet balance, bid limits and bid date. add() checks each entry against those limits and
 * SpecialBidActivity's pana lists, and submit() posts the whole batch. sum holds the points
 * already queued, so the batch as a whole cannot go over the wallet. On success the user confirms
 * a dialog and is sent back to Home.
 */
package com.rendaza.milangames;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;

/**
 * The standard bid form: one bid type (extra id "1" to "7"), bids added to a list, then sent
 * together through api-submit-bid with the body SpecialBidActivity sends.
 */
public class DashboradForm extends BaseActivity {
    /**
     * Indexed by id - 1; ids 6 and 7 are the sangam types, which need two values per bid.
     */
    private static final String[] TYPES = {"Single Digit", "Jodi Digit", "Single Pana", "Double Pana", "Triple Pana", "Half Sangam", "Full Sangam"};
    private EditText digits, digits2, points;
    private TextView wallet, total;
    private LinearLayout rows;
    private RadioButton open;
    private APPApi api;
    /**
     * Queued bids in entry order, each with session, digits, closedigits and points as strings;
     * the array itself is sent as the order's result.
     */
    private final JsonArray bids = new JsonArray();
    /**
     * date stays empty until the current-date reply arrives.
     */
    private String userId, gameId, title, type, label1, label2, date = "";
    private boolean sangam, close;
    /**
     * Limits and balance stay 0 until the reply arrives, so before then any positive points fail
     * the wallet check; a maxBid of 0 means no upper limit.
     */
    private int walletAmount, minBid, maxBid, sum;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_dashborad_form);
        // The id extra must be "1" to "7"; anything else throws here or on the array index.
        int id = Integer.parseInt(getIntent().getStringExtra("id"));
        type = TYPES[id - 1];
        sangam = id > 5;
        // Only the exact string "true" selects the close variant.
        close = "true".equals(getIntent().getStringExtra("close"));
        gameId = getIntent().getStringExtra("gameid");
        title = getIntent().getStringExtra("title");
        userId = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).getString("userid", "");
        api = ApiClient.getClient();
        digits = findViewById(R.id.form_digits);
        digits2 = findViewById(R.id.form_digits2);
        points = findViewById(R.id.form_points);
        wallet = findViewById(R.id.form_wallet);
        total = findViewById(R.id.form_total);
        rows = findViewById(R.id.form_rows);
        open = findViewById(R.id.form_open);
        ((TextView) findViewById(R.id.form_title)).setText(title + " - " + type + (close ? " (Close)" : ""));
        findViewById(R.id.form_back).setOnClickListener(v -> onBackPressed());
        // Half Sangam takes an open digit and a close pana; its close variant swaps the sides.
        label1 = id == 6 && !close ? "Open Digit" : sangam ? "Open Pana" : type;
        label2 = id == 6 && close ? "Close Digit" : "Close Pana";
        ((TextView) findViewById(R.id.form_label1)).setText(label1);
        ((TextView) findViewById(R.id.form_label2)).setText(label2);
        // Sangam bids take their session from the close extra, so the session radios are hidden;
        // the other types hide the second value instead.
        if (sangam) findViewById(R.id.form_session).setVisibility(View.GONE);
        else {
            findViewById(R.id.form_label2).setVisibility(View.GONE);
            digits2.setVisibility(View.GONE);
        }
        // A game_status of "2" forces the Close session by disabling Open and checking Close.
        if ("2".equals(getIntent().getStringExtra("game_status"))) {
            open.setEnabled(false);
            ((RadioButton) findViewById(R.id.form_close)).setChecked(true);
        }
        findViewById(R.id.form_add).setOnClickListener(v -> add());
        findViewById(R.id.form_submit).setOnClickListener(v -> submit());
        JsonObject b = body();
        b.addProperty("game_id", gameId);
        post(api.apigetcurrentdate(b), o -> {
            walletAmount = o.getInt("wallet_amt");
            minBid = o.getInt("min_bid_amount");
            maxBid = o.getInt("max_bid_amount");
            // new_date is used when the reply has it; otherwise date must be present.
            date = o.optString("new_date", o.getString("date"));
            wallet.setText("₹ " + walletAmount);
        });
    }

    private void add() {
        // The second value is read only for sangam, so closedigits is an empty string for the
        // other types.
        String d = digits.getText().toString().trim(), d2 = sangam ? digits2.getText().toString().trim() : "";
        int pts;
        try {
            // Any points text that won't parse, including an empty field, stops here.
            pts = Integer.parseInt(points.getText().toString().trim());
        } catch (Exception e) {
            snack("Enter points");
            return;
        }
        // Only the first failing check is shown. Example: with a wallet of 500 and 300 queued,
        // entering 250 shows "Required: 550" and nothing is added.
        if (pts < minBid) snack("Minimum bid is " + minBid);
        else if (maxBid > 0 && pts > maxBid) snack("Maximum bid is " + maxBid);
        else if (!valid(d, label1)) snack("Enter a valid " + label1);
        else if (sangam && !valid(d2, label2)) snack("Enter a valid " + label2);
        else if (sum + pts > walletAmount) snack("Insufficient wallet balance. Required: " + (sum + pts));
        else {
            // The sangam session comes from the close extra, the others from the radio buttons.
            String session = sangam ? (close ? "Close" : "Open") : open.isChecked() ? "Open" : "Close";
            JsonObject o = new JsonObject();
            o.addProperty("session", session);
            o.addProperty("digits", d);
            o.addProperty("closedigits", d2);
            o.addProperty("points", String.valueOf(pts));
            bids.add(o);
            sum += pts;
            // The display row shows the value (both as "d - d2" for sangam), the points and the
            // session.
            row(rows, sangam ? d + " - " + d2 : d, String.valueOf(pts), session);
            total.setText("Total: " + sum);
            digits.setText("");
            digits2.setText("");
            points.setText("");
        }
    }

    /**
     * Jodi needs exactly two digits and each pana type must be in its list; any other label ending
     * in "Digit" needs one digit, and the rest ("Open Pana", "Close Pana") may be in any of the
     * three lists.
     */
    private static boolean valid(String v, String what) {
        switch (what) {
            case "Jodi Digit": return v.matches("\\d\\d");
            case "Single Pana": return SpecialBidActivity.SP.contains(v);
            case "Double Pana": return SpecialBidActivity.DP.contains(v);
            case "Triple Pana": return SpecialBidActivity.TP.contains(v);
            default: return what.endsWith("Digit") ? v.matches("\\d")
                    : SpecialBidActivity.SP.contains(v) || SpecialBidActivity.DP.contains(v) || SpecialBidActivity.TP.contains(v);
        }
    }

    private void submit() {
        // An empty batch is ignored without a message.
        if (bids.size() == 0) return;
        JsonObject n = new JsonObject();
        n.addProperty("user_id", userId);
        n.addProperty("Gamename", title);
        n.addProperty("totalbit", String.valueOf(sum));
        n.addProperty("gameid", gameId);
        n.addProperty("pana", type);
        n.addProperty("bid_date", date);
        // The order's session field is the first bid's session; each bid also carries its own
        // session inside result.
        n.add("session", bids.get(0).getAsJsonObject().get("session"));
        n.add("result", bids);
        JsonObject body = new JsonObject();
        body.addProperty("app_key", AppConstent.APPKeyCode);
        // The app key and the order go in a wrapper built here instead of body(), and user_id sits
        // inside new_result.
        body.add("new_result", n);
        post(api.apisubmitbid(body), o -> {
            if (ok(o)) new AlertDialog.Builder(this).setMessage(o.getString("msg")).setCancelable(false)
                    .setPositiveButton("OK", (d, w) -> {
                        // Home is started before finishAffinity(), which then closes this form and
                        // the screens below it, so the new Home is what remains.
                        startActivity(new Intent(this, Home.class));
                        finishAffinity();
                    }).show();
        });
    }
}

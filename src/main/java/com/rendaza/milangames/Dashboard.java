/*
 * Builds a two-column grid of game-type tiles in code for one game, whose id and title come from
 * the launching intent's "id" and "title" extras. Each tile click first asks the server for that
 * game's status through requestStatus, then passes the status to a callback. The callback opens
 * DashboradForm with a numeric bid id, or SpecialBidActivity with a mode string. Bids "2", "6" and
 * "7" open only when the status is "1", except for the close-session Half Sangam tile; otherwise a
 * snackbar explains why. The shared progress dialog is shown for each status request and dismissed
 * in both the response and failure callbacks.
 */
package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Dashboard extends BaseActivity {

    private static final int ICON_ORANGE = 0xFFF9AC20;
    private static final int CELL_BACKGROUND = 0xFFEEEEEE;

    private GridLayout grid;
    private RelativeLayout root;
    private ProgressDialog progress;
    private APPApi api;

    /**
     * Read once from the intent; sent with every status request and forwarded to whichever screen
     * a tile opens.
     */
    private String gameId;
    private String gameTitle;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_dashboard_app);
        grid = findViewById(R.id.game_grid);
        root = findViewById(R.id.mlnistremtkabacklayout);
        api = ApiClient.getClient();
        // The dialog is dismissed right after creation, so it stays hidden until requestStatus
        // calls show.
        progress = Utility.progressDialog(this);
        progress.dismiss();

        gameId = getIntent().getStringExtra("id");
        gameTitle = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tvtitle)).setText(gameTitle);
        findViewById(R.id.mlnistremtkabackpagebtn).setOnClickListener(v -> onBackPressed());

        // Call order fixes the tile layout, because addCard picks the column from the current
        // child count: the first tile goes to column 0, the second to column 1, and the third
        // starts the next row in column 0.
        addStandard("Single Digits", R.drawable.ic_game_single_digit, "1");
        addSpecial("Single Digits Bulk", R.drawable.ic_game_bulk, "single_bulk");
        addStandard("Jodi Digits", R.drawable.ic_game_jodi, "2");
        addSpecial("Jodi Digits Bulk", R.drawable.ic_game_bulk, "jodi_bulk");
        addStandard("Single Pana", R.drawable.ic_game_pana, "3");
        addSpecial("Single Pana Bulk", R.drawable.ic_game_cards, "single_pana_bulk");
        addStandard("Double Pana", R.drawable.ic_game_cards, "4");
        addSpecial("Double Pana Bulk", R.drawable.ic_game_bulk, "double_pana_bulk");
        addStandard("Triple Pana", R.drawable.ic_game_cards, "5");
        addSpecial("SP Motor", R.drawable.ic_game_motor, "sp_motor");
        addSpecial("DP Motor", R.drawable.ic_game_motor, "dp_motor");
        addSpecial("Group Jodi", R.drawable.ic_game_group, "group_jodi");
        addSpecial("SP DP TP", R.drawable.ic_game_spdptp, "sp_dp_tp");
        addSpecial("Odd Even", R.drawable.ic_game_odd_even, "odd_even");
        addSpecial("Red Bracket", R.drawable.ic_game_bracket, "red_bracket");
        addSpecial("Digit Based Jodi", R.drawable.ic_game_jodi, "digit_jodi");
        addSpecial("Choice Pana", R.drawable.ic_game_wheel, "choice_pana");
        addSpecial("Panel Group", R.drawable.ic_game_cards, "panel_group");
        addSpecial("Two Digit Panel (CP, SR)", R.drawable.ic_game_odd_even, "two_digit_panel");
        addStandard("Half Sangam", R.drawable.ic_game_half_sangam, "6");
        // Reuses bid "6" but passes closeSession true, which skips the open-session restriction
        // and adds the "close" extra.
        addCard("Half Sangam (Close)", R.drawable.ic_game_half_sangam,
                v -> checkStatus("6", true));
        addStandard("Full Sangam", R.drawable.ic_game_full_sangam, "7");
    }

    /**
     * The bid string decides both the form DashboradForm shows and whether checkStatus applies the
     * open-session restriction.
     */
    private void addStandard(String title, int icon, String bid) {
        addCard(title, icon, v -> checkStatus(bid, false));
    }

    private void addSpecial(String title, int icon, String screenId) {
        // The title is used both as the tile text and as the "label" extra of the special screen.
        addCard(title, icon, v -> checkSpecialStatus(title, screenId));
    }

    private void addCard(String title, int icon, View.OnClickListener action) {
        // Read before this card is added, so it equals this card's position; index % 2 alternates
        // the two columns.
        int index = grid.getChildCount();
        CardView card = new CardView(this);
        GridLayout.LayoutParams p = new GridLayout.LayoutParams();
        // A width of 0 with column weight 1f makes the two columns share the grid width equally.
        p.width = 0;
        p.height = dp(176);
        p.columnSpec = GridLayout.spec(index % 2, 1f);
        p.setMargins(dp(1), dp(1), dp(1), dp(1));
        card.setLayoutParams(p);
        card.setRadius(0);
        card.setCardElevation(0);
        card.setCardBackgroundColor(CELL_BACKGROUND);
        card.setClickable(true);
        card.setFocusable(true);
        card.setOnClickListener(action);

        LinearLayout c = new LinearLayout(this);
        c.setGravity(Gravity.CENTER);
        c.setOrientation(LinearLayout.VERTICAL);
        c.setPadding(dp(8), dp(18), dp(8), dp(10));

        CardView badge = new CardView(this);
        // A 50dp corner radius on the 100dp badge set below makes the white icon background a
        // circle.
        badge.setRadius(dp(50));
        badge.setCardElevation(dp(4));
        badge.setCardBackgroundColor(Color.WHITE);

        ImageView iv = new ImageView(this);
        iv.setColorFilter(ICON_ORANGE);
        iv.setImageResource(icon);
        iv.setPadding(dp(22), dp(22), dp(22), dp(22));
        badge.addView(iv, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(dp(100), dp(100));
        c.addView(badge, bp);

        TextView tv = new TextView(this);
        tv.setText(title);
        tv.setTextColor(0xFF202020);
        tv.setTextSize(15);
        tv.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        tv.setGravity(Gravity.CENTER);
        // A height of 0 with weight 1 lets the title fill the space left under the badge inside
        // the fixed 176dp card.
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        tp.topMargin = dp(7);
        c.addView(tv, tp);

        card.addView(c);
        grid.addView(card);
    }

    private void checkStatus(String bid, boolean closeSession) {
        requestStatus(status -> {
            // Only these bids depend on the status. For example, bid "2" with status "0" shows the
            // snackbar, bid "3" opens with any status, and the close tile with bid "6" always
            // opens.
            boolean restricted = bid.equals("2") || bid.equals("6") || bid.equals("7");
            if (!restricted || closeSession || "1".equals(status)) {
                Intent i = new Intent(this, DashboradForm.class);
                i.putExtra("id", bid);
                i.putExtra("gameid", gameId);
                i.putExtra("title", gameTitle);
                i.putExtra("game_status", status);
                // Only the close-session tile sets this extra; other tiles leave it absent.
                if (closeSession) i.putExtra("close", "true");
                startActivity(i);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            } else {
                showError("Open session is completed. You can't place this bid");
            }
        });
    }

    private void checkSpecialStatus(String title, String mode) {
        requestStatus(status -> {
            Intent i = new Intent(this, SpecialBidActivity.class);
            i.putExtra("mode", mode);
            i.putExtra("label", title);
            i.putExtra("gameid", gameId);
            i.putExtra("title", gameTitle);
            i.putExtra("game_status", status);
            startActivity(i);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });
    }

    /**
     * Receives the server's game_status text. It is invoked only after a successful response that
     * contains that key.
     */
    private interface StatusConsumer {
        void accept(String status);
    }

    /**
     * Sends app_key and gameId to the status endpoint. HTTP errors, a null body, a missing
     * game_status key and network failures all show a snackbar instead of calling the consumer.
     */
    private void requestStatus(StatusConsumer consumer) {
        JsonObject o = new JsonObject();
        o.addProperty("app_key", AppConstent.APPKeyCode);
        o.addProperty("game_id", gameId);
        progress.show();
        api.apicheckgamestatus(o).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The dialog is dismissed before any branch, so it closes whether the consumer
                // runs or an error is shown.
                progress.dismiss();
                if (!response.isSuccessful() || response.body() == null
                        || !response.body().has("game_status")) {
                    showError("Unable to check game status");
                    return;
                }
                consumer.accept(response.body().get("game_status").getAsString());
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progress.dismiss();
                showError(getString(R.string.serverError));
            }
        });
    }

    /**
     * The snackbar is anchored on the root layout found in onCreate.
     */
    private void showError(String message) {
        Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Converts dp to pixels by multiplying by the screen density and rounding. At density 2.75,
     * dp(176) gives 484 pixels.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

/*
 * Builds and submits batches of special bets, one game mode at a time. The Intent's "mode" extra
 * picks which input controls configureModeUi builds. When the user adds bids, addBids reads either
 * the typed digits or the tapped value, expands it through generate into concrete digits or
 * panels, checks the total against the wallet, and merges the results into the in-memory bid list.
 * render redraws that list. Submitting groups the bids by type and posts the groups one after
 * another, and each group leaves the list only once the server reports success. Game limits and
 * the wallet balance come from loadGameData, so amount checks read zero until that call returns.
 */
package com.rendaza.milangames;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rendaza.milangames.Utility.APPApi;
import com.rendaza.milangames.Utility.ApiClient;
import com.rendaza.milangames.Utility.AppConstent;
import com.rendaza.milangames.Utility.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each mode is driven by string comparisons on the "mode" extra, so a new mode needs matching
 * branches in configureModeUi, generate and possibly validToken and tokenize's unit choice.
 */
public class SpecialBidActivity extends BaseActivity {
    /**
     * Panel table used to classify a three-digit value as "Single Pana" and as the source for
     * SP-based generation. Iteration follows the listed order because set() keeps insertion order.
     */
    static final Set<String> SP = set("120 123 124 125 126 127 128 129 130 134 135 136 137 138 139 140 145 146 147 148 149 150 156 157 158 159 160 167 168 169 170 178 179 180 189 190 230 234 235 236 237 238 239 240 245 246 247 248 249 250 256 257 258 259 260 267 268 269 270 278 279 280 289 290 340 345 346 347 348 349 350 356 357 358 359 360 367 368 369 370 378 379 380 389 390 450 456 457 458 459 460 467 468 469 470 478 479 480 489 490 560 567 568 569 570 578 579 580 589 590 670 678 679 680 689 690 780 789 790 890");
    /**
     * Panel table for "Double Pana". typeFor checks SP before DP, so a value in both would be
     * typed SP.
     */
    static final Set<String> DP = set("100 110 112 113 114 115 116 117 118 119 122 133 144 155 166 177 188 199 200 220 223 224 225 226 227 228 229 233 244 255 266 277 288 299 300 330 334 335 336 337 338 339 344 355 366 377 388 399 400 440 445 446 447 448 449 455 466 477 488 499 500 550 556 557 558 559 566 577 588 599 600 660 667 668 669 677 688 699 700 770 778 779 788 799 800 880 889 899 900 990");
    /**
     * Ten triple-digit values. Any three-digit bid found in neither SP nor DP is labelled "Triple
     * Pana" by typeFor.
     */
    static final Set<String> TP = set("000 111 222 333 444 555 666 777 888 999");
    private EditText digits, points,choiceLeft,choiceMiddle,choiceRight;
    private LinearLayout digitsRow, pointsRow, rows, options,tableHeader;
    private TextView digitsLabel, count, total, wallet, help;
    private Button submit, addButton;
    private APPApi api;
    private ProgressDialog progress;
    /**
     * Working list of bids, keyed in practice by digit, type and session through findBid, so
     * re-adding the same key overwrites its points instead of duplicating it.
     */
    private final ArrayList<Bid> bids = new ArrayList<>();
    /**
     * selectedValue holds whatever the last tapped choice, digit or odd/even button set. addBids
     * clears it after each successful add. date stays empty until loadGameData fills it and is
     * sent as bid_date.
     */
    private String userId, gameId, gameTitle, gameStatus, date = "", mode, label, selectedValue = "";
    /**
     * Always holds at least one type: both setup paths seed "SP", and addTypeRow refuses to remove
     * the last entry.
     */
    private final LinkedHashSet<String> selectedPanaTypes = new LinkedHashSet<>();
    /**
     * Shared across every addChoiceRow call, so tapping any choice button deselects all others
     * registered here.
     */
    private final ArrayList<Button> choiceButtons = new ArrayList<>();
    /**
     * Starts true to match the Half button being highlighted first in addRedBracketControls.
     */
    private boolean halfRedBracket = true;
    /**
     * All three stay zero until the game-data call succeeds. Zero limits disable the min/max
     * checks, while a zero wallet makes any positive projected total fail.
     */
    private int minBid, maxBid, walletAmount;

    @Override protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_special_bid);
        mode = value("mode"); label = value("label"); gameId = value("gameid"); gameTitle = value("title"); gameStatus = value("game_status");
        // The progress dialog is dismissed at once and is shown again only around network calls in
        // loadGameData and submit.
        userId = getSharedPreferences("MilnGMMEsNSharePrfs",MODE_PRIVATE).getString("userid",""); api = ApiClient.getClient(); progress = Utility.progressDialog(this); progress.dismiss();
        digits = findViewById(R.id.special_digits); points = findViewById(R.id.special_points); digitsRow = findViewById(R.id.special_digits_row); pointsRow = findViewById(R.id.special_points_row); digitsLabel = findViewById(R.id.special_digits_label);
        rows = findViewById(R.id.special_rows); options = findViewById(R.id.special_options); tableHeader=findViewById(R.id.special_table_header); count = findViewById(R.id.special_count); total = findViewById(R.id.special_total); wallet = findViewById(R.id.special_wallet); help = findViewById(R.id.special_help);
        submit = findViewById(R.id.special_submit);
        addButton = findViewById(R.id.special_add);
        ((TextView) findViewById(R.id.special_title)).setText(label); findViewById(R.id.special_back).setOnClickListener(v -> onBackPressed());
        // Must run before the listener setup below, because some modes hide the add button or
        // rebuild the options panel here.
        configureModeUi();
        if(digits.getVisibility()==View.VISIBLE){
            // Commas, spaces, dots and dashes are accepted only as separators. tokenize later
            // splits on every non-digit run.
            digits.setKeyListener(DigitsKeyListener.getInstance("0123456789, .-"));
            digits.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        // When game_status is "2", only the Close session can be chosen, so every bid added on
        // this screen gets session "Close".
        if ("2".equals(gameStatus)) { ((RadioButton) findViewById(R.id.special_open)).setEnabled(false); ((RadioButton) findViewById(R.id.special_close)).setChecked(true); }
        addButton.setOnClickListener(v -> addBids()); submit.setOnClickListener(v -> confirmSubmit());
        // styleAddButton and updateSubmitButtonState set the initial button look: submit starts
        // disabled because the list is empty.
        styleAddButton(); updateSubmitButtonState(); loadGameData();
    }

    /**
     * Missing extras become empty strings, so the mode.equals and contains checks never see null.
     */
    private String value(String key) { String v = getIntent().getStringExtra(key); return v == null ? "" : v; }

    /**
     * Chooses the help text and builds the extra controls for the current mode. Branch order
     * matters: any mode containing "motor" is caught before the exact matches, and the catch-all
     * contains("pana") branch comes after group_jodi, sp_dp_tp and choice_pana so those keep their
     * own controls.
     */
    private void configureModeUi() {
        String text = "Enter values separated by comma or space.";
        // Bulk modes have no text field and no add button: tapping a digit both selects it and
        // adds bids.
        if (isDigitBulkMode()) {
            text = "Enter points, then tap a result digit. Matching bids will be added automatically.";
            addBulkDigitRow();
            hideDigitInput();
            addButton.setVisibility(View.GONE);
        }
        else if (mode.contains("motor")) { text = "Enter exactly 4 motor digits. Valid matching panels will be prepared automatically."; digits.setHint("4 digit motor, e.g. 1289"); digits.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        } else if (mode.equals("group_jodi")) {
            text = "Enter two Jodi digits and points. Eight matching family bids will be added.";
            digitsLabel.setText("Jodi Digit"); digits.setHint("Enter Digit"); digits.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        } else if (mode.equals("sp_dp_tp")) {
            text = "Select SP/DP/TP types and then select a result digit.";
            selectedPanaTypes.add("SP");
            addTypeRow();
            addChoiceRow("Result digit", new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}, false);
            hideDigitInput();
        } else if (mode.equals("odd_even")) {
            text = "Enter points, then tap Odd or Even to add all five digits automatically.";
            addOddEvenControls();
            hideDigitInput();
            addButton.setVisibility(View.GONE);
        } else if (mode.equals("digit_jodi")) {
            text = "Select one digit to generate all Jodi combinations containing it.";
            addChoiceRow("Select digit", new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"}, false);
            hideDigitInput();
        } else if (mode.equals("red_bracket")) {
            text = "Select Half or Full Red Bracket, enter points and add the matching Jodi group.";
            moveOptionsBeforePoints();
            addRedBracketControls();
            hideDigitInput();
        } else if (mode.equals("panel_group")) { text = "Enter a valid Single Pana. Its complete panel family will be generated."; digits.setHint("Single Pana, e.g. 120"); digits.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        } else if (mode.equals("two_digit_panel")) { text = "Enter two digits. All valid panels containing both digits will be generated."; digits.setHint("Two digits, e.g. 12"); digits.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        } else if (mode.equals("choice_pana")) {
            text = "Select SP, DP or TP and enter one digit in each position.";
            moveOptionsBeforePoints();
            addChoicePanaControls();
            hideDigitInput();
        } else if (mode.contains("pana")) { text = "Enter valid 3-digit panels separated by comma or space."; digits.setHint("Panels separated by comma"); }
        else digits.setHint("Digits separated by comma");
        help.setText(text);
    }

    /**
     * Hides the whole row, label included. selectedEntryValue treats a hidden row as "use
     * selectedValue instead of the text field".
     */
    private void hideDigitInput() { digitsRow.setVisibility(View.GONE); }

    /**
     * Re-inserts the options panel directly above the points row. The index is read after removal,
     * so it points at the points row's current slot. This assumes both views share the same
     * LinearLayout parent.
     */
    private void moveOptionsBeforePoints() {
        LinearLayout parent = (LinearLayout) options.getParent();
        parent.removeView(options);
        parent.addView(options, parent.indexOfChild(pointsRow));
    }

    /**
     * Single-digit box used three times for choice_pana. The length filter and digit-only listener
     * keep each box to at most one character, but a box may still be empty.
     */
    private EditText choiceDigitInput(String hint) {
        EditText input = new EditText(this);
        input.setHint(hint); input.setGravity(Gravity.CENTER); input.setTextSize(14);
        input.setTypeface(getResources().getFont(R.font.gilroy_medium));
        input.setBackgroundResource(R.drawable.special_input_background);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        return input;
    }

    /**
     * Builds the type toggles plus three digit boxes. selectedEntryValue concatenates the boxes
     * left to right, so leaving one empty yields fewer than three digits and addBids rejects it.
     */
    private void addChoicePanaControls() {
        selectedPanaTypes.add("SP");
        addTypeRow();
        LinearLayout digitRow = new LinearLayout(this); digitRow.setOrientation(LinearLayout.HORIZONTAL); digitRow.setGravity(Gravity.CENTER);
        options.addView(digitRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        choiceLeft = choiceDigitInput("Left Digit");
        choiceMiddle = choiceDigitInput("Middle Digit");
        choiceRight = choiceDigitInput("Right Digit");
        for (EditText input : new EditText[]{choiceLeft, choiceMiddle, choiceRight}) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(54), 1);
            params.setMargins(dp(3), 5, dp(3), dp(8)); digitRow.addView(input, params);
        }
    }

    /**
     * The Half/Full pair behaves like a radio group: each click flips halfRedBracket and repaints
     * both buttons. generate reads the flag when bids are added.
     */
    private void addRedBracketControls() {
        options.addView(optionLabel("Bracket Type"));
        LinearLayout row = new LinearLayout(this); row.setOrientation(LinearLayout.HORIZONTAL); options.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button half = choiceButton("Half"), full = choiceButton("Full");
        Drawable halfBackground = half.getBackground(), fullBackground = full.getBackground();
        ColorStateList halfText = half.getTextColors(), fullText = full.getTextColors();
        LinearLayout.LayoutParams halfParams = new LinearLayout.LayoutParams(0, dp(50), 1);
        halfParams.setMargins(dp(3), 0, dp(3), dp(8));
        LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(0, dp(50), 1);
        fullParams.setMargins(dp(3), 0, dp(3), dp(8));
        row.addView(half, halfParams);
        row.addView(full, fullParams);
        setPanelTypeSelected(half, true, halfBackground, halfText);
        setPanelTypeSelected(full, false, fullBackground, fullText);
        half.setOnClickListener(v -> {
            halfRedBracket = true;
            setPanelTypeSelected(half, true, halfBackground, halfText);
            setPanelTypeSelected(full, false, fullBackground, fullText);
        });
        full.setOnClickListener(v -> {
            halfRedBracket = false;
            setPanelTypeSelected(half, false, halfBackground, halfText);
            setPanelTypeSelected(full, true, fullBackground, fullText);
        });
    }

    /**
     * These four modes share the tap-a-digit UI, keep the points value between adds, and show a
     * Snackbar count after each add.
     */
    private boolean isDigitBulkMode() {
        return mode.equals("single_bulk") || mode.equals("jodi_bulk")
                || mode.equals("single_pana_bulk") || mode.equals("double_pana_bulk");
    }

    /**
     * Lays out digits 0–9 in two rows of five. The index%5 check creates a row before the first
     * button, so row is never null when used.
     */
    private void addBulkDigitRow() {
        options.addView(optionLabel("Select result digit"));
        LinearLayout row = null;
        for (int index = 0; index < 10; index++) {
            if (index % 5 == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER);
                options.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            String value = String.valueOf(index);
            Button button = choiceButton(value);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(52), 1);
            params.setMargins(dp(3), 0, dp(3), dp(8));
            row.addView(button, params);
            // Each tap sets the digit and adds bids immediately, using whatever is currently in
            // the points field.
            button.setOnClickListener(v -> {
                selectedValue = value;
                addBids();
            });
        }
    }

    private TextView optionLabel(String text) { TextView v = new TextView(this); v.setText(text); v.setTextColor(Color.DKGRAY); v.setTextSize(14); v.setTypeface(getResources().getFont(R.font.gilroy_semi_bold)); v.setPadding(0, dp(8), 0, dp(6)); return v; }

    /**
     * Buttons start with the same inactive look that setPanelTypeSelected applies when a button is
     * deselected, so toggling back restores it exactly.
     */
    private Button choiceButton(String value) { Button b = new Button(this); b.setText(value); b.setTextSize(14); b.setAllCaps(false); b.setTypeface(getResources().getFont(R.font.gilroy_medium)); b.setBackgroundResource(R.drawable.special_choice_inactive); b.setBackgroundTintList(ColorStateList.valueOf(0xFFFCE8EF)); b.setTextColor(0xFF71364A); return b; }

    /**
     * Single-select row: a click sets selectedValue and highlights only the clicked button among
     * every button in choiceButtons. The highlight is cleared after each successful add.
     */
    private void addChoiceRow(String title, String[] values, boolean multi) {
        options.addView(optionLabel(title));
        HashMap<Button, Drawable> backgrounds = new HashMap<>();
        HashMap<Button, ColorStateList> textColors = new HashMap<>();
        LinearLayout row = null;
        for (int index = 0; index < values.length; index++) {
            if (index % 5 == 0) { row = new LinearLayout(this); row.setOrientation(LinearLayout.HORIZONTAL); row.setGravity(Gravity.CENTER); options.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); }
            String value = values[index]; Button b = choiceButton(value); choiceButtons.add(b); backgrounds.put(b, b.getBackground()); textColors.put(b, b.getTextColors());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, dp(48), 1); p.setMargins(dp(2), 0, dp(2), dp(8)); row.addView(b, p);
            b.setOnClickListener(v -> {
                selectedValue = value;
                for (Button x : choiceButtons) setPanelTypeSelected(x, x == b, backgrounds.get(x), textColors.get(x));
            });
        }
    }

    /**
     * Multi-select toggle for SP, DP and TP. The size>1 guard keeps at least one type selected, so
     * a tap on the last remaining type only repaints it as selected again.
     */
    private void addTypeRow() {
        options.addView(optionLabel("Panel type (one or more)"));
        LinearLayout row = new LinearLayout(this); row.setOrientation(LinearLayout.HORIZONTAL); options.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        String[] panaTypes = {"SP", "DP", "TP"};
        for (int i = 0; i < 3; i++) {
            String value = panaTypes[i]; Button b = choiceButton(value);
            Drawable defaultBackground = b.getBackground(); ColorStateList defaultTextColors = b.getTextColors();
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, dp(48), 1); p.setMargins(dp(3), 5, dp(3), dp(8)); row.addView(b, p);
            setPanelTypeSelected(b, value.equals("SP"), defaultBackground, defaultTextColors);
            b.setOnClickListener(v -> {
                if (selectedPanaTypes.contains(value)) { if (selectedPanaTypes.size() > 1) selectedPanaTypes.remove(value); } else selectedPanaTypes.add(value);
                setPanelTypeSelected(b, selectedPanaTypes.contains(value), defaultBackground, defaultTextColors);
            });
        }
    }

    /**
     * The background and colour arguments are not read: both states are painted from fixed
     * resources, which is why addBids can pass null for them.
     */
    private void setPanelTypeSelected(Button button, boolean selected, Drawable defaultBackground, ColorStateList defaultTextColors) {
        if (selected) {
            button.setBackgroundResource(R.drawable.btnbackground);
            button.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.homered)));
            button.setTextColor(Color.WHITE);
            button.setElevation(dp(3));
        } else {
            button.setBackgroundResource(R.drawable.special_choice_inactive);
            button.setBackgroundTintList(ColorStateList.valueOf(0xFFFCE8EF));
            button.setTextColor(0xFF71364A);
            button.setElevation(0);
        }
        button.setAlpha(1f);
    }

    /**
     * Clears whatever the options panel held first, then adds an Odd/Even pair. Neither starts
     * selected, and a tap both highlights it and adds the five matching digits at once.
     */
    private void addOddEvenControls() {
        options.removeAllViews();
        options.addView(optionLabel("Choose Game Type")); LinearLayout typeRow = new LinearLayout(this); typeRow.setOrientation(LinearLayout.HORIZONTAL); options.addView(typeRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Button oddButton = choiceButton("Odd"), evenButton = choiceButton("Even");
        Drawable oddBg = oddButton.getBackground(), evenBg = evenButton.getBackground();
        ColorStateList oddText = oddButton.getTextColors(), evenText = evenButton.getTextColors();
        LinearLayout.LayoutParams oddParams = new LinearLayout.LayoutParams(0, dp(48), 1);
        oddParams.setMargins(0, 0, dp(6), dp(8));
        LinearLayout.LayoutParams evenParams = new LinearLayout.LayoutParams(0, dp(48), 1);
        evenParams.setMargins(dp(6), 0, 0, dp(8));
        typeRow.addView(oddButton, oddParams);
        typeRow.addView(evenButton, evenParams);
        setPanelTypeSelected(oddButton, false, oddBg, oddText);
        setPanelTypeSelected(evenButton, false, evenBg, evenText);
        oddButton.setOnClickListener(v -> {
            setPanelTypeSelected(oddButton, true, oddBg, oddText);
            setPanelTypeSelected(evenButton, false, evenBg, evenText);
            selectedValue = "odd";
            addBids();
        });
        evenButton.setOnClickListener(v -> {
            setPanelTypeSelected(oddButton, false, oddBg, oddText);
            setPanelTypeSelected(evenButton, true, evenBg, evenText);
            selectedValue = "even";
            addBids();
        });
    }

    /**
     * Fetches the wallet balance, bid limits and bid date for this game. A failed or empty
     * response leaves them at zero or empty, which blocks later adds through the wallet check.
     */
    private void loadGameData() {
        JsonObject b = new JsonObject(); b.addProperty("app_key", AppConstent.APPKeyCode); b.addProperty("user_id", userId); b.addProperty("game_id", gameId); progress.show();
        api.apigetcurrentdate(b).enqueue(new Callback<JsonObject>() { public void onResponse(Call<JsonObject> c, Response<JsonObject> r) { progress.dismiss(); if (!r.isSuccessful() || r.body() == null) { error("Unable to load game details"); return; } JsonObject o=r.body(); walletAmount=num(o,"wallet_amt"); minBid=num(o,"min_bid_amount"); maxBid=num(o,"max_bid_amount"); date=str(o,"new_date",str(o,"date","")); wallet.setText("₹ "+walletAmount); } public void onFailure(Call<JsonObject> c, Throwable t) { progress.dismiss(); error(getString(R.string.serverError)); }});
    }

    /**
     * Any missing key, null or non-numeric value becomes 0 instead of throwing.
     */
    private static int num(JsonObject o,String k){try{return o.get(k).getAsInt();}catch(Exception e){return 0;}}
    /**
     * Returns the default d for a missing key or a value that can't be read as a string. The date
     * lookup nests two calls, so new_date wins, then date, then "".
     */
    private static String str(JsonObject o,String k,String d){try{return o.get(k).getAsString();}catch(Exception e){return d;}}

    /**
     * Validates points, expands the current selection into bid values, and merges them into the
     * list only if the whole batch fits the wallet. The wallet check runs before anything is
     * written, so a rejected batch leaves the list unchanged.
     */
    private void addBids() {
        int pts;
        // An empty or non-numeric points field stops here with a field error before any
        // mode-specific checks.
        try { pts = Integer.parseInt(points.getText().toString().trim()); } catch (Exception e) { points.setError("Enter points"); return; }
        if (minBid > 0 && pts < minBid) { error("Minimum bid is " + minBid); return; }
        if (maxBid > 0 && pts > maxBid) { error("Maximum bid is " + maxBid); return; }
        String chosenValue = selectedEntryValue();
        if (mode.equals("choice_pana")) {
            if (!chosenValue.matches("\\d{3}") || !allPanas().contains(chosenValue)) { error("Enter a valid SP, DP or TP panel"); return; }
            // SP is tested first, then DP; anything else that passed the table check above is TP.
            // With only DP selected, entering a panel from SP gives "Entered panel is SP. Please
            // select SP first."
            String selectedType = SP.contains(chosenValue) ? "SP" : DP.contains(chosenValue) ? "DP" : "TP";
            if (!selectedPanaTypes.contains(selectedType)) { error("Entered panel is " + selectedType + ". Please select " + selectedType + " first."); return; }
        }
        List<String> generated = generate(chosenValue);
        if (generated.isEmpty()) { error("Please select or enter a valid value"); return; }
        String session = ((RadioButton) findViewById(R.id.special_open)).isChecked() ? "Open" : "Close";
        // Projected total counts replacements as the difference in points. Example: total 100
        // including "5"/Open at 10, adding 20 points for "5" and "7" in Open gives 100 + (20 − 10)
        // + (20 − 0) = 130.
        int projected = currentTotal();
        for (String d : generated) {
            String type = typeFor(d); int existing = findBid(d, type, session);
            projected += pts - (existing >= 0 ? bids.get(existing).points : 0);
        }
        if (projected > walletAmount) { error("Insufficient wallet balance. Required: " + projected); return; }
        for (String d : generated) {
            String type = typeFor(d); int existing = findBid(d, type, session);
            // Existing bids with the same digit, type and session get the new points, so adding
            // twice never duplicates a row.
            if (existing >= 0) bids.get(existing).points = pts; else bids.add(new Bid(d, pts, session, type));
        }
        digits.setText("");
        if (mode.equals("choice_pana")) { choiceLeft.setText(""); choiceMiddle.setText(""); choiceRight.setText(""); choiceLeft.requestFocus(); }
        // Bulk modes keep the points value so several digits can be tapped in a row. Only buttons
        // in choiceButtons are deselected; the odd/even and bracket buttons keep their highlight.
        if (!isDigitBulkMode()) points.setText(""); selectedValue = ""; for (Button x : choiceButtons) setPanelTypeSelected(x, false, null, null); render();
        if (isDigitBulkMode()) {
            Snackbar notice = Snackbar.make(findViewById(R.id.special_root), generated.size() + " bids for digit " + chosenValue + " added", Snackbar.LENGTH_SHORT);
            notice.getView().setBackgroundColor(getColor(R.color.greenhome));
            notice.show();
        }
    }

    /**
     * choice_pana reads the three boxes. Otherwise the typed text is used only while its row is
     * visible, and the last tapped value is used when the row is hidden.
     */
    private String selectedEntryValue() {
        if (mode.equals("choice_pana")) return choiceLeft.getText().toString().trim() + choiceMiddle.getText().toString().trim() + choiceRight.getText().toString().trim();
        return digitsRow.getVisibility() == View.VISIBLE ? digits.getText().toString().trim() : selectedValue;
    }

    /**
     * Turns one raw input into the list of bid values for the current mode. The LinkedHashSet
     * drops duplicates while keeping generation order, and an empty result means invalid input.
     * Mode branches return early, and only modes without a branch fall through to tokenize and
     * validToken at the end.
     */
    private List<String> generate(String input) {
        LinkedHashSet<String> out = new LinkedHashSet<>(); String clean = input.trim().toLowerCase(Locale.US);
        if (mode.equals("single_bulk") && clean.matches("\\d")) { out.add(clean); return new ArrayList<>(out); }
        if (mode.equals("jodi_bulk") && clean.matches("\\d")) {
            int result = Integer.parseInt(clean);
            // Lists every two-digit jodi whose digits sum to the result modulo 10. Example: result
            // 3 gives "03" for first 0, and for first 5 gives (3 − 5 + 10) % 10 = 8, so "58" (5 +
            // 8 = 13).
            for (int first = 0; first < 10; first++) out.add(String.format(Locale.US, "%d%d", first, (result - first + 10) % 10));
            return new ArrayList<>(out);
        }
        if (mode.equals("single_pana_bulk") && clean.matches("\\d")) {
            int result = Integer.parseInt(clean);
            // Keeps SP panels whose digit sum ends in the chosen digit. For example, 120 has sum
            // 3, so it appears when 3 is tapped.
            for (String pana : SP) if (sum(pana) % 10 == result) out.add(pana);
            return new ArrayList<>(out);
        }
        if (mode.equals("double_pana_bulk") && clean.matches("\\d")) {
            int result = Integer.parseInt(clean);
            for (String pana : DP) if (sum(pana) % 10 == result) out.add(pana);
            return new ArrayList<>(out);
        }
        if(mode.equals("red_bracket")){
            // Half uses the five listed jodis; Full adds their reversed forms, giving ten.
            out.addAll(halfRedBracket
                    ? Arrays.asList("05","16","27","38","49")
                    : Arrays.asList("05","16","27","38","49","50","61","72","83","94"));
            return new ArrayList<>(out);
        }
        if(mode.equals("odd_even")){
            // Only the exact words produced by the Odd/Even buttons match. Any other value yields
            // an empty list.
            if(clean.equals("odd")) out.addAll(Arrays.asList("1","3","5","7","9"));
            if(clean.equals("even")) out.addAll(Arrays.asList("0","2","4","6","8"));
            return new ArrayList<>(out);
        }
        // Pairs each digit with its +5 partner and emits both orders. "12" uses families {1,6} and
        // {2,7}, giving 12, 21, 17, 71, 62, 26, 67 and 76. A repeated input like "11" collapses to
        // 11, 16, 61 and 66 after de-duplication.
        if(mode.equals("group_jodi")) { if (clean.matches("\\d{2}")) { int first = clean.charAt(0) - '0', second = clean.charAt(1) - '0'; int[] firstFamily = {first, (first + 5) % 10}, secondFamily = {second, (second + 5) % 10}; for (int a : firstFamily) for (int b : secondFamily) { out.add("" + a + b); out.add("" + b + a); } } return new ArrayList<>(out); }
        // Emits d+i and i+d for every i. The doubled jodi such as "33" is produced twice but kept
        // once, so each digit yields 19 jodis.
        if(mode.equals("digit_jodi") && clean.matches("\\d")) {for(int i=0;i<10;i++){out.add(clean+i);out.add(i+clean);}return new ArrayList<>(out);}
        // Applies the same digit-sum rule as the bulk pana modes, but across every selected type
        // table, in SP, DP, TP order.
        if(mode.equals("sp_dp_tp") && clean.matches("\\d")) {int result=Integer.parseInt(clean); if(selectedPanaTypes.contains("SP")) for(String p:SP) if(sum(p)%10==result) out.add(p); if(selectedPanaTypes.contains("DP")) for(String p:DP) if(sum(p)%10==result) out.add(p); if(selectedPanaTypes.contains("TP")) for(String p:TP) if(sum(p)%10==result) out.add(p); return new ArrayList<>(out);}
        // Keeps panels from the chosen table whose every digit occurs among the four motor digits.
        // With "1289", sp_motor yields 128, 129, 189 and 289, while 120 is skipped because 0 is
        // missing.
        if((mode.equals("sp_motor")||mode.equals("dp_motor"))){if(!clean.matches("\\d{4}"))return new ArrayList<>();Set<String> source=mode.equals("sp_motor")?SP:DP;for(String p:source){boolean ok=true;for(char c:p.toCharArray())if(clean.indexOf(c)<0)ok=false;if(ok)out.add(p);}return new ArrayList<>(out);}
        // Only a value from SP is accepted. Allowed digits are the input's digits plus each one's
        // +5 partner, and candidates must also match the input's digit sum modulo 5. For "120" the
        // allowed set is {1,6,2,7,0,5} and the target is 3, so 125 (sum 8) qualifies but 126 (sum
        // 9) does not.
        if(mode.equals("panel_group")) { if (!SP.contains(clean)) return new ArrayList<>(); LinkedHashSet<Character> allowed=new LinkedHashSet<>(); for(char c:clean.toCharArray()){allowed.add(c);allowed.add((char)(((c-'0'+5)%10)+'0'));} int target=sum(clean)%5; for(String p:SP){boolean ok=true;for(char c:p.toCharArray())if(!allowed.contains(c))ok=false;if(ok&&sum(p)%5==target)out.add(p);} return new ArrayList<>(out); }
        // Keeps any panel from all three tables that contains both digits. For an input like "11"
        // both checks look for the same digit, so every panel containing a 1 matches.
        if(mode.equals("two_digit_panel")) { if(!clean.matches("\\d{2}"))return new ArrayList<>();for(String p:allPanas())if(p.indexOf(clean.charAt(0))>=0&&p.indexOf(clean.charAt(1))>=0)out.add(p);return new ArrayList<>(out); }
        // Exactly one bid, and only for a value present in one of the tables. The type check has
        // already been done in addBids.
        if(mode.equals("choice_pana")) return clean.matches("\\d{3}") && allPanas().contains(clean) ? new ArrayList<>(Collections.singletonList(clean)) : new ArrayList<>();
        // Unit size for splitting run-together digits in tokenize: 3 for pana or panel modes and 0
        // otherwise. The bulk branches of 1 and 2 only apply when their early single-digit branch
        // did not match.
        int unit = mode.equals("single_bulk") ? 1 : mode.equals("jodi_bulk") ? 2 : mode.contains("pana") || mode.contains("panel") ? 3 : 0;
        // One bad token discards the whole entry, not just that token.
        for (String token : tokenize(clean, unit)) { if (validToken(token)) out.add(token); else return new ArrayList<>(); }
        return new ArrayList<>(out);
    }

    /**
     * Splits on any run of non-digits and skips the empty part a leading separator produces. A run
     * whose length is a multiple of the unit is cut into chunks: with unit 3, "120123" becomes
     * "120" and "123", while "1234" stays whole and later fails validation.
     */
    private List<String> tokenize(String input, int unit) {
        ArrayList<String> values = new ArrayList<>(); for (String part : input.split("\\D+")) {
            if (part.isEmpty()) continue;
            if (unit > 0 && part.length() > unit && part.length() % unit == 0) for (int i = 0; i < part.length(); i += unit) values.add(part.substring(i, i + unit)); else values.add(part);
        }
        return values;
    }

    /**
     * Modes that reach here without a pana or panel name are rejected outright. The rest accept
     * any value from SP, DP or TP.
     */
    private boolean validToken(String s) { if(mode.equals("single_bulk"))return s.matches("\\d");if(mode.equals("jodi_bulk"))return s.matches("\\d{2}");if(mode.equals("single_pana_bulk"))return SP.contains(s);if(mode.equals("double_pana_bulk"))return DP.contains(s);if(!(mode.contains("pana")||mode.contains("panel")))return false;return allPanas().contains(s); }

    /**
     * Builds a fresh combined set on each call, in SP, DP, TP order, which sets the order of
     * two_digit_panel results.
     */
    private static Set<String> allPanas(){LinkedHashSet<String>all=new LinkedHashSet<>();all.addAll(SP);all.addAll(DP);all.addAll(TP);return all;}

    /**
     * Digit sum of a numeric string. For example, "589" gives 22, and 22 % 10 = 2 places it under
     * result digit 2.
     */
    private static int sum(String p){int x=0;for(char c:p.toCharArray())x+=c-'0';return x;}

    /**
     * Classifies purely by length and table membership, so a three-digit value outside SP and DP
     * is labelled Triple Pana without further checks.
     */
    private String typeFor(String value) { return value.length() == 1 ? "Single Digit" : value.length() == 2 ? "Jodi Digit" : SP.contains(value) ? "Single Pana" : DP.contains(value) ? "Double Pana" : "Triple Pana"; }
    /**
     * Linear search returning the index of the bid with the same digit, type and session, or -1
     * when there is none.
     */
    private int findBid(String digit, String type, String session){for(int i=0;i<bids.size();i++){Bid b=bids.get(i);if(b.digit.equals(digit)&&b.type.equals(type)&&b.session.equals(session))return i;}return -1;}

    private int currentTotal(){int t=0;for(Bid b:bids)t+=b.points;return t;}

    /**
     * Rebuilds every row from the bid list. Each remove button captures its index, which stays
     * correct because every removal triggers a full re-render with fresh indices. Row colours
     * alternate by index, and Open sessions are green while Close sessions are red.
     */
    private void render(){rows.removeAllViews();for(int i=0;i<bids.size();i++){Bid b=bids.get(i);LinearLayout row=new LinearLayout(this);row.setGravity(Gravity.CENTER_VERTICAL);row.setPadding(dp(12),dp(8),dp(4),dp(8));row.setBackgroundColor(i%2==0?0xFFF3F3F3:Color.WHITE);row.addView(rowCell(b.digit,1,Color.DKGRAY));row.addView(rowCell(String.valueOf(b.points),1,Color.DKGRAY));TextView typeCell=rowCell(shortBidType(b.type)+" ("+b.session.toUpperCase(Locale.US)+")",1.2f,b.session.equals("Open")?getColor(R.color.greenhome):getColor(R.color.homered));typeCell.setTextSize(13);typeCell.setEllipsize(TextUtils.TruncateAt.END);row.addView(typeCell);Button remove=new Button(this);remove.setText("×");remove.setTextColor(getColor(R.color.homered));int at=i;remove.setOnClickListener(v->{bids.remove(at);render();});row.addView(remove,new LinearLayout.LayoutParams(dp(48),dp(40)));rows.addView(row);}tableHeader.setVisibility(bids.isEmpty()?View.GONE:View.VISIBLE);count.setText(bids.size()+" bids");total.setText("Total: "+currentTotal());updateSubmitButtonState();}
    private TextView rowCell(String value,float weight,int color){TextView cell=new TextView(this);cell.setText(value);cell.setTextColor(color);cell.setGravity(Gravity.CENTER_VERTICAL);cell.setTypeface(getResources().getFont(R.font.gilroy_medium));cell.setSingleLine(true);cell.setTextSize(14);cell.setLayoutParams(new LinearLayout.LayoutParams(0,dp(46),weight));return cell;}

    /**
     * Unknown types are shown unchanged, so a new type string still renders.
     */
    private String shortBidType(String type){
        if(type.equals("Single Digit")) return "SD";
        if(type.equals("Jodi Digit")) return "JD";
        if(type.equals("Single Pana")) return "SP";
        if(type.equals("Double Pana")) return "DP";
        if(type.equals("Triple Pana")) return "TP";
        return type;
    }
    /**
     * Submit is enabled only while bids exist. It is called after every render and after each
     * submit outcome to restore the button from its in-flight look.
     */
    private void updateSubmitButtonState(){boolean active=!bids.isEmpty();submit.setEnabled(active);submit.setBackgroundResource(active?R.drawable.btnbackground:R.drawable.special_submit_disabled);submit.setBackgroundTintList(ColorStateList.valueOf(getColor(active?R.color.homered:R.color.gray)));submit.setTextColor(active?Color.WHITE:Color.DKGRAY);submit.setAlpha(1f);submit.setElevation(active?dp(4):0);}
    private void styleAddButton(){addButton.setEnabled(true);addButton.setBackgroundResource(R.drawable.btnbackground);addButton.setBackgroundTintList(ColorStateList.valueOf(getColor(R.color.homered)));addButton.setTextColor(Color.WHITE);addButton.setAlpha(1f);addButton.setElevation(dp(4));}

    /**
     * Clears any existing tint before applying the filled or outline style.
     */
    private void styleDialogAction(Button button, boolean filled) {
        button.setBackgroundTintList(null);
        button.setBackgroundResource(filled ? R.drawable.btnbackground : R.drawable.special_dialog_cancel);
        button.setBackgroundTintList(ColorStateList.valueOf(getColor(filled ? R.color.homered : R.color.white)));
        button.setTextColor(filled ? Color.WHITE : getColor(R.color.homered));
        button.setTypeface(getResources().getFont(R.font.gilroy_semi_bold));
        button.setMinWidth(dp(112));
        button.setPadding(dp(18), 0, dp(18), 0);
        button.setAlpha(1f);
    }

    /**
     * Dialog buttons exist only once the dialog is shown, so their styling and spacing are applied
     * in the show listener. Nothing is sent until Confirm is tapped.
     */
    private void confirmSubmit() {
        if(bids.isEmpty()) return;
        AlertDialog dialog=new AlertDialog.Builder(this)
                .setTitle("Confirm Bid")
                .setMessage(buildConfirmationMessage())
                .setNegativeButton("Cancel",null)
                .setPositiveButton("Confirm",(d,w)->submit())
                .create();
        dialog.setOnShowListener(ignored -> {
            Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            styleDialogAction(confirm, true);
            ViewGroup.LayoutParams confirmRawParams = confirm.getLayoutParams();
            if (confirmRawParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams confirmParams = (ViewGroup.MarginLayoutParams) confirmRawParams;
                confirmParams.setMarginStart(dp(8));
                confirm.setLayoutParams(confirmParams);
            }

            Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            styleDialogAction(cancel, false);
            ViewGroup.LayoutParams cancelRawParams = cancel.getLayoutParams();
            if (cancelRawParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams cancelParams = (ViewGroup.MarginLayoutParams) cancelRawParams;
                cancelParams.setMarginEnd(dp(8));
                cancel.setLayoutParams(cancelParams);
            }
        });
        dialog.show();
    }

    /**
     * Summarises counts and points per type in a fixed order, omitting types with no bids, then
     * lists individual bids. Single Digit and Jodi Digit keep their full names in the summary.
     */
    private String buildConfirmationMessage() {
        StringBuilder message = new StringBuilder();
        List<String> types = Arrays.asList("Single Digit", "Jodi Digit", "Single Pana", "Double Pana", "Triple Pana");
        for (String type : types) {
            int entries = 0;
            int pointsForType = 0;
            for (Bid bid : bids) {
                if (type.equals(bid.type)) {
                    entries++;
                    pointsForType += bid.points;
                }
            }
            if (entries > 0) {
                String shortName = type.equals("Single Pana") ? "SP" :
                        type.equals("Double Pana") ? "DP" :
                                type.equals("Triple Pana") ? "TP" : type;
                message.append(shortName).append(": ")
                        .append(entries).append(" bids • ")
                        .append(pointsForType).append(" points\n");
            }
        }

        message.append("\nBid List\n");
        // Caps the listing at 30. With 45 bids, 30 are listed followed by "+15 more bids".
        int limit = Math.min(bids.size(), 30);
        for (int i = 0; i < limit; i++) {
            Bid bid = bids.get(i);
            message.append(bid.digit).append(" - ").append(bid.points)
                    .append(" (").append(bid.session).append(")\n");
        }
        if (bids.size() > limit) {
            message.append("+").append(bids.size() - limit).append(" more bids\n");
        }
        message.append("\nTotal Bids: ").append(bids.size())
                .append("\nTotal Amount: ").append(currentTotal());
        return message.toString();
    }

    /**
     * Splits bids into one group per type in a fixed order. Each group becomes a separate request,
     * and submitGroup sends them one at a time.
     */
    private void submit(){
        ArrayList<ArrayList<Bid>> groups=new ArrayList<>();
        for(String type:Arrays.asList("Single Digit","Jodi Digit","Single Pana","Double Pana","Triple Pana")){
            ArrayList<Bid> group=new ArrayList<>();
            for(Bid bid:bids)if(type.equals(bid.type))group.add(bid);
            if(!group.isEmpty())groups.add(group);
        }
        // The button is disabled and dimmed while requests run, and updateSubmitButtonState
        // re-enables it on finish or failure.
        progress.show();submit.setEnabled(false);submit.setAlpha(0.65f);submitGroup(groups,0,"Bid submitted");
    }

    /**
     * Posts groups in sequence, each from the previous one's success callback. A successful group
     * is removed from the list before moving on, so after a failure only the unsent groups,
     * including the failed one, remain for a retry.
     */
    private void submitGroup(ArrayList<ArrayList<Bid>> groups,int index,String lastMessage){
        // After the last group, the most recent server message is shown. OK opens Home and closes
        // this task's activities.
        if(index>=groups.size()){progress.dismiss();updateSubmitButtonState();AlertDialog success=new AlertDialog.Builder(this).setTitle("Bid Successfully Submitted").setMessage(lastMessage).setPositiveButton("OK",(d,w)->{startActivity(new Intent(this,Home.class));finishAffinity();}).create();success.setOnShowListener(ignored->styleDialogAction(success.getButton(AlertDialog.BUTTON_POSITIVE),true));success.show();return;}
        ArrayList<Bid> group=groups.get(index);JsonArray result=new JsonArray();int groupTotal=0;for(Bid b:group){groupTotal+=b.points;JsonObject o=new JsonObject();o.addProperty("session",b.session);o.addProperty("digits",b.digit);o.addProperty("closedigits","");o.addProperty("points",String.valueOf(b.points));result.add(o);}
        // The top-level session and pana come from the group's first bid, while each entry in
        // result carries its own session.
        JsonObject n=new JsonObject();n.addProperty("user_id",userId);n.addProperty("Gamename",gameTitle);n.addProperty("totalbit",String.valueOf(groupTotal));n.addProperty("gameid",gameId);n.addProperty("pana",group.get(0).type);n.addProperty("bid_date",date);n.addProperty("session",group.get(0).session);n.add("result",result);JsonObject body=new JsonObject();body.addProperty("app_key",AppConstent.APPKeyCode);body.add("new_result",n);
        // Success requires the body's status to be the string "true"; its msg carries forward as
        // the message shown at the end.
        api.apisubmitbid(body).enqueue(new Callback<JsonObject>(){public void onResponse(Call<JsonObject>c,Response<JsonObject>r){if(r.isSuccessful()&&r.body()!=null&&"true".equals(str(r.body(),"status","false"))){bids.removeAll(group);render();submitGroup(groups,index+1,str(r.body(),"msg",lastMessage));}else{progress.dismiss();updateSubmitButtonState();error(r.body()!=null?str(r.body(),"msg","Bid failed"):"Bid failed");}}public void onFailure(Call<JsonObject>c,Throwable t){progress.dismiss();updateSubmitButtonState();error(getString(R.string.serverError));}});
    }

    private void error(String message){Snackbar.make(findViewById(R.id.special_root),message,Snackbar.LENGTH_LONG).show();}
    /**
     * Converts dp to pixels with rounding. At a density of 2.75, dp(48) gives 132 pixels.
     */
    private int dp(int v){return Math.round(v*getResources().getDisplayMetrics().density);}
    /**
     * Splits on single spaces into an insertion-ordered set, so lookups are constant time and
     * iteration follows the written order.
     */
    private static Set<String> set(String values){return new LinkedHashSet<>(Arrays.asList(values.split(" ")));}
    /**
     * Points is the only mutable field because addBids overwrites it when the same digit, type and
     * session is added again.
     */
    private static class Bid{final String digit,session,type;int points;Bid(String d,int p,String s,String t){digit=d;points=p;session=s;type=t;}}
}

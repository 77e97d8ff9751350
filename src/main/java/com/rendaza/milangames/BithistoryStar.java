package com.rendaza.milangames;

import android.os.Bundle;

import com.rendaza.milangames.Utility.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

/** The user's bids on the markets, with their status (Home only opens it with screen "1"). */
public class BithistoryStar extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletScreen(R.layout.wallet_list, "Bid History");
        history(ApiClient.getClient().apibidhistorydata(body()), findViewById(R.id.wallet_rows), r -> bid(r) + "  " + r.getString("status"));
    }

    /** A bid's row up to its date; Winhistorystar's rows start the same. */
    static String bid(JSONObject r) throws JSONException {
        String close = r.optString("closedigits");
        return r.getString("game_name") + " " + r.getString("pana") + " " + r.getString("session") + "\nDigits "
                + r.getString("digits") + (close.isEmpty() ? "" : "-" + close) + "  Points " + r.getString("points")
                + "  " + r.getString("bid_date");
    }
}

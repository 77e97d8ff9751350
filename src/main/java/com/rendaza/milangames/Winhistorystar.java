package com.rendaza.milangames;

import android.os.Bundle;

import com.rendaza.milangames.Utility.ApiClient;

/** The user's won bids with their winnings (Home only opens it with screen "1"). */
public class Winhistorystar extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletScreen(R.layout.wallet_list, "Win History");
        history(ApiClient.getClient().apiwininghistorydata(body()), findViewById(R.id.wallet_rows), r -> BithistoryStar.bid(r) + "  Won " + r.getString("win_amount"));
    }
}

package com.rendaza.milangames;

import android.os.Bundle;
import android.widget.TextView;

import com.rendaza.milangames.Utility.ApiClient;

/** The user's won bids with their winnings (Home only opens it with screen "1"). */
public class Winhistorystar extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_list);
        ((TextView) findViewById(R.id.wallet_title)).setText("Win History");
        findViewById(R.id.wallet_back).setOnClickListener(v -> onBackPressed());
        history(ApiClient.getClient().apiwininghistorydata(body()), findViewById(R.id.wallet_rows), r -> BithistoryStar.bid(r) + "  Won " + r.getString("win_amount"));
    }
}

package com.rendaza.milangames;

import android.os.Bundle;

import com.rendaza.milangames.Utility.ApiClient;

/** Wallet statement (passbook): every credit and debit of the wallet with the balance after it. */
public class DepositHistory extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletScreen(R.layout.wallet_list, "Wallet Statement");
        history(ApiClient.getClient().apiwallettransactionhistory(body()), findViewById(R.id.wallet_rows), r -> r.getString("narration") + "\n" + (r.getString("type").equals("credit") ? "+" : "-")
                + r.getString("amount") + "  Balance " + r.getString("balance_after") + "  " + r.getString("date"));
    }
}

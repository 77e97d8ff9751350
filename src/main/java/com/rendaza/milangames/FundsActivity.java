package com.rendaza.milangames;

import android.content.Intent;
import android.os.Bundle;

/**
 * Funds tab of the bottom bar: entries to add and withdraw points, bank details and the wallet
 * statement.
 */
public class FundsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        walletScreen(R.layout.activity_funds, "Funds");
        int[] ids = {R.id.funds_add, R.id.funds_withdraw, R.id.funds_bank, R.id.funds_history};
        Class<?>[] screens = {PointAddActivity.class, Withdrawpoint.class, PBankDetail.class, DepositHistory.class};
        for (int i = 0; i < ids.length; i++) {
            Class<?> screen = screens[i];
            findViewById(ids[i]).setOnClickListener(v -> startActivity(new Intent(this, screen)));
        }
    }
}

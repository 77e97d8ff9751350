/*
 * Shows a two-column table of game names and rates, each rate given as cost : earning from the
 * game_rates array.
 */
package com.rendaza.milangames;

import android.os.Bundle;

import com.rendaza.milangames.Utility.ApiClient;

/** The games' rates: points won for the points played. */
public class Gamerates extends BaseActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        table("Game Rates", ApiClient.getClient().apigamerates(body()), "game_rates", new String[]{"Game", "Rate"},
                m -> new String[]{m.getString("game_name"), m.getString("cost_amount") + " : " + m.getString("earning_amount")});
    }
}

/*
 * Shows a Time Table built by table from the dashboard reply: each object in "result" becomes one
 * row of game name, open time and close time under a Market/Open/Close header.
 */
package com.rendaza.milangames;

import android.os.Bundle;

import com.rendaza.milangames.Utility.ApiClient;

/** Each market's open and close time, from the dashboard data. */
public class TimeTableActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        table("Time Table", ApiClient.getClient().apigetdashboarddata(body()), "result", new String[]{"Market", "Open", "Close"},
                m -> new String[]{m.getString("game_name"), m.getString("open_time"), m.getString("close_time")});
    }
}

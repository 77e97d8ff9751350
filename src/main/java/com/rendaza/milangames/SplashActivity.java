/*
 * Shows the splash layout and starts OneSignal with a notification permission prompt. It then
 * seeds the shared preferences file and routes after a three-second delay. A stored `userid` leads
 * to Home, and its absence leads to LoginAppActivity. Pending delayed work is dropped in onDestroy
 * so that a destroyed splash cannot launch anything.
 */
package com.rendaza.milangames;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

public class SplashActivity extends AppCompatActivity {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    String pinenter = "";
    SharedPreferences prefs;
    String userid;
    String player_id;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        // OneSignal Initialization
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

        // requestPermission will show the native Android notification permission prompt.
        OneSignal.getNotifications().requestPermission(true, Continue.with(r -> {
            if (r.isSuccess()) {
                boolean granted = r.getData();
            }
        }));

        // The preferences file name is a literal string, so every reader and writer of these keys
        // must use exactly the same name.
        prefs = getSharedPreferences("MilnGMMEsNSharePrfs",MODE_PRIVATE);
        userid = prefs.getString("userid", null);
        player_id = prefs.getString("player_id", null);
        pinenter = prefs.getString("pinenter", null);

        // A missing player_id is filled with a fixed default, and "countdown" is reset to "0" on
        // every launch in both branches.
        if (player_id == null){
            player_id = "payerid123123";
            SharedPreferences.Editor editor = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).edit();
            editor.putString("player_id", player_id);
            editor.putString("countdown", "0");
            editor.apply();
        }else {
            SharedPreferences.Editor editor = getSharedPreferences("MilnGMMEsNSharePrfs", MODE_PRIVATE).edit();
            editor.putString("countdown", "0");
            editor.apply();
        }

        // The Home path finishes the splash, but the login path does not, so the splash remains on
        // the back stack beneath the login screen.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (userid!=null){
                    Intent i = new Intent(SplashActivity.this, Home.class);
                    startActivity(i);
                    finish();
                }
                else {
                    Intent intent = new Intent(SplashActivity.this, LoginAppActivity.class);
                    intent.putExtra("val","spalsh");
                    startActivity(intent);
                }

            }
        },3000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending route so that leaving before the 3000 ms elapse starts no activity
        // from a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}

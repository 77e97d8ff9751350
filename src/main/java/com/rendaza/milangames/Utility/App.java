/*
 * Application subclass that wraps the base context with a LocaleManager-applied locale before any
 * component starts and applies it again on configuration changes. At process start it initialises
 * OneSignal and registers a click listener. The listener routes notification taps to a screen
 * chosen by the "type_id" value in the notification's additional data.
 */
package com.rendaza.milangames.Utility;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;

import com.rendaza.milangames.ChatActivity;
import com.rendaza.milangames.Home;
import com.rendaza.milangames.NotificationActivity;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import org.json.JSONObject;

public class App extends Application {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    public static final String TAG = "App";

    /**
     * Set in attachBaseContext, which Android calls before onCreate, so it is non-null once the
     * application is running.
     */
    public static LocaleManager localeManager;

    @Override
    public void onCreate() {

        super.onCreate();
        Utility.bypassHiddenApiRestrictions();

        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);
        OneSignal.getNotifications().requestPermission(false, Continue.none());

        // Add a notification click listener
        OneSignal.getNotifications().addClickListener(new INotificationClickListener() {
            @Override
            public void onClick(@NonNull INotificationClickEvent event) {
                // Get the additionalData from the notification
                JSONObject additionalData = event.getNotification().getAdditionalData();

                // A notification without additional data opens nothing from this listener.
                if (additionalData != null) {
                    // A missing type_id becomes "0", which falls to the default branch and opens
                    // Home.
                    String typeId = additionalData.optString("type_id", "0");

                    Intent intent;
                    // "1" opens ChatActivity and "2" opens NotificationActivity; "3" and every
                    // other value open Home.
                    switch (typeId) {
                        case "1":
                            intent = new Intent(getApplicationContext(), ChatActivity.class);
                            break;
                        case "2":
                            intent = new Intent(getApplicationContext(), NotificationActivity.class);
                            break;
                        case "3":
                            intent = new Intent(getApplicationContext(), Home.class);
                            break;
                        default:
                            intent = new Intent(getApplicationContext(), Home.class);
                            break;
                    }

                    // NEW_TASK is needed because the start comes from the application context, and
                    // REORDER_TO_FRONT brings an existing instance of the target forward instead
                    // of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }

            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        // The manager must exist before super.attachBaseContext, because the context handed to the
        // superclass is the one setLocale returns.
        localeManager = new LocaleManager(base);
        super.attachBaseContext(localeManager.setLocale(base));
        Log.d(TAG, "attachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Applies the locale to this application again after the system configuration changes.
        localeManager.setLocale(this);
        Log.d(TAG, "onConfigurationChanged: " + newConfig.locale.getLanguage());
    }


}

/*
 * Robolectric tests of the app-wide wiring. One test routes push-notification taps by type_id. The
 * other checks that a saved language reaches the screens' resources. Both start with a reset
 * server and a Home opened for user "1".
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rendaza.milangames.Utility.RunApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    GameServer server;

    @Before
    public void reset() throws Exception {
        server = RunApp.server();
        server.reset();
    }

    /** Taps a push notification: OneSignal's own activity opens it, and the app's listener routes it. */
    private String tap(JSONObject data) throws Exception {
        // The payload carries the tap data under "a" and an id under "i"; hashCode gives each data
        // object its own id, so repeated taps are not treated as one.
        JSONObject custom = new JSONObject().put("i", "n-" + data.hashCode()).put("a", data);
        Intent intent = new Intent().putExtra("androidNotificationId", 7)
                .putExtra("onesignalData", new JSONObject().put("custom", custom.toString()).put("alert", "Hello").toString());
        // OneSignal's activity is loaded by name and built with the intent, as the system would on
        // a tap.
        Robolectric.buildActivity(Class.forName("com.onesignal.notifications.activities.NotificationOpenedActivity")
                .asSubclass(Activity.class), intent).setup();
        // Polls up to 500 times, settling and sleeping 10 ms each time, for a started activity
        // other than SplashActivity; the app's route must carry NEW_TASK and REORDER_TO_FRONT.
        for (int i = 0; i < 500; i++) {
            RunApp.settle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // OneSignal may also bring the launcher activity forward; the app's own route is the other one.
            if (started != null && !started.getComponent().getClassName().equals(SplashActivity.class.getName())) {
                assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
                return started.getComponent().getClassName();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the tap opened nothing");
    }

    @Test
    public void notificationTapRoutesByTypeId() throws Exception {
        RunApp.startAs(server.users.get("1"));
        // type_id "1" opens chat and "2" opens notifications; "3" and data with no type_id both
        // fall back to Home.
        assertEquals(ChatActivity.class.getName(), tap(new JSONObject().put("type_id", "1")));
        assertEquals(NotificationActivity.class.getName(), tap(new JSONObject().put("type_id", "2")));
        assertEquals(Home.class.getName(), tap(new JSONObject().put("type_id", "3")));
        assertEquals(Home.class.getName(), tap(new JSONObject().put("other", "x")));
    }

    @Test
    public void savedLanguageIsAppliedToTheScreens() throws Exception {
        // The language is saved before Home starts, so Home's configuration must report "hi" and
        // the first market title must come from the Hindi resources.
        RuntimeEnvironment.getApplication().getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE)
                .edit().putString("language", "hi").commit();
        Activity home = RunApp.startAs(server.users.get("1"));
        assertEquals("hi", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
        TextView title = ((RecyclerView) home.findViewById(R.id.rvfundhistory)).getChildAt(0).findViewById(R.id.txttitle);
        assertEquals("मिलन मॉर्निंग", title.getText().toString());
    }
}

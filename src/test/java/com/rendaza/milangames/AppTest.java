package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.rendaza.milangames.Utility.RunApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private Intent tap(String typeId) throws Exception {
        JSONObject custom = new JSONObject().put("i", "n-" + typeId).put("a", new JSONObject().put("type_id", typeId));
        JSONObject payload = new JSONObject().put("custom", custom.toString()).put("alert", "Hello").put("title", "Milan");
        Intent intent = new Intent().putExtra("onesignalData", payload.toString()).putExtra("androidNotificationId", 7);
        Robolectric.buildActivity(Class.forName("com.onesignal.notifications.activities.NotificationOpenedActivity")
                .asSubclass(Activity.class), intent).setup();
        for (int i = 0; i < 400; i++) {
            RunApp.settle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) System.out.println("DBG started " + started);
            if (started != null && !started.getComponent().getClassName().endsWith("SplashActivity")) return started;
            Thread.sleep(10);
        }
        throw new AssertionError("nothing opened");
    }

    @Test
    public void notificationTapRoutesByTypeId() throws Exception {
        RunApp.startAs(RunApp.server().users.get("1"));
        assertEquals(ChatActivity.class.getName(), tap("1").getComponent().getClassName());
    }
}

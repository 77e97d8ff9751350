/*
 * Robolectric tests of the launcher's routing: a fresh install seeds preferences and opens login,
 * while a stored user opens Home.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.rendaza.milangames.Utility.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void freshInstallSeedsPreferencesAndOpensLogin() throws Exception {
        RunApp.server().reset();
        Activity screen = RunApp.start();
        assertTrue(screen instanceof LoginAppActivity);
        SharedPreferences prefs = screen.getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);
        // player_id and countdown are written on first launch even before anyone logs in.
        assertEquals("payerid123123", prefs.getString("player_id", null));
        assertEquals("0", prefs.getString("countdown", null));
    }

    @Test
    public void storedUserOpensHome() throws Exception {
        RunApp.server().reset();
        // startAs stores user 1 in preferences before launching, which sends the splash to Home.
        assertTrue(RunApp.startAs(RunApp.server().users.get("1")) instanceof Home);
    }
}

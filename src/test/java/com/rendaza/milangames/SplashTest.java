package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rendaza.milangames.Utility.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void freshInstallOpensLogin() throws Exception {
        RunApp.server().reset();
        Activity screen = RunApp.start();
        assertTrue(screen instanceof LoginAppActivity);
    }

    @Test
    public void storedUserOpensHome() throws Exception {
        Activity screen = RunApp.startAs(RunApp.server().users.get("1"));
        assertTrue(screen instanceof Home);
    }
}

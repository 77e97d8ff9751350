/*
 * Robolectric tests of the login screen, opened by RunApp.start with no stored user so the splash
 * leads to it. The logIn helper types mobile and password and taps login, after which the test
 * checks the stored profile, the next screen, or a message the screen shows.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.rendaza.milangames.Utility.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    GameServer server;
    Activity login;

    @Before
    public void openLogin() throws Exception {
        // The server is reset so user 1 has the known mobile and password used below.
        server = RunApp.server();
        server.reset();
        login = RunApp.start();
    }

    /**
     * RunApp.click settles, so the login request has finished and any message or started screen is
     * in place when this returns.
     */
    private void logIn(String mobile, String password) {
        RunApp.type(login, R.id.userephone, mobile);
        RunApp.type(login, R.id.userpassword, password);
        RunApp.click(login, R.id.btn_login);
    }

    @Test
    public void goodCredentialsStoreTheProfileAndOpenHome() throws Exception {
        // These are user 1's credentials in a reset server; the id and name are copied into
        // preferences on success.
        logIn("9000000001", "demo1234");
        SharedPreferences prefs = login.getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("userid", null));
        assertEquals("Demo Player", prefs.getString("user_name", null));
        assertTrue(RunApp.next(login) instanceof Home);
    }

    @Test
    public void showsTheWhatsAppNumberAndTheServersMessageForAWrongPassword() {
        // The number shown under the form comes from the server's whatsappNo value.
        assertEquals(server.whatsappNo, ((TextView) login.findViewById(R.id.textwhatsnbr)).getText().toString());
        logIn("9000000001", "nope");
        // The refusal text is the server's message, shown by the screen rather than written by the
        // app.
        assertTrue(RunApp.shows(login, "Invalid mobile number or password"));
    }

    @Test
    public void eachEmptyOrShortFieldShowsItsMessage() {
        // Three checks in one screen: empty mobile, a five-digit mobile, then empty password, each
        // with its own message spelled as the app spells it.
        logIn("", "x");
        assertTrue(RunApp.shows(login, "Enter your mobile numbe"));
        logIn("12345", "x");
        assertTrue(RunApp.shows(login, "Enter your vaild Mobile Number"));
        logIn("9000000001", "");
        assertTrue(RunApp.shows(login, "Enter your password"));
    }
}

/*
 * Robolectric tests of the account flows, driven through RunApp against the GameServer. A @Before
 * hook resets the server before each test, and flows that start at login clear the saved
 * preferences first. The tests type into views by id, click, and follow the next started activity
 * with RunApp.next. Each one checks both what the screen shows and what the server or the
 * preferences file holds. The helpers build on each other: loginScreen under logIn and register,
 * and startAs for user "1" under fromHome.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.rendaza.milangames.Utility.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The same server instance the app under test calls; reset clears users, OTPs and messages
     * left by an earlier test.
     */
    GameServer server;

    @Before
    public void reset() throws Exception {
        server = RunApp.server();
        server.reset();
    }

    private SharedPreferences prefs() {
        // The preferences file the app itself writes, so the tests can read what login and
        // registration stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE);
    }

    private Activity loginScreen() throws Exception {
        // commit writes synchronously, so the cleared state is in place before RunApp.start
        // launches the app.
        prefs().edit().clear().commit();
        return RunApp.start();
    }

    /**
     * Returns the login screen itself: a success is followed with RunApp.next, and a refusal is
     * read from this screen with RunApp.shows.
     */
    private Activity logIn(String mobile, String password) throws Exception {
        Activity login = loginScreen();
        RunApp.type(login, R.id.userephone, mobile);
        RunApp.type(login, R.id.userpassword, password);
        RunApp.click(login, R.id.btn_login);
        return login;
    }

    private Activity fromHome(int entry) throws Exception {
        // User "1" is the seeded account, which other tests use with mobile 9000000001 and
        // password demo1234.
        Activity home = RunApp.startAs(server.users.get("1"));
        RunApp.click(home, entry);
        return RunApp.next(home);
    }

    /**
     * Every registration uses the password secret1, which the first test later logs in with.
     */
    private Activity register(String name, String mobile) throws Exception {
        Activity login = loginScreen();
        RunApp.click(login, R.id.textView_reg);
        Activity reg = RunApp.next(login);
        RunApp.type(reg, R.id.signin_name, name);
        RunApp.type(reg, R.id.signin_mobile, mobile);
        RunApp.type(reg, R.id.signin_password, "secret1");
        RunApp.click(reg, R.id.signin_submit);
        return reg;
    }

    @Test
    public void registeredUsersAreLoggedInAndCanLogInAgain() throws Exception {
        // The first loop checks that each registration lands on Home with that user's server id
        // saved. The second loop clears the preferences and logs each user in again, so the
        // accounts must exist on the server.
        String[][] users = {{"Asha", "9111111111"}, {"Ravi", "9222222222"}};
        for (String[] u : users) {
            assertTrue(RunApp.next(register(u[0], u[1])) instanceof Home);
            assertEquals(server.userByMobile(u[1]).id, prefs().getString("userid", null));
        }
        for (String[] u : users) {
            assertTrue(RunApp.next(logIn(u[1], "secret1")) instanceof Home);
            assertEquals(u[0], prefs().getString("user_name", null));
        }
    }

    @Test
    public void registrationChecksFieldsAndRefusesATakenMobile() throws Exception {
        // The three cases hit the empty-name check, the 10-character check ("91111"), and the
        // server's refusal of the seeded user's mobile. The user count stays 1, so none was
        // created.
        assertTrue(RunApp.shows(register("", "9111111111"), "Enter your name"));
        assertTrue(RunApp.shows(register("Asha", "91111"), "Enter your valid Mobile Number"));
        assertTrue(RunApp.shows(register("Asha", "9000000001"), "Mobile number already registered"));
        assertEquals(1, server.users.size());
    }

    @Test
    public void forgotPasswordNeedsTheIssuedOtp() throws Exception {
        Activity login = loginScreen();
        RunApp.click(login, R.id.textView_forgot);
        Activity otp = RunApp.next(login);
        RunApp.type(otp, R.id.otp_mobile, "9000000001");
        RunApp.click(otp, R.id.otp_send);
        assertTrue(RunApp.shows(otp, "OTP sent to your mobile number"));
        // "0000" is taken as a code that was not issued; the real code is then read from
        // server.otps, and after success the OTP screen finishes itself.
        RunApp.type(otp, R.id.otp_code, "0000");
        RunApp.type(otp, R.id.otp_password, "fresh99");
        RunApp.click(otp, R.id.otp_submit);
        assertTrue(RunApp.shows(otp, "Invalid OTP"));
        RunApp.type(otp, R.id.otp_code, server.otps.get("9000000001"));
        RunApp.click(otp, R.id.otp_submit);
        assertTrue(otp.isFinishing());
        assertTrue(RunApp.next(logIn("9000000001", "fresh99")) instanceof Home);
    }

    @Test
    public void contactUsFromLoginShowsDetailsAndStoresTheMessage() throws Exception {
        // With otp_status "0", the forgot link opens the contact screen instead of the OTP screen;
        // nobody is logged in, so the message is stored with user_id "0".
        server.settings.put("otp_status", "0");
        Activity login = loginScreen();
        RunApp.click(login, R.id.textView_forgot);
        Activity contact = RunApp.next(login);
        assertTrue(RunApp.visibleTexts(contact.getWindow().getDecorView()).contains("WhatsApp: 919000000000"));
        RunApp.type(contact, R.id.contact_message, "I forgot my password");
        RunApp.click(contact, R.id.contact_submit);
        assertEquals("I forgot my password", server.contactMessages.get(0).get("message").getAsString());
        assertEquals("0", server.contactMessages.get(0).get("user_id").getAsString());
    }

    @Test
    public void profileEditUpdatesServerAndStoredName() throws Exception {
        // The profile shows the seeded mobile, and saving must update both the server record and
        // the stored user_name.
        Activity profile = fromHome(R.id.lvprofile);
        assertTrue(RunApp.shows(profile, "9000000001"));
        RunApp.type(profile, R.id.profile_name, "Demo Two");
        RunApp.type(profile, R.id.profile_email, "two@mail.test");
        RunApp.click(profile, R.id.profile_save);
        assertEquals("Demo Two", server.users.get("1").name);
        assertEquals("two@mail.test", server.users.get("1").email);
        assertEquals("Demo Two", prefs().getString("user_name", null));
    }

    private void change(Activity screen, String old, String p, String confirm) {
        RunApp.type(screen, R.id.change_old, old);
        RunApp.type(screen, R.id.change_new, p);
        RunApp.type(screen, R.id.change_confirm, confirm);
        RunApp.click(screen, R.id.change_submit);
    }

    @Test
    public void changedPasswordReplacesTheOldAtLogin() throws Exception {
        // After the change, the old password is refused at login and the new one reaches Home.
        change(fromHome(R.id.tvchangepssword), "demo1234", "newpass1", "newpass1");
        assertTrue(RunApp.shows(logIn("9000000001", "demo1234"), "Invalid mobile number or password"));
        assertTrue(RunApp.next(logIn("9000000001", "newpass1")) instanceof Home);
    }

    @Test
    public void passwordChangeRefusesMismatchAndWrongOldPassword() throws Exception {
        // All three attempts run on the same screen in order; the stored password is still
        // demo1234 afterwards, so none of them changed it.
        Activity screen = fromHome(R.id.tvchangepssword);
        change(screen, "demo1234", "", "");
        assertTrue(RunApp.shows(screen, "Enter new password"));
        change(screen, "demo1234", "newpass1", "newpass2");
        assertTrue(RunApp.shows(screen, "New password and confirm password do not match"));
        change(screen, "wrong", "newpass1", "newpass1");
        assertTrue(RunApp.shows(screen, "Old password is wrong"));
        assertEquals("demo1234", server.users.get("1").password);
    }

    /**
     * Adds a notification for the given user, dated with the server's date.
     */
    private void notice(String user, String title) {
        GameServer.Notification n = new GameServer.Notification();
        n.user_id = user;
        n.title = title;
        n.message = "Result declared";
        n.date = server.date;
        server.notifications.add(n);
    }

    @Test
    public void notificationsListOnlyTheUsersOwn() throws Exception {
        // Two of the three notices belong to user "1", so the list must have exactly two children
        // and lack "Not yours".
        notice("1", "Morning result");
        notice("2", "Not yours");
        notice("1", "Night result");
        Activity list = fromHome(R.id.notificationicon);
        assertEquals(2, ((LinearLayout) list.findViewById(R.id.notification_list)).getChildCount());
        assertTrue(RunApp.visibleTexts(list.getWindow().getDecorView()).contains("Night result"));
        assertFalse(RunApp.visibleTexts(list.getWindow().getDecorView()).contains("Not yours"));
    }

    @Test
    public void chatSendsTextAndImageAndClearsTheUnseenBadge() throws Exception {
        GameServer.ChatMessage hello = new GameServer.ChatMessage();
        hello.id = "1";
        hello.user_id = "1";
        hello.message = "Hello from support";
        hello.from_admin = true;
        server.chat.add(hello);
        Activity chat = fromHome(R.id.lvmobile);
        assertTrue(RunApp.shows(chat, "Support: Hello from support"));
        for (String text : new String[]{"first", "second"}) {
            RunApp.type(chat, R.id.chat_message, text);
            RunApp.click(chat, R.id.chat_send);
        }
        assertTrue(RunApp.shows(chat, "You: first") && RunApp.shows(chat, "You: second"));
        RunApp.click(chat, R.id.chat_image);
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals("image/*", pick.getType());
        File image = File.createTempFile("pic", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The pick intent is answered with a 3-byte temporary file; settle lets the upload finish
        // before the list is checked.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        RunApp.settle();
        assertTrue(RunApp.shows(chat, "You: [image]"));
        assertEquals(4, server.chat.size());
        assertEquals(View.GONE, RunApp.startAs(server.users.get("1")).findViewById(R.id.chatunseencount).getVisibility());
    }
}

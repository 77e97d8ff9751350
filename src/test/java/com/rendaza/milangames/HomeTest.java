/*
 * Robolectric tests of the Home screen, each run against a freshly reset GameServer with user "1"
 * logged in through RunApp.startAs. Server state such as settings, users, notifications or chat is
 * changed before home() is called, because Home reads it from its dashboard request at launch.
 * Each test then reads views, or clicks and checks which activity Home started next through the
 * shadow's started-activity queue. Logout paths are also checked through the shared preferences
 * the app keeps its user id in.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rendaza.milangames.Utility.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import stubserver.GameServer;

/**
 * The tall screen qualifier lets the market list lay out all three rows as real child views, which
 * the row helper and the index-based checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeTest {

    /**
     * RunApp.server hands back the same server object for the whole JVM, so every test shares it
     * and must reset it first.
     */
    GameServer server;

    @Before
    public void reset() throws Exception {
        server = RunApp.server();
        // Without this reset, wallets, settings and bids changed by an earlier test would leak
        // into this one.
        server.reset();
    }

    private Activity home() throws Exception {
        // Stores user 1's id, name and mobile in preferences and launches from the launcher
        // activity; with a stored user the splash leads to Home, which is returned after requests
        // settle.
        return RunApp.startAs(server.users.get("1"));
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View row(Activity home, int index) {
        // getChildAt counts laid-out child views rather than adapter positions, so index 2 is the
        // third market only because every row fits on the screen.
        return ((RecyclerView) home.findViewById(R.id.rvfundhistory)).getChildAt(index);
    }

    @Test
    public void showsWalletMarqueeSliderAndMarketsWithMaskedResults() throws Exception {
        Activity home = home();
        // 1000 is user 1's wallet after a reset, the same starting balance the wallet tests count
        // down from.
        assertEquals("1000", text(home, R.id.tvwallet));
        assertEquals(server.settings.get("home_page_text"), text(home, R.id.marqueeText));
        // The slider's first child holds the slides; the second slide carries its image URL, built
        // on the server's base URL, as content description.
        ViewGroup slides = (ViewGroup) ((ViewGroup) home.findViewById(R.id.home_image_slider)).getChildAt(0);
        assertEquals(server.baseUrl() + "slider/2.png", slides.getChildAt(1).getContentDescription());
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.rvfundhistory)).getChildCount());
        // Expected result texts of the three markets in list order: partly masked, fully masked,
        // and fully shown.
        String[] results = {"123-6*-***", "***-**-***", "123-67-458"};
        for (int i = 0; i < 3; i++) {
            assertEquals(results[i], ((TextView) row(home, i).findViewById(R.id.tvstar)).getText().toString());
        }
        // The third market, whose result is fully shown, is also the one labelled as closed.
        assertEquals("MARKET CLOSE", ((TextView) row(home, 2).findViewById(R.id.txtmktstts)).getText().toString());
    }

    @Test
    public void bettingStatusZeroHidesTheWalletEntries() throws Exception {
        // Set before launch because Home reads betting_status from its dashboard reply when it
        // starts.
        server.settings.put("betting_status", "0");
        Activity home = home();
        for (int id : new int[]{R.id.rlwallet, R.id.addwalletlay, R.id.lvaddmoney, R.id.lvwithdrawfunds, R.id.lvbankdetails}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        RunApp.clickText(home, "MILAN MORNING");
        // With betting off, tapping a market row starts no activity at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void blockedAccountIsLoggedOutToLogin() throws Exception {
        // With account_block_status "0", Home clears the stored user id, finishes itself and
        // starts the login screen.
        server.users.get("1").account_block_status = "0";
        Activity home = home();
        assertNull(home.getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE).getString("userid", null));
        assertTrue(home.isFinishing());
        assertTrue(RunApp.next(home) instanceof LoginAppActivity);
    }

    @Test
    public void unseenBadgesShowTheServersCounts() throws Exception {
        // Two notifications and one admin chat message for user 1 should show up as the badge
        // counts "2" and "1".
        for (int i = 0; i < 2; i++) {
            GameServer.Notification n = new GameServer.Notification();
            n.user_id = "1";
            server.notifications.add(n);
        }
        GameServer.ChatMessage m = new GameServer.ChatMessage();
        m.user_id = "1";
        m.from_admin = true;
        server.chat.add(m);
        Activity home = home();
        assertEquals("2", text(home, R.id.notificationcount));
        assertEquals("1", text(home, R.id.chatunseencount));
        assertEquals(View.VISIBLE, home.findViewById(R.id.chatunseencount).getVisibility());
    }

    @Test
    public void eachDrawerAndBottomBarEntryOpensItsScreen() throws Exception {
        Activity home = home();
        // Pairs of clickable view id and the activity it must start; several entries share a
        // target, for example three UPI entries all open UpiPayment.
        Object[][] entries = {{R.id.lvaddmoney, PointAddActivity.class}, {R.id.lvwithdrawfunds, Withdrawpoint.class},
                {R.id.timetable, TimeTableActivity.class}, {R.id.lvstarline, Withdrawpoint.class},
                {R.id.addwalletlay, PointAddActivity.class}, {R.id.lvwalletsattement, DepositHistory.class},
                {R.id.StarLineGame, StarlineGame.class}, {R.id.lvwinning, Winhistorystar.class},
                {R.id.lvwallet, BithistoryStar.class}, {R.id.lvbankdetails, PBankDetail.class},
                {R.id.lvpaytm, UpiPayment.class}, {R.id.lvgooglepay, UpiPayment.class}, {R.id.lvphonepe, UpiPayment.class},
                {R.id.lvprofile, Profile.class}, {R.id.notificationicon, NotificationActivity.class},
                {R.id.lvcontactus, ContactusActivity.class}, {R.id.tvrates, Gamerates.class},
                {R.id.tvchangepssword, ChangePossword.class}, {R.id.lvmobile, ChatActivity.class}};
        // getNextStartedActivity removes the intent it returns, so each check sees only the intent
        // started by its own click.
        for (Object[] entry : entries) {
            RunApp.click(home, (Integer) entry[0]);
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // The lvgooglepay entry is clicked again to read its upi_type extra, which must be "2".
        RunApp.click(home, R.id.lvgooglepay);
        assertEquals("2", shadowOf(home).getNextStartedActivity().getStringExtra("upi_type"));
        BottomNavigationView bar = home.findViewById(R.id.bottom_navigation);
        Object[][] items = {{R.id.nav_bids, BithistoryStar.class}, {R.id.nav_passbook, DepositHistory.class},
                {R.id.nav_funds, FundsActivity.class}, {R.id.nav_support, ChatActivity.class}};
        for (Object[] item : items) {
            // Selecting an item in code runs the bar's selection listener as a tap would; settle
            // lets the started intent be recorded before it is read.
            bar.setSelectedItemId((Integer) item[0]);
            RunApp.settle();
            assertEquals(((Class<?>) item[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutClearsTheUserAndOpensLogin() throws Exception {
        Activity home = home();
        // Logout asks first in a platform AlertDialog; only its positive button clears the user
        // and opens login.
        RunApp.click(home, R.id.tvlogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RunApp.settle();
        assertNull(home.getSharedPreferences("MilnGMMEsNSharePrfs", Context.MODE_PRIVATE).getString("userid", null));
        assertTrue(home.isFinishing());
        assertTrue(RunApp.next(home) instanceof LoginAppActivity);
    }

    @Test
    public void rateAppBeforeAnyDashboardReplyOpensNothing() throws Exception {
        // As on a first launch whose dashboard request is refused: no app link has come yet.
        Home.app_link = null;
        // Removing user 1 from the server still gives startAs the user to store, but the dashboard
        // request then fails, so no app link arrives; app_link is a static and is nulled because
        // it survives earlier tests.
        Activity home = RunApp.startAs(server.users.remove("1"));
        RunApp.click(home, R.id.tvratespp);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        Activity home = home();
        // Back shows an exit dialog instead of finishing; only its yes button finishes Home.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertFalse(home.isFinishing());
        exit.findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void pullToRefreshReloadsTheDashboard() throws Exception {
        Activity home = home();
        // Changed after launch, so 750 can only appear if the refresh fetches the dashboard again.
        server.users.get("1").wallet = 750;
        // Robolectric draws no frames, so the end-of-swipe animation that calls the listener never
        // runs: the test calls it as the library does.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeToRefresh))).onRefresh();
        RunApp.settle();
        assertEquals("750", text(home, R.id.tvwallet));
    }

    @Test
    public void marketRowsOpenDashboardShakeOrShowTheChart() throws Exception {
        Activity home = home();
        // A running market opens Dashboard with the market's id and name as extras.
        RunApp.clickText(home, "MILAN MORNING");
        Intent dashboard = shadowOf(home).getNextStartedActivity();
        assertEquals(Dashboard.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("1", dashboard.getStringExtra("id"));
        assertEquals("MILAN MORNING", dashboard.getStringExtra("title"));
        // MILAN NIGHT starts nothing; instead the device vibrates for 500 ms.
        RunApp.clickText(home, "MILAN NIGHT");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(500, shadowOf((Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // The chart icon of the third row opens WebViewActivity with the server's chart URL for
        // market 3 in the id extra.
        row(home, 2).findViewById(R.id.imgchart).performClick();
        Intent chart = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals(server.baseUrl() + "chart/3", chart.getStringExtra("id"));
    }
}

/*
 * Robolectric tests of the bet forms and related screens, reached as a user would: Home, the MILAN
 * MORNING row, Dashboard, then a game card. The add helper fills a form row, submitted taps
 * submit, confirms the dialog and checks the app returns to Home with the expected server wallet,
 * and bid checks a recorded bid field by field. Market status is changed on the server before
 * launch, since the dashboard and forms read it at start. Starline, rates, time table and chart
 * screens are checked from Home in the same way.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rendaza.milangames.Utility.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    GameServer server;
    /**
     * Kept as a field so starline, rates, time table and chart tests can reuse it after startAs.
     */
    Activity home;

    /**
     * No screen is opened here, because some tests must change a market's game_status before Home
     * loads it.
     */
    @Before
    public void openHome() throws Exception {
        server = RunApp.server();
        server.reset();
    }

    /**
     * Returns the Dashboard started by tapping MILAN MORNING, with home left set for later use.
     */
    private Activity dashboard() throws Exception {
        home = RunApp.startAs(server.users.get("1"));
        RunApp.clickText(home, "MILAN MORNING");
        return RunApp.next(home);
    }

    private Activity form(String card) throws Exception {
        Activity dash = dashboard();
        RunApp.clickText(dash, card);
        return RunApp.next(dash);
    }

    /**
     * form_digits2 takes the second number for sangam forms and is typed as empty otherwise;
     * form_add adds one row to the list.
     */
    private void add(Activity f, String digits, String digits2, String points) {
        RunApp.type(f, R.id.form_digits, digits);
        RunApp.type(f, R.id.form_digits2, digits2);
        RunApp.type(f, R.id.form_points, points);
        RunApp.click(f, R.id.form_add);
    }

    /**
     * The confirm dialog here is the androidx AlertDialog; the expected wallet is the server's
     * 1000 less the form's total, for example 1000 - 150 = 850.
     */
    private void submitted(Activity f, int wallet) throws Exception {
        RunApp.click(f, R.id.form_submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(RunApp.next(f) instanceof Home);
        assertEquals(wallet, server.users.get("1").wallet);
    }

    /**
     * The five fields are joined into one string so one comparison covers them, for example
     * "Single Digit" + "5" + "" + "Open" + 100.
     */
    private void bid(int i, String pana, String digits, String close, String session, int points) {
        GameServer.Bid b = server.bids.get(i);
        assertEquals(pana + digits + close + session + points, b.pana + b.digits + b.closedigits + b.session + b.points);
    }

    @Test
    public void singleDigitBidsAreListedTotalledAndSubmitted() throws Exception {
        Activity f = form("Single Digits");
        add(f, "5", "", "100");
        // form_close switches the session, so the first row is Open and the second Close; the
        // total is 100 + 50 = 150.
        RunApp.click(f, R.id.form_close);
        add(f, "7", "", "50");
        assertTrue(RunApp.shows(f, "Total: 150"));
        submitted(f, 850);
        bid(0, "Single Digit", "5", "", "Open", 100);
        bid(1, "Single Digit", "7", "", "Close", 50);
    }

    @Test
    public void jodiBidIsSubmitted() throws Exception {
        Activity f = form("Jodi Digits");
        add(f, "42", "", "20");
        submitted(f, 980);
        bid(0, "Jodi Digit", "42", "", "Open", 20);
    }

    @Test
    public void singlePanaBidIsSubmitted() throws Exception {
        Activity f = form("Single Pana");
        add(f, "890", "", "30");
        submitted(f, 970);
        bid(0, "Single Pana", "890", "", "Open", 30);
    }

    @Test
    public void fullSangamBidSendsBothPanas() throws Exception {
        Activity f = form("Full Sangam");
        add(f, "128", "355", "40");
        submitted(f, 960);
        bid(0, "Full Sangam", "128", "355", "Open", 40);
    }

    @Test
    public void afterTheOpenSessionHalfSangamCloseSwapsSidesAndSingleDigitGoesClose() throws Exception {
        // game_status "2" on market 1 makes the app treat the open session as over, so Half Sangam
        // (Close) expects the pana first and every bid is recorded as Close.
        server.market("1").game_status = "2";
        Activity f = form("Half Sangam (Close)");
        add(f, "5", "128", "20");
        assertTrue(RunApp.shows(f, "Enter a valid Open Pana"));
        // The swapped order passes; the wallet goes 1000 - 20 = 980, then 980 - 10 = 970 after the
        // single digit bid.
        add(f, "128", "5", "20");
        submitted(f, 980);
        bid(0, "Half Sangam", "128", "5", "Close", 20);
        f = form("Single Digits");
        add(f, "3", "", "10");
        submitted(f, 970);
        bid(1, "Single Digit", "3", "", "Close", 10);
    }

    @Test
    public void badPanaEmptyPointsAndOverTheWalletAreRefused() throws Exception {
        Activity f = form("Single Pana");
        // "112" is refused as a Single Pana while "123" passes the digit check, after which empty
        // points are refused.
        add(f, "112", "", "10");
        assertTrue(RunApp.shows(f, "Enter a valid Single Pana"));
        add(f, "123", "", "");
        assertTrue(RunApp.shows(f, "Enter points"));
        add(f, "123", "", "600");
        // The wallet is lowered on the server after the 600-point row was added, so the submit is
        // refused and no bid is recorded.
        server.users.get("1").wallet = 500;
        RunApp.click(f, R.id.form_submit);
        assertTrue(RunApp.shows(f, "Insufficient wallet balance"));
        assertTrue(server.bids.isEmpty());
        // With a second 600-point row the total is 600 + 600 = 1200, shown as the required amount.
        add(f, "124", "", "600");
        assertTrue(RunApp.shows(f, "Insufficient wallet balance. Required: 1200"));
    }

    @Test
    public void jodiIsRefusedOnceTheOpenSessionIsOver() throws Exception {
        // Once the open session is over, the Jodi card is refused on the Dashboard itself and no
        // form opens.
        server.market("1").game_status = "2";
        Activity dash = dashboard();
        RunApp.clickText(dash, "Jodi Digits");
        assertTrue(RunApp.shows(dash, "Open session is completed. You can't place this bid"));
        assertNull(shadowOf(dash).getNextStartedActivity());
    }

    @Test
    public void starlineBidIsPlacedOnAnOpenMarket() throws Exception {
        home = RunApp.startAs(server.users.get("1"));
        RunApp.click(home, R.id.StarLineGame);
        Activity star = RunApp.next(home);
        // The starline screen shows each slot's result text from the server before any bid.
        assertTrue(RunApp.shows(star, "128-1"));
        RunApp.clickText(star, "11:00 AM");
        RunApp.type(star, R.id.star_digits, "121");
        RunApp.type(star, R.id.star_points, "50");
        RunApp.click(star, R.id.star_submit);
        // "121" is refused, "227" is accepted and recorded as a Double Pana on game 2 for 50
        // points, leaving 1000 - 50 = 950.
        assertTrue(RunApp.shows(star, "Enter a single digit or a valid pana"));
        RunApp.type(star, R.id.star_digits, "227");
        RunApp.click(star, R.id.star_submit);
        assertTrue(RunApp.shows(star, "Bid Successfully Submitted"));
        GameServer.Bid b = server.bids.get(0);
        assertTrue(b.starline);
        assertEquals("2 Double Pana 227 50", b.game_id + " " + b.pana + " " + b.digits + " " + b.points);
        assertEquals(950, server.users.get("1").wallet);
        // The third starline slot is closed on the server after the screen loaded, so tapping it
        // shows "Market closed" instead of its bid form.
        server.starline.get(2).open = false;
        RunApp.clickText(star, "12:00 PM");
        assertTrue(RunApp.shows(star, "Market closed"));
        assertFalse(RunApp.shows(star, "Starline 12:00 PM"));
    }

    @Test
    public void ratesComeFromTheServer() throws Exception {
        // The Single Digit rate is changed before launch, so the rates screen can only show 90 if
        // it reads rates from the server.
        server.rates.put("Single Digit", 90);
        home = RunApp.startAs(server.users.get("1"));
        RunApp.click(home, R.id.tvrates);
        Activity rates = RunApp.next(home);
        assertTrue(RunApp.shows(rates, "10 : 90"));
        assertTrue(RunApp.shows(rates, "Full Sangam"));
    }

    @Test
    public void timeTableListsEachMarketsTimes() throws Exception {
        home = RunApp.startAs(server.users.get("1"));
        RunApp.click(home, R.id.timetable);
        Activity table = RunApp.next(home);
        // visibleTexts puts each text view on its own line, so a market's name and its two times
        // appear newline-joined.
        assertTrue(RunApp.shows(table, "MILAN DAY\n01:00 PM\n03:00 PM"));
    }

    @Test
    public void chartOpensTheMarketsChartPage() throws Exception {
        home = RunApp.startAs(server.users.get("1"));
        RecyclerView list = home.findViewById(R.id.rvfundhistory);
        list.getChildAt(0).findViewById(R.id.imgchart).performClick();
        Activity chart = RunApp.next(home);
        // WebViewActivity's content root holds the WebView as its first child; the first row's
        // chart loads the server's chart URL for market 1.
        WebView web = (WebView) ((ViewGroup) chart.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(server.baseUrl() + "chart/1", shadowOf(web).getLastLoadedUrl());
    }
}

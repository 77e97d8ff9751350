/*
 * Robolectric tests of the special bid screens, each opened from the MILAN MORNING Dashboard
 * prepared in @Before. A screen turns selected digits and points into a list of bids and shows how
 * many in special_count as "N bids"; tests check those counts, the limit and wallet refusals, and
 * that submit records every bid and returns to Home. One test removes the market so the status
 * check the Dashboard runs before opening a card fails.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.rendaza.milangames.Utility.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialBidTest {

    GameServer server;
    Activity dashboard;

    /**
     * Every test starts on the same Dashboard, so special can open several screens in turn from
     * it.
     */
    @Before
    public void openDashboard() throws Exception {
        server = RunApp.server();
        server.reset();
        Activity home = RunApp.startAs(server.users.get("1"));
        RunApp.clickText(home, "MILAN MORNING");
        dashboard = RunApp.next(home);
    }

    private Activity special(String card) throws Exception {
        RunApp.clickText(dashboard, card);
        return RunApp.next(dashboard);
    }

    /**
     * special_count holds text such as "10 bids", which tests compare as a string or parse for the
     * number.
     */
    private String count(Activity special) {
        return ((TextView) special.findViewById(R.id.special_count)).getText().toString();
    }

    /**
     * Points are typed before digits; digits is null for modes that take none, such as Red
     * Bracket.
     */
    private void add(Activity special, String digits, String points) {
        RunApp.type(special, R.id.special_points, points);
        if (digits != null) RunApp.type(special, R.id.special_digits, digits);
        RunApp.click(special, R.id.special_add);
    }

    @Test
    public void eachModeGeneratesItsBids() throws Exception {
        Activity bulk = special("Jodi Digits Bulk");
        // The screen gets its mode and the market's game_status "1" as intent extras from the
        // Dashboard.
        assertEquals("jodi_bulk", bulk.getIntent().getStringExtra("mode"));
        assertEquals("1", bulk.getIntent().getStringExtra("game_status"));
        RunApp.type(bulk, R.id.special_points, "10");
        RunApp.clickText(bulk, "3");
        // Tapping "3" with 10 points yields 10 bids, "49" being one of the listed numbers.
        assertEquals("10 bids", count(bulk));
        assertTrue(RunApp.shows(bulk, "49"));
        Activity group = special("Group Jodi");
        add(group, "12", "10");
        // Group Jodi on "12" makes 8 bids, SP Motor on "1289" makes 4, Red Bracket 5, and Digit
        // Based Jodi on "3" makes 19.
        assertEquals("8 bids", count(group));
        Activity motor = special("SP Motor");
        add(motor, "1289", "10");
        assertEquals("4 bids", count(motor));
        Activity bracket = special("Red Bracket");
        add(bracket, null, "10");
        assertEquals("5 bids", count(bracket));
        Activity digitJodi = special("Digit Based Jodi");
        RunApp.clickText(digitJodi, "3");
        add(digitJodi, null, "10");
        assertEquals("19 bids", count(digitJodi));
    }

    @Test
    public void pointsOutsideTheLimitsOrOverTheWalletAreRefused() throws Exception {
        Activity motor = special("SP Motor");
        // 5 is below the minimum of 10 and 20000 above the maximum of 10000; 300 points on SP
        // Motor's 4 bids needs 4 × 300 = 1200, more than the 1000 in the wallet.
        add(motor, "1289", "5");
        assertTrue(RunApp.shows(motor, "Minimum bid is 10"));
        add(motor, "1289", "20000");
        assertTrue(RunApp.shows(motor, "Maximum bid is 10000"));
        add(motor, "1289", "300");
        assertTrue(RunApp.shows(motor, "Insufficient wallet balance. Required: 1200"));
        // None of the refused adds left a bid in the list.
        assertEquals("0 bids", count(motor));
    }

    @Test
    public void submitSendsOneRequestPerBidTypeAndReturnsHome() throws Exception {
        Activity special = special("SP DP TP");
        RunApp.clickText(special, "DP");
        RunApp.clickText(special, "0");
        add(special, null, "10");
        // The bid count is read from the screen so the server checks do not hard-code it.
        int bids = Integer.parseInt(count(special).split(" ")[0]);
        RunApp.click(special, R.id.special_submit);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RunApp.settle();
        assertEquals(bids, server.bids.size());
        // One transaction per bid type, single and double pana here, while every generated bid is
        // stored; the wallet drops by 10 for each bid.
        assertEquals(2, server.transactions.size());
        assertEquals("Single Pana", server.bids.get(0).pana);
        assertEquals("Double Pana", server.bids.get(bids - 1).pana);
        assertEquals(1000 - 10 * bids, server.users.get("1").wallet);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RunApp.settle();
        assertEquals(Home.class.getName(), shadowOf(special).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedStatusCheckOpensNothing() throws Exception {
        // Removing the first market makes the status check fail, so the card shows an error and
        // starts nothing.
        server.markets.remove(0);
        RunApp.clickText(dashboard, "Group Jodi");
        assertTrue(RunApp.shows(dashboard, "Unable to check game status"));
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}

/*
 * Robolectric tests of the wallet screens: funds, add money, withdraw, bank and UPI details,
 * statement, bid and win history. Each test resets the server, may seed it first with saved bank
 * details or earlier bids, then opens the screen from Home by a drawer entry or bottom bar tab.
 * Checks read the screen's texts and the server's own records, because the server user object's
 * wallet is what requests change.
 */
package com.rendaza.milangames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rendaza.milangames.Utility.RunApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.GameServer;
import stubserver.WalletEndpoints;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    GameServer server;
    /**
     * The server's own user 1 object, so its wallet reflects every debit or credit the app's
     * requests cause.
     */
    GameServer.User user;

    @Before
    public void reset() throws Exception {
        server = RunApp.server();
        server.reset();
        user = server.users.get("1");
    }

    private Activity open(Activity from, int id) throws Exception {
        RunApp.click(from, id);
        return RunApp.next(from);
    }

    /**
     * Selecting a tab in code runs the bar's listener; next then opens the screen it started.
     */
    private Activity tab(Activity home, int id) throws Exception {
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(id);
        return RunApp.next(home);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What an earlier bid of 50 points leaves in the server. */
    private GameServer.Bid bid(String userId, String digits) {
        // Builds a 50-point Single Digit bid dated on the server's date and debits the wallet
        // through moveWallet, which also writes the statement line checked later.
        GameServer.Bid b = new GameServer.Bid();
        b.user_id = userId;
        b.game_id = "1";
        b.game_name = "MILAN MORNING";
        b.pana = "Single Digit";
        b.session = "Open";
        b.digits = digits;
        b.points = 50;
        b.bid_date = server.date;
        server.bids.add(b);
        server.moveWallet(server.users.get(userId), -50, "Bid placed: MILAN MORNING Single Digit");
        return b;
    }

    private void saveBank() {
        // Wrapped in a HashMap so the stored details can still be changed, which Map.of alone
        // would not allow.
        server.paymentDetails.put("1", new HashMap<>(Map.of("bank_name", "SBI", "account_number", "123456")));
    }

    @Test
    public void fundsEntriesOpenTheirScreens() throws Exception {
        Activity funds = tab(RunApp.startAs(user), R.id.nav_funds);
        int[] ids = {R.id.funds_add, R.id.funds_withdraw, R.id.funds_bank, R.id.funds_history};
        Class<?>[] screens = {PointAddActivity.class, Withdrawpoint.class, PBankDetail.class, DepositHistory.class};
        // Each funds entry opens a new screen from the same funds activity.
        for (int i = 0; i < 4; i++) assertTrue(screens[i].isInstance(open(funds, ids[i])));
    }

    @Test
    public void fundRequestStaysPendingUntilApprovalCreditsTheWallet() throws Exception {
        Activity add = open(RunApp.startAs(user), R.id.lvaddmoney);
        assertTrue(RunApp.shows(add, "Account number: 50100012345678"));
        RunApp.type(add, R.id.add_amount, "500");
        RunApp.click(add, R.id.add_submit);
        assertTrue(RunApp.shows(add, "Request sent. Points are added once the payment is approved"));
        GameServer.FundRequest request = server.fundRequests.get(0);
        assertEquals(500, request.amount);
        // A fund request leaves the wallet at 1000 until it is approved, which then adds 500 to
        // reach 1500.
        assertEquals(1000, user.wallet);
        WalletEndpoints.approve(server, request);
        assertEquals(1500, user.wallet);
    }

    @Test
    public void withdrawalIsDebitedAndListedAndOneOverTheBalanceIsRefused() throws Exception {
        saveBank();
        Activity withdraw = open(RunApp.startAs(user), R.id.lvwithdrawfunds);
        // 1001 is one point over the 1000 balance and is refused; the 300 request that follows
        // leaves 700.
        RunApp.type(withdraw, R.id.withdraw_amount, "1001");
        RunApp.click(withdraw, R.id.withdraw_submit);
        assertTrue(RunApp.shows(withdraw, "Insufficient wallet balance"));
        RunApp.type(withdraw, R.id.withdraw_amount, "300");
        RunApp.click(withdraw, R.id.withdraw_submit);
        assertEquals(700, user.wallet);
        assertTrue(RunApp.shows(withdraw, "300 points to SBI 123456\n" + server.date + "  pending"));
        // Only the accepted withdrawal is stored as a request.
        assertEquals(1, server.fundRequests.size());
    }

    @Test
    public void withdrawalSendsNothingWhileWithdrawStatusIsZero() throws Exception {
        saveBank();
        server.settings.put("withdraw_status", "0");
        // lvstarline opens the same withdraw screen, which must send nothing while withdraw_status
        // is "0".
        Activity withdraw = open(RunApp.startAs(user), R.id.lvstarline);
        RunApp.type(withdraw, R.id.withdraw_amount, "100");
        RunApp.click(withdraw, R.id.withdraw_submit);
        assertTrue(RunApp.shows(withdraw, "Withdrawals are closed now"));
        assertTrue(server.fundRequests.isEmpty());
    }

    @Test
    public void requestsWithoutAmountOrPaymentMethodAreNotRecorded() throws Exception {
        Activity home = RunApp.startAs(user);
        Activity add = open(home, R.id.addwalletlay);
        // Submitting with no amount is refused, and so is a withdrawal when no bank details or UPI
        // id are saved.
        RunApp.click(add, R.id.add_submit);
        assertTrue(RunApp.shows(add, "Enter amount"));
        Activity withdraw = open(home, R.id.lvwithdrawfunds);
        RunApp.type(withdraw, R.id.withdraw_amount, "100");
        RunApp.click(withdraw, R.id.withdraw_submit);
        assertTrue(RunApp.shows(withdraw, "Add your bank details or a UPI id first"));
        assertTrue(server.fundRequests.isEmpty());
        assertEquals(1000, user.wallet);
    }

    @Test
    public void bankDetailsAreSavedOnlyWhenCompleteAndShownAgain() throws Exception {
        Activity home = RunApp.startAs(user);
        Activity bank = open(home, R.id.lvbankdetails);
        int[] ids = {R.id.ac_holder_name, R.id.account_number, R.id.ifsc_code, R.id.bank_name};
        String[] values = {"Demo Player", "123456789012", "SBIN0001234", "SBI"};
        // Only three of the four fields are filled, so saving is refused until the bank name is
        // typed too.
        for (int i = 0; i < 3; i++) RunApp.type(bank, ids[i], values[i]);
        RunApp.click(bank, R.id.bank_save);
        assertTrue(RunApp.shows(bank, "Enter all bank details"));
        RunApp.type(bank, ids[3], values[3]);
        RunApp.click(bank, R.id.bank_save);
        // A new screen opened after saving reads the details back, so all four values must come
        // from the server.
        Activity again = open(home, R.id.lvbankdetails);
        for (int i = 0; i < 4; i++) assertEquals(values[i], text(again, ids[i]));
    }

    @Test
    public void upiIdIsSavedForItsAppAndShownAgain() throws Exception {
        Activity home = RunApp.startAs(user);
        Activity gpay = open(home, R.id.lvgooglepay);
        RunApp.type(gpay, R.id.upi_id, "demo@okaxis");
        RunApp.click(gpay, R.id.upi_save);
        assertTrue(RunApp.shows(gpay, "UPI id saved"));
        // The UPI id is kept per entry: the one saved from lvgooglepay shows there, while lvpaytm
        // stays empty.
        assertEquals("demo@okaxis", text(open(home, R.id.lvgooglepay), R.id.upi_id));
        assertEquals("", text(open(home, R.id.lvpaytm), R.id.upi_id));
    }

    @Test
    public void statementListsEarlierBidsAndWins() throws Exception {
        // The bid takes 1000 to 950, then a 450 win brings it to 1400, both listed with the
        // balance after them.
        WalletEndpoints.win(server, bid("1", "5"), 450);
        Activity statement = tab(RunApp.startAs(user), R.id.nav_passbook);
        assertTrue(RunApp.shows(statement, "Bid placed: MILAN MORNING Single Digit\n-50  Balance 950"));
        assertTrue(RunApp.shows(statement, "Win: MILAN MORNING Single Digit\n+450  Balance 1400"));
    }

    @Test
    public void bidHistoryListsOnlyTheUsersBids() throws Exception {
        // A second user is added so bid("2", ...) has a user whose bids must not appear in user
        // 1's history.
        server.addUser("Other", "9000000002", "pass1234", 100);
        bid("1", "5");
        bid("2", "7");
        Activity bids = tab(RunApp.startAs(user), R.id.nav_bids);
        assertTrue(RunApp.shows(bids, "MILAN MORNING Single Digit Open\nDigits 5  Points 50  " + server.date + "  pending"));
        assertFalse(RunApp.shows(bids, "Digits 7"));
    }

    @Test
    public void winHistoryListsOnlyWonBidsWithTheirWinnings() throws Exception {
        WalletEndpoints.win(server, bid("1", "5"), 450);
        bid("1", "7");
        Activity wins = open(RunApp.startAs(user), R.id.lvwinning);
        assertTrue(RunApp.shows(wins, "Digits 5  Points 50  " + server.date + "  Won 450"));
        assertFalse(RunApp.shows(wins, "Digits 7"));
        // Two bids of 50 and a 450 win give 1000 - 100 + 450 = 1350.
        assertEquals(1350, user.wallet);
    }
}

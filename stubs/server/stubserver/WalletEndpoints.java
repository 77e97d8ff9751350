// Part of the stand-in game server: endpoints of the app's Wallet screens (admin's account, fund and
// withdrawal requests, bank and UPI details, statement, bid and win histories), and what the admin and
// the result declaration do to them, which only tests call.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class WalletEndpoints {

    static final String[] KEYS = {"ac_holder_name", "account_number", "ifsc_code", "bank_name", "paytm_upi", "gpay_upi", "phonepe_upi"};
    static final String NO_METHOD = "Add your bank details or a UPI id first";

    /** The admin approves a request: an add request credits the wallet (a withdrawal was debited when sent). */
    public static void approve(GameServer s, GameServer.FundRequest f) {
        f.status = "approved";
        if (!f.withdraw) s.moveWallet(s.users.get(f.user_id), f.amount, "Points added");
    }

    /** The result declaration marks a bid won and credits its winnings. */
    public static void win(GameServer s, GameServer.Bid b, int amount) {
        b.status = "win";
        s.wins.put(b, amount);
        s.moveWallet(s.users.get(b.user_id), amount, "Win: " + b.game_name + " " + b.pana);
    }

    static JsonObject list(GameServer s, String msg, List<?> items) {
        JsonObject o = GameServer.ok(msg);
        o.add("result", s.array(items));
        return o;
    }

    /** The user's withdrawal targets: type "0" the bank account, "1" to "3" the UPI ids by upi_type. */
    static JsonArray methods(GameServer s, String user) {
        Map<String, String> d = s.paymentDetails.getOrDefault(user, Map.of());
        String[] names = {d.get("bank_name"), "Paytm", "Google Pay", "PhonePe"};
        JsonArray a = new JsonArray();
        for (int i = 0; i < 4; i++) {
            String v = d.get(KEYS[i == 0 ? 1 : 3 + i]);
            if (v == null) continue;
            JsonObject m = new JsonObject();
            m.addProperty("type", String.valueOf(i));
            m.addProperty("name", names[i] + " " + v);
            a.add(m);
        }
        return a;
    }

    static void register(GameServer s) {
        s.on("api-admin-bank-details", r -> {
            JsonObject o = GameServer.ok("Admin bank details");
            s.adminBank.forEach(o::addProperty);
            return o;
        });
        s.on("api-fund-request-add", r -> {
            GameServer.User u = s.users.get(r.get("user_id"));
            if (u == null) return GameServer.fail("User not found");
            String a = r.get("request_amount");
            int amount = a.matches("\\d{1,9}") ? Integer.parseInt(a) : 0;
            if (amount <= 0) return GameServer.fail("Enter a valid amount");
            GameServer.FundRequest f = new GameServer.FundRequest();
            f.user_id = u.id;
            f.amount = amount;
            f.date = s.date;
            if (r.get("request_type").equals("withdraw")) {
                if (s.settings.get("withdraw_status").equals("0")) return GameServer.fail("Withdrawals are closed");
                for (JsonElement m : methods(s, u.id)) {
                    if (m.getAsJsonObject().get("type").getAsString().equals(r.get("payment_method"))) f.payment_method = m.getAsJsonObject().get("name").getAsString();
                }
                if (f.payment_method.isEmpty()) return GameServer.fail(NO_METHOD);
                if (amount > u.wallet) return GameServer.fail("Insufficient wallet balance");
                f.withdraw = true;
                s.moveWallet(u, -amount, "Withdrawal to " + f.payment_method);
            }
            s.fundRequests.add(f);
            return GameServer.ok(f.withdraw ? "Withdrawal request sent" : "Request sent. Points are added once the payment is approved");
        });
        s.on("api-user-payment-method-list", r -> {
            JsonArray a = methods(s, r.get("user_id"));
            if (a.size() == 0) return GameServer.fail(NO_METHOD);
            JsonObject o = GameServer.ok("Payment methods");
            o.add("result", a);
            return o;
        });
        s.on("api-user-withdraw-transaction-history", r -> list(s, "Withdrawals", s.fundRequests.stream()
                .filter(f -> f.withdraw && f.user_id.equals(r.get("user_id"))).collect(Collectors.toList())));
        s.on("api-wallet-transaction-history", r -> list(s, "Wallet statement", s.transactions.stream()
                .filter(t -> t.user_id.equals(r.get("user_id"))).collect(Collectors.toList())));
        s.on("api-get-user-payment-details", r -> {
            JsonObject o = GameServer.ok("Payment details");
            Map<String, String> d = s.paymentDetails.getOrDefault(r.get("user_id"), Map.of());
            for (String k : KEYS) o.addProperty(k, d.getOrDefault(k, ""));
            return o;
        });
        s.on("api-add-user-bank-details", r -> {
            if (!s.users.containsKey(r.get("user_id"))) return GameServer.fail("User not found");
            for (int i = 0; i < 4; i++) if (r.get(KEYS[i]).isEmpty()) return GameServer.fail("Enter all bank details");
            Map<String, String> d = s.paymentDetails.computeIfAbsent(r.get("user_id"), k -> new HashMap<>());
            for (int i = 0; i < 4; i++) d.put(KEYS[i], r.get(KEYS[i]));
            return GameServer.ok("Bank details saved");
        });
        s.on("api-add-user-upi-details", r -> {
            if (!s.users.containsKey(r.get("user_id")) || !r.get("upi_type").matches("[123]")) return GameServer.fail("Invalid user or UPI type");
            if (r.get("upi_id").isEmpty()) return GameServer.fail("Enter your UPI id");
            s.paymentDetails.computeIfAbsent(r.get("user_id"), k -> new HashMap<>())
                    .put(KEYS[3 + Integer.parseInt(r.get("upi_type"))], r.get("upi_id"));
            return GameServer.ok("UPI id saved");
        });
        s.on("api-bid-history-data", r -> list(s, "Bid history", s.bids.stream()
                .filter(b -> !b.starline && b.user_id.equals(r.get("user_id"))).collect(Collectors.toList())));
        s.on("api-wining-history-data", r -> list(s, "Win history", s.wins.entrySet().stream()
                .filter(w -> !w.getKey().starline && w.getKey().user_id.equals(r.get("user_id"))).map(w -> {
                    JsonObject row = s.gson.toJsonTree(w.getKey()).getAsJsonObject();
                    row.addProperty("win_amount", w.getValue());
                    return row;
                }).collect(Collectors.toList())));
    }
}

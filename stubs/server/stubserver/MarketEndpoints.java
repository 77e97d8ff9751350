// Part of the stand-in game server: endpoints of the app's Market screens: the Starline markets
// (list, status, bids) and the game rates.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

class MarketEndpoints {

    static void register(GameServer s) {
        s.on("api-starline-game", r -> {
            JsonArray result = new JsonArray();
            for (GameServer.Starline m : s.starline) {
                JsonObject row = new JsonObject();
                row.addProperty("game_id", m.id);
                row.addProperty("game_time", m.time);
                row.addProperty("result", m.result);
                row.addProperty("msg_status", m.open ? "1" : "0");
                row.addProperty("msg", m.open ? "Market Running" : "Market Closed");
                result.add(row);
            }
            JsonObject o = GameServer.ok("Starline games");
            o.add("result", result);
            return o;
        });
        s.on("api-check-starline-game-status", r -> {
            GameServer.Starline m = starline(s, r.get("game_id"));
            if (m == null) return GameServer.fail("Game not found");
            JsonObject o = GameServer.ok(m.open ? "Market open" : "Market closed");
            o.addProperty("game_status", m.open ? "1" : "0");
            return o;
        });
        s.on("api-starline-submit-bid", r -> {
            GameServer.User u = s.users.get(r.get("user_id"));
            GameServer.Starline m = starline(s, r.get("game_id"));
            if (u == null || m == null) return GameServer.fail("Invalid user or game");
            if (!m.open) return GameServer.fail("Market closed");
            int points = Integer.parseInt(r.get("points"));
            if (points > u.wallet) return GameServer.fail("Insufficient wallet balance");
            GameServer.Bid b = new GameServer.Bid();
            b.user_id = u.id;
            b.game_id = m.id;
            b.game_name = m.time;
            b.pana = r.get("pana");
            b.session = "";
            b.digits = r.get("digits");
            b.closedigits = "";
            b.points = points;
            b.bid_date = s.date;
            b.starline = true;
            s.bids.add(b);
            s.moveWallet(u, -points, "Starline bid: " + m.time + " " + b.pana);
            return GameServer.ok("Bid Successfully Submitted");
        });
        s.on("api-game-rates", r -> {
            JsonArray rates = new JsonArray();
            for (Map.Entry<String, Integer> e : s.rates.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("game_name", e.getKey());
                row.addProperty("cost_amount", "10");
                row.addProperty("earning_amount", String.valueOf(e.getValue()));
                rates.add(row);
            }
            JsonObject o = GameServer.ok("Game rates");
            o.add("game_rates", rates);
            return o;
        });
    }

    private static GameServer.Starline starline(GameServer s, String id) {
        for (GameServer.Starline m : s.starline) if (m.id.equals(id)) return m;
        return null;
    }
}

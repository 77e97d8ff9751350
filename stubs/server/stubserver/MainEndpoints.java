// Part of the stand-in game server: the endpoints of the splash, login, Home and bidding screens.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Login, dashboard and bid handlers read the shared GameServer state. The login's
 * notification_status and the dashboard's roulette, pop-up and link fields are fixed values here,
 * held in no state. A bid is refused for an unknown user or market, or when its summed points
 * exceed the wallet; otherwise each row is stored and the total is debited as one statement line.
 */
class MainEndpoints {

    static void register(GameServer s) {
        s.on("api-user-login", r -> {
            GameServer.User u = s.userByMobile(r.get("mobile"));
            if (u == null || !u.password.equals(r.get("password"))) return GameServer.fail("Invalid mobile number or password");
            JsonObject o = GameServer.ok("Login successfully");
            o.addProperty("user_id", u.id);
            o.addProperty("user_name", u.name);
            o.addProperty("mobile", u.mobile);
            o.addProperty("email", u.email);
            o.addProperty("mobile_no", s.whatsappNo);
            o.addProperty("notification_status", "1");
            o.addProperty("security_pin", u.security_pin);
            return o;
        });
        s.on("api-get-contact-details", r -> {
            JsonObject o = GameServer.ok("Contact details");
            o.addProperty("whatsapp_no", s.whatsappNo);
            o.addProperty("mobile_1", s.settings.getOrDefault("contact_mobile", "919000000000"));
            o.addProperty("email_1", s.settings.getOrDefault("contact_email", "support@milangames.example"));
            return o;
        });
        s.on("api-get-otp-status", r -> {
            JsonObject o = GameServer.ok("OTP status");
            o.addProperty("status", true);
            o.addProperty("otp_status", Integer.parseInt(s.settings.get("otp_status")));
            return o;
        });
        s.on("api-get-slider-images", r -> {
            JsonArray slides = new JsonArray();
            for (String path : s.sliderImages) {
                JsonObject slide = new JsonObject();
                slide.addProperty("slider_image", s.baseUrl() + path);
                slides.add(slide);
            }
            JsonObject o = GameServer.ok("Slider images");
            o.add("sliderdata", slides);
            return o;
        });
        s.on("api-get-dashboard-data", r -> {
            GameServer.User u = s.users.get(r.get("user_id"));
            if (u == null) return GameServer.fail("User not found");
            JsonObject o = GameServer.ok("Dashboard data");
            for (String key : new String[]{"betting_status", "withdraw_status", "transfer_point_status",
                    "user_current_version", "user_minimum_version", "home_page_text", "share_msg", "app_link"}) {
                o.addProperty(key, s.settings.get(key));
            }
            o.addProperty("account_block_status", u.account_block_status);
            o.addProperty("wallet_amt", String.valueOf(u.wallet));
            o.addProperty("mobile_no", s.whatsappNo);
            o.addProperty("app_date", s.date);
            o.addProperty("roulette_show_status", "0");
            o.addProperty("pop_status", "0");
            o.addProperty("message", "");
            o.addProperty("link", "");
            o.addProperty("link_btn_text", "");
            o.addProperty("action_type", "");
            o.addProperty("action_btn_text", "");
            JsonArray result = new JsonArray();
            for (GameServer.Market m : s.markets) {
                JsonObject row = new JsonObject();
                row.addProperty("game_id", m.id);
                row.addProperty("game_name", m.name);
                row.addProperty("game_name_hindi", m.name_hindi);
                row.addProperty("open_time", m.open_time);
                row.addProperty("close_time", m.close_time);
                row.addProperty("msg", m.msg_status.equals("1") ? "Market Running" : "Market Closed");
                row.addProperty("msg_status", m.msg_status);
                row.addProperty("open_result", m.open_result);
                row.addProperty("close_result", m.close_result);
                row.addProperty("web_chart_url", s.baseUrl() + "chart/" + m.id);
                result.add(row);
            }
            o.add("result", result);
            return o;
        });
        s.on("get_chat_notification_unseen_count", r -> {
            String user = r.get("user_id");
            int notices = 0, chats = 0;
            for (GameServer.Notification n : s.notifications) if (n.user_id.equals(user) && !n.seen) notices++;
            for (GameServer.ChatMessage m : s.chat) if (m.user_id.equals(user) && m.from_admin && !m.seen) chats++;
            JsonObject o = GameServer.ok("Unseen counts");
            o.addProperty("status", true);
            o.addProperty("unseen_count", notices);
            o.addProperty("chat_unseen_count", chats);
            return o;
        });
        s.on("api-update-onesignal_player_id", r -> {
            GameServer.User u = s.users.get(r.get("user_id"));
            if (u == null) return GameServer.fail("User not found");
            u.onesignal_player_id = r.get("onesignal_player_id");
            return GameServer.ok("Player id updated");
        });
        s.on("api-check-game-status", r -> {
            GameServer.Market m = s.market(r.get("game_id"));
            if (m == null) return GameServer.fail("Game not found");
            JsonObject o = GameServer.ok("Game status");
            o.addProperty("game_status", m.game_status);
            return o;
        });
        s.on("api-get-current-date", r -> {
            GameServer.User u = s.users.get(r.get("user_id"));
            if (u == null) return GameServer.fail("User not found");
            JsonObject o = GameServer.ok("Current date");
            o.addProperty("date", s.date);
            o.addProperty("wallet_amt", String.valueOf(u.wallet));
            o.addProperty("min_bid_amount", String.valueOf(s.minBid));
            o.addProperty("max_bid_amount", String.valueOf(s.maxBid));
            return o;
        });
        s.on("api-submit-bid", r -> {
            JsonObject bid = r.object("new_result");
            GameServer.User u = s.users.get(bid.get("user_id").getAsString());
            GameServer.Market m = s.market(bid.get("gameid").getAsString());
            if (u == null || m == null) return GameServer.fail("Invalid user or game");
            int total = 0;
            for (JsonElement e : bid.getAsJsonArray("result")) total += e.getAsJsonObject().get("points").getAsInt();
            if (total > u.wallet) return GameServer.fail("Insufficient wallet balance");
            for (JsonElement e : bid.getAsJsonArray("result")) {
                JsonObject row = e.getAsJsonObject();
                GameServer.Bid b = new GameServer.Bid();
                b.user_id = u.id;
                b.game_id = m.id;
                b.game_name = m.name;
                b.pana = bid.get("pana").getAsString();
                b.session = row.get("session").getAsString();
                b.digits = row.get("digits").getAsString();
                b.closedigits = row.get("closedigits").getAsString();
                b.points = row.get("points").getAsInt();
                b.bid_date = bid.get("bid_date").getAsString();
                s.bids.add(b);
            }
            s.moveWallet(u, -total, "Bid placed: " + m.name + " " + bid.get("pana").getAsString());
            return GameServer.ok("Bid Successfully Submitted");
        });
    }
}

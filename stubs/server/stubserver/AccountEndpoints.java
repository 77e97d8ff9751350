// Part of the stand-in game server: endpoints of the app's Account screens (registration, forgotten
// password by OTP, contact us, profile, password change, notifications and the support chat).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each handler reads and changes the GameServer state it is given and answers with GameServer.ok
 * or fail, and no message leaves the process: the OTP for a forgotten password is only printed to
 * the server log, though the reply says it was sent to the mobile. An uploaded chat image is
 * checked for being non-empty, but its bytes are kept nowhere; the message gets only a path built
 * from the chat count.
 */
class AccountEndpoints {

    static void register(GameServer s) {
        s.on("api-check-mobile", r -> s.userByMobile(r.get("mobile")) != null
                ? GameServer.fail("Mobile number already registered") : GameServer.ok("Mobile number available"));
        s.on("api-user-registration", r -> {
            if (s.userByMobile(r.get("mobile")) != null) return GameServer.fail("Mobile number already registered");
            s.addUser(r.get("user_name"), r.get("mobile"), r.get("password"), 0);
            JsonObject o = s.routes.get("api-user-login").handle(r);
            o.addProperty("msg", "Registered successfully");
            return o;
        });
        s.on("api-forget-check-mobile", r -> otp(s, r.get("mobile")));
        s.on("api-resend-otp", r -> otp(s, r.get("mobile")));
        s.on("api-forgot-password", r -> {
            GameServer.User u = s.userByMobile(r.get("mobile"));
            if (u == null || !r.get("otp").equals(s.otps.get(u.mobile))) return GameServer.fail("Invalid OTP");
            s.otps.remove(u.mobile);
            u.password = r.get("password");
            return GameServer.ok("Password changed successfully");
        });
        s.on("api-submit-contact-us", r -> {
            if (r.get("message").trim().isEmpty()) return GameServer.fail("Enter your message");
            s.contactMessages.add(r.params);
            return GameServer.ok("Your message has been sent");
        });
        s.on("api-get-profile", r -> {
            GameServer.User u = s.users.get(r.get("user_id"));
            if (u == null) return GameServer.fail("User not found");
            JsonObject o = GameServer.ok("Profile");
            o.addProperty("user_name", u.name);
            o.addProperty("email", u.email);
            o.addProperty("mobile", u.mobile);
            return o;
        });
        s.on("api-profile-update", r -> {
            GameServer.User u = s.users.get(r.get("user_id"));
            if (u == null) return GameServer.fail("User not found");
            u.name = r.get("user_name");
            u.email = r.get("email");
            return GameServer.ok("Profile updated successfully");
        });
        s.on("api-change-password", r -> {
            GameServer.User u = s.users.get(r.get("user_id"));
            if (u == null || !u.password.equals(r.get("old_pass"))) return GameServer.fail("Old password is wrong");
            u.password = r.get("new_pass");
            return GameServer.ok("Password changed successfully");
        });
        s.on("api-get-notification", r -> {
            JsonArray list = new JsonArray();
            for (GameServer.Notification n : s.notifications) {
                if (!n.user_id.equals(r.get("user_id"))) continue;
                list.add(s.gson.toJsonTree(n));
                n.seen = true;
            }
            JsonObject o = GameServer.ok("Notifications");
            o.add("notification", list);
            return o;
        });
        // Page 1 holds the newest `limit` messages, oldest first.
        s.on("api/chat/messages", r -> {
            List<GameServer.ChatMessage> mine = new ArrayList<>();
            for (GameServer.ChatMessage m : s.chat) if (m.user_id.equals(r.get("user_id"))) mine.add(m);
            int limit = Integer.parseInt(r.get("limit"));
            int to = Math.max(0, mine.size() - (Integer.parseInt(r.get("page")) - 1) * limit);
            JsonObject o = GameServer.ok("Messages");
            o.add("data", s.array(mine.subList(Math.max(0, to - limit), to)));
            return o;
        });
        s.on("api/chat/send-message", r -> chat(s, r, ""));
        s.on("api/chat/upload", r -> {
            byte[] file = r.files.get("file");
            if (file == null || file.length == 0) return GameServer.fail("Select an image");
            return chat(s, r, "chat/" + (s.chat.size() + 1) + ".jpg");
        });
        s.on("api/chat/mark-seen", r -> {
            for (GameServer.ChatMessage m : s.chat) if (m.user_id.equals(r.get("user_id")) && m.from_admin) m.seen = true;
            return GameServer.ok("Messages seen");
        });
    }

    private static JsonObject otp(GameServer s, String mobile) {
        if (s.userByMobile(mobile) == null) return GameServer.fail("Mobile number not registered");
        String otp = String.valueOf(1000 + new Random().nextInt(9000));
        s.otps.put(mobile, otp);
        s.log("OTP for " + mobile + ": " + otp);
        return GameServer.ok("OTP sent to your mobile number");
    }

    private static JsonObject chat(GameServer s, GameServer.Request r, String image) {
        if (s.users.get(r.get("user_id")) == null) return GameServer.fail("User not found");
        if (image.isEmpty() && r.get("message").trim().isEmpty()) return GameServer.fail("Enter a message");
        GameServer.ChatMessage m = new GameServer.ChatMessage();
        m.id = String.valueOf(s.chat.size() + 1);
        m.user_id = r.get("user_id");
        m.message = r.get("message");
        m.image = image;
        m.date = s.date;
        s.chat.add(m);
        return GameServer.ok("Message sent");
    }
}

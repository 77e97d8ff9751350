// Stand-in for the game's server, which can't be reached from here: a small in-memory HTTP server
// on loopback that answers, under /MADMIN/, the endpoints the app calls, from its own state. It
// starts with a demo user, three markets, three Starline markets, the rates and the admin's
// account, and nothing else; market status and such switches are fields
// of its state that a test or the start sets, never read from the clock. Each group of endpoints
// lives in its own class and registers itself in start().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class GameServer {

    /** One endpoint: reads the request, answers a JSON object. */
    public interface Endpoint {
        JsonObject handle(Request request);
    }

    /** A request: its JSON body, or its query or multipart text fields as strings; uploaded files by part name. */
    public static class Request {
        public final JsonObject params;
        public final Map<String, byte[]> files = new HashMap<>();

        Request(JsonObject params) {
            this.params = params;
        }

        public String get(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        public JsonObject object(String name) {
            return params.getAsJsonObject(name);
        }
    }

    public static class User {
        public String id, name, mobile, password, email = "", security_pin = "1234", account_block_status = "1",
                onesignal_player_id = "";
        public int wallet;
    }

    public static class Market {
        public String id, name, name_hindi, open_time, close_time, open_result = "", close_result = "",
                msg_status = "1", game_status = "1";

        public Market(String id, String name, String name_hindi, String open_time, String close_time) {
            this.id = id;
            this.name = name;
            this.name_hindi = name_hindi;
            this.open_time = open_time;
            this.close_time = close_time;
        }
    }

    /** A Starline market: one draw at its time, taking bids while open. */
    public static class Starline {
        public String id, time, result = "";
        public boolean open = true;

        public Starline(String id, String time) {
            this.id = id;
            this.time = time;
        }
    }

    public static class Bid {
        public String user_id, game_id, game_name, pana, session, digits, closedigits, bid_date, status = "pending";
        public int points;
        public boolean starline;
    }

    /** A wallet movement, credit or debit, as the statement lists it. */
    public static class Transaction {
        public String user_id, type, narration, date;
        public int amount, balance_after;
    }

    /** A request to add points (paid to the admin's account) or to withdraw them, until the admin approves it. */
    public static class FundRequest {
        public String user_id, payment_method = "", date, status = "pending";
        public int amount;
        public boolean withdraw;
    }

    public static class Notification {
        public String user_id, title, message, date;
        public boolean seen;
    }

    public static class ChatMessage {
        public String id, user_id, message, image = "", date;
        public boolean from_admin, seen;
    }

    public final Map<String, Endpoint> routes = new HashMap<>();
    public final Gson gson = new Gson();
    private HttpServer http;

    // State
    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Market> markets = new ArrayList<>();
    public final List<Bid> bids = new ArrayList<>();
    public final List<Starline> starline = new ArrayList<>();
    /** Game rates: points won for 10 points played, by bid type. */
    public final Map<String, Integer> rates = new LinkedHashMap<>();
    public final List<Transaction> transactions = new ArrayList<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<ChatMessage> chat = new ArrayList<>();
    public final List<FundRequest> fundRequests = new ArrayList<>();
    /** Won bids with their winnings. */
    public final Map<Bid, Integer> wins = new LinkedHashMap<>();
    /** Each user's bank account and UPI ids, by user id, then by reply field name. */
    public final Map<String, Map<String, String>> paymentDetails = new HashMap<>();
    /** The admin's account that users pay into, by reply field name. */
    public final Map<String, String> adminBank = new LinkedHashMap<>();
    /** The OTP last issued for a forgotten password, by mobile. */
    public final Map<String, String> otps = new HashMap<>();
    public final List<JsonObject> contactMessages = new ArrayList<>();
    /** Switches the dashboard and login screens read, by their reply field names. */
    public final Map<String, String> settings = new HashMap<>();
    public final List<String> sliderImages = new ArrayList<>();
    public String whatsappNo, date;
    public int minBid, maxBid;

    public static GameServer start() throws IOException {
        GameServer server = new GameServer();
        server.reset();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        MainEndpoints.register(server);
        MarketEndpoints.register(server);
        AccountEndpoints.register(server);
        WalletEndpoints.register(server);
        return server;
    }

    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/MADMIN/";
    }

    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** Back to the first state: the demo user, the markets, default switches, no records. */
    public synchronized void reset() {
        users.clear();
        markets.clear();
        bids.clear();
        starline.clear();
        rates.clear();
        transactions.clear();
        notifications.clear();
        chat.clear();
        fundRequests.clear();
        wins.clear();
        paymentDetails.clear();
        adminBank.clear();
        adminBank.put("ac_holder_name", "Milan Games");
        adminBank.put("account_number", "50100012345678");
        adminBank.put("ifsc_code", "HDFC0001234");
        adminBank.put("bank_name", "HDFC Bank");
        adminBank.put("upi_id", "milangames@upi");
        otps.clear();
        contactMessages.clear();
        sliderImages.clear();
        settings.clear();
        addUser("Demo Player", "9000000001", "demo1234", 1000);
        Market morning = new Market("1", "MILAN MORNING", "मिलन मॉर्निंग", "10:00 AM", "11:00 AM");
        morning.open_result = "123-6";
        Market day = new Market("2", "MILAN DAY", "मिलन डे", "01:00 PM", "03:00 PM");
        Market night = new Market("3", "MILAN NIGHT", "मिलन नाइट", "09:00 PM", "11:00 PM");
        night.open_result = "123-6";
        night.close_result = "7-458";
        night.msg_status = "0";
        night.game_status = "0";
        markets.add(morning);
        markets.add(day);
        markets.add(night);
        Starline first = new Starline("1", "10:00 AM");
        first.result = "128-1";
        first.open = false;
        starline.add(first);
        starline.add(new Starline("2", "11:00 AM"));
        starline.add(new Starline("3", "12:00 PM"));
        rates.put("Single Digit", 95);
        rates.put("Jodi Digit", 950);
        rates.put("Single Pana", 1500);
        rates.put("Double Pana", 3000);
        rates.put("Triple Pana", 7000);
        rates.put("Half Sangam", 10000);
        rates.put("Full Sangam", 100000);
        sliderImages.add("slider/1.png");
        sliderImages.add("slider/2.png");
        settings.put("betting_status", "1");
        settings.put("withdraw_status", "1");
        settings.put("transfer_point_status", "1");
        settings.put("otp_status", "1");
        settings.put("user_current_version", "1.0");
        settings.put("user_minimum_version", "1.0");
        settings.put("home_page_text", "Welcome to Milan Games. Play responsibly.");
        settings.put("share_msg", "Play Milan Games with me");
        settings.put("app_link", "https://play.google.com/store/apps/details?id=com.rendaza.milangames");
        whatsappNo = "919000000000";
        date = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        minBid = 10;
        maxBid = 10000;
    }

    public User addUser(String name, String mobile, String password, int wallet) {
        User user = new User();
        user.id = String.valueOf(users.size() + 1);
        user.name = name;
        user.mobile = mobile;
        user.password = password;
        user.wallet = wallet;
        users.put(user.id, user);
        return user;
    }

    public User userByMobile(String mobile) {
        for (User user : users.values()) if (user.mobile.equals(mobile)) return user;
        return null;
    }

    public Market market(String id) {
        for (Market market : markets) if (market.id.equals(id)) return market;
        return null;
    }

    /** Moves the wallet by amount (negative for a debit) and records it in the statement. */
    public void moveWallet(User user, int amount, String narration) {
        user.wallet += amount;
        Transaction t = new Transaction();
        t.user_id = user.id;
        t.type = amount < 0 ? "debit" : "credit";
        t.amount = Math.abs(amount);
        t.balance_after = user.wallet;
        t.narration = narration;
        t.date = date;
        transactions.add(t);
    }

    public static JsonObject ok(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "true");
        o.addProperty("msg", msg);
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "false");
        o.addProperty("msg", msg);
        return o;
    }

    public JsonArray array(List<?> items) {
        return gson.toJsonTree(items).getAsJsonArray();
    }

    public void log(String line) {
        System.out.println("[game server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/MADMIN/", "");
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] reply;
        String type = "application/json";
        int code = 200;
        if (path.startsWith("slider/")) {
            reply = png(path.hashCode());
            type = "image/png";
        } else if (path.startsWith("chart/") && market(path.substring(6)) != null) {
            Market m = market(path.substring(6));
            reply = ("<html><body><h3>" + m.name + " chart</h3><p>" + m.open_result + m.close_result
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            type = "text/html";
        } else if (routes.containsKey(path)) {
            Request request = parse(exchange, body);
            synchronized (this) {
                reply = routes.get(path).handle(request).toString().getBytes(StandardCharsets.UTF_8);
            }
        } else {
            code = 404;
            reply = fail("Not found").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private Request parse(HttpExchange exchange, byte[] body) {
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Request request;
        if (contentType.startsWith("multipart/")) {
            request = new Request(new JsonObject());
            Multipart.parse(contentType, body, request);
        } else if (body.length > 0) {
            request = new Request(gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
        } else {
            request = new Request(new JsonObject());
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.params.addProperty(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return request;
    }

    /** A solid placeholder image, its colour taken from the seed. */
    private static byte[] png(int seed) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(0x404040 | (seed & 0xBFBFBF));
        for (int x = 0; x < 64; x++) for (int y = 0; y < 32; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

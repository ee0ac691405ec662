/*
 * Stand-in for the vendor API server (the back end at Constant.BASE_URL), which can't be reached
 * here. A small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver and Gson) serving
 * every ApiHelper path under /public/vendorapi/. Its state lives in memory, loaded from seed.json
 * beside it, and every reply is computed from that state: login hands out tokens that every other
 * call but forgotpassword and registerrequest must send as Authorization (else HTTP 400), orders
 * move P -> PR -> OD -> DL or UD, or P -> RJ, lists are paged after the last id sent, and menu and
 * coupon changes are kept.
 * Run alone with the README's command; -Dvendorapi.port sets its port (8080).
 */
package vendorapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class VendorApiServer {
    static final String ROOT = "/public/vendorapi/";
    static final int PAGE_SIZE = 10;
    static final List<String> OPEN = Arrays.asList("login", "forgotpassword", "registerrequest");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private JsonObject account, profile;
    private JsonArray menu, coupons, orders;
    private final Set<String> tokens = new HashSet<>();
    /** What registerrequest, contactadmin and captureinfo were sent, in order. */
    public JsonArray accessRequests, adminMessages, deviceInfo;

    public VendorApiServer(int port) throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(ROOT, this::handle);
        http.start();
    }

    /** Back to the seed state: no tokens, nothing kept. */
    public synchronized void load() {
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                VendorApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        account = seed.getAsJsonObject("account");
        profile = seed.getAsJsonObject("profile");
        menu = seed.getAsJsonArray("menu");
        coupons = seed.getAsJsonArray("coupons");
        orders = seed.getAsJsonArray("orders");
        tokens.clear();
        accessRequests = new JsonArray();
        adminMessages = new JsonArray();
        deviceInfo = new JsonArray();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public static void main(String[] args) throws IOException {
        VendorApiServer server = new VendorApiServer(Integer.parseInt(System.getProperty("vendorapi.port", "8080")));
        System.out.println("Vendor API stand-in serving " + server.url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(ROOT.length());
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        JsonObject reply;
        int status = 200;
        if (!OPEN.contains(path) && !tokens.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
            status = 400;
            reply = reply("-1", "you are not authorised");
        } else {
            reply = answer(path, body);
            if (reply == null) {
                status = 404;
                reply = reply("-1", "no such call: " + path);
            }
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String path, JsonObject body) {
        switch (path) {
            case "login":
                if (!account.get("email").getAsString().equalsIgnoreCase(text(body, "email"))
                        || !account.get("password").getAsString().equals(text(body, "password"))) {
                    return reply("0", "Invalid email or password");
                }
                String token = UUID.randomUUID().toString();
                tokens.add(token);
                JsonObject session = new JsonObject();
                session.addProperty("token", token);
                session.addProperty("k_name", profile.get("k_name").getAsString());
                session.addProperty("k_address", profile.get("k_address").getAsString());
                return with(reply("1", "Login successful"), session);
            case "forgotpassword":
                return account.get("email").getAsString().equalsIgnoreCase(text(body, "email"))
                        ? reply("1", "A password reset link has been sent") : reply("0", "This email is not registered");
            case "registerrequest":
                return keep(accessRequests, body, "success");
            case "contactadmin":
                return keep(adminMessages, body, "Message sent");
            case "captureinfo":
                return keep(deviceInfo, body, "Device info saved");
            case "kitchenactive":
                String active = text(body, "is_active");
                if (!"Y".equals(active) && !"N".equals(active)) {
                    return reply("-1", "is_active must be Y or N");
                }
                profile.addProperty("is_active", active);
                return reply("1", active.equals("Y") ? "Kitchen Opened" : "Kitchen Closed");
            case "kitchenprofile":
                return with(reply("1", "Kitchen profile"), profile);
            case "kitchenmenu":
                return list(menu, menu.size());
            case "additem":
                if (empty(body, "item_name") || empty(body, "item_price") || empty(body, "is_veg")) {
                    return reply("-1", "item_name, item_price and is_veg are required");
                }
                JsonObject item = new JsonObject();
                item.addProperty("item_id", nextId(menu, "item_id"));
                for (String field : Arrays.asList("item_name", "item_price", "is_veg")) {
                    item.addProperty(field, text(body, field));
                }
                item.addProperty("active", "Y");
                menu.add(item);
                return with(reply("1", "Item added"), item);
            case "updateitem":
                JsonObject found = find(menu, "item_id", text(body, "item_id"));
                if (found == null) {
                    return reply("0", "Item not found");
                }
                for (String field : Arrays.asList("item_name", "item_price", "is_veg", "active")) {
                    if (!empty(body, field)) {
                        found.addProperty(field, text(body, field));
                    }
                }
                return with(reply("1", "Item updated"), found);
            case "deleteitem":
                JsonObject gone = find(menu, "item_id", text(body, "item_id"));
                if (gone == null) {
                    return reply("0", "Item not found");
                }
                menu.remove(gone);
                return reply("1", "Item deleted");
            case "listcoupons":
                return list(coupons, coupons.size());
            case "createcoupon":
                if (empty(body, "coupon_code")) {
                    return reply("-1", "coupon_code is required");
                }
                JsonObject coupon = new JsonObject();
                coupon.addProperty("coupon_id", nextId(coupons, "coupon_id"));
                coupon.addProperty("coupon_code", text(body, "coupon_code"));
                setCoupon(coupon, body);
                coupon.addProperty("coupon_active", "P");
                coupon.addProperty("coupon_type", "1");
                coupons.add(coupon);
                return with(reply("1", "Coupon created"), coupon);
            case "updatecoupon":
                JsonObject own = find(coupons, "coupon_id", text(body, "coupon_id"));
                if (own == null) {
                    return reply("0", "Coupon not found");
                }
                if (!own.get("coupon_type").getAsString().equals("1")) {
                    return reply("-1", "Only the kitchen's own coupons can be changed");
                }
                setCoupon(own, body);
                return with(reply("1", "Coupon updated"), own);
            case "neworders":
                return page(o -> status(o).equals("P"), byId(), body);
            case "acceptedorders":
                return page(o -> status(o).equals("PR") || status(o).equals("OD"),
                        Comparator.comparing(VendorApiServer::timestamp).thenComparing(byId()), body);
            case "orderhistory":
                return page(o -> true, byId(), body);
            case "vieworder":
                JsonObject order = find(orders, "order_id", text(body, "order_id"));
                return order == null ? reply("0", "Order not found") : with(reply("1", "Order detail"), detail(order));
            case "acceptorder":
                return move(body, "P", "PR", "Order Accepted");
            case "rejectorder":
                return empty(body, "note") ? reply("-1", "A reason is required") : move(body, "P", "RJ", "Order Rejected");
            case "outdelivery":
                return move(body, "PR", "OD", "Order Out For Delivery");
            case "orderdelivered":
                return move(body, "OD", "DL", "Order Delivered");
            case "orderundelivered":
                return move(body, "OD", "UD", "Order UnDelivered");
            default:
                return null;
        }
    }

    private JsonObject keep(JsonArray kept, JsonObject body, String message) {
        kept.add(body);
        return reply("1", message);
    }

    private void setCoupon(JsonObject coupon, JsonObject body) {
        String[][] fields = {{"start_date", "start_date"}, {"end_date", "end_date"}, {"mini_amount", "mini_value"},
                {"percent_off", "percent_off"}, {"max_count", "max_use"}};
        for (String[] field : fields) {
            if (!empty(body, field[1])) {
                coupon.addProperty(field[0], text(body, field[1]));
            }
        }
    }

    /* Orders that pass the filter, in the given order, after the last one sent (its order_id, and its timestamp where the order uses it) */
    private JsonObject page(Predicate<JsonObject> filter, Comparator<JsonObject> order, JsonObject body) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : orders) {
            if (filter.test(element.getAsJsonObject())) {
                all.add(element.getAsJsonObject());
            }
        }
        all.sort(order);
        JsonObject last = null;
        if (!empty(body, "order_id")) {
            last = new JsonObject();
            last.addProperty("order_id", text(body, "order_id"));
            last.addProperty("timestamp", empty(body, "timestamp") ? "" : text(body, "timestamp"));
        }
        JsonArray rows = new JsonArray();
        for (JsonObject o : all) {
            if ((last == null || order.compare(o, last) > 0) && rows.size() < PAGE_SIZE) {
                rows.add(row(o));
            }
        }
        return list(rows, all.size());
    }

    private JsonObject move(JsonObject body, String from, String to, String label) {
        JsonObject order = find(orders, "order_id", text(body, "order_id"));
        if (order == null) {
            return reply("0", "Order not found");
        }
        if (!status(order).equals(from)) {
            return reply("-1", "Order " + order.get("order_id").getAsString() + " is " + status(order) + ", not " + from);
        }
        String now = LocalDateTime.now().format(STAMP);
        order.addProperty("order_status", to);
        order.getAsJsonObject("moves").addProperty(to, now);
        if (!empty(body, "note")) {
            order.addProperty("note", text(body, "note"));
        }
        if (!empty(body, "option")) {
            order.addProperty("option", text(body, "option"));
        }
        JsonObject done = new JsonObject();
        done.addProperty("order_status", label);
        done.addProperty("time", now);
        return with(reply("1", label), done);
    }

    private JsonObject row(JsonObject order) {
        JsonObject row = new JsonObject();
        for (String field : Arrays.asList("order_id", "date", "time", "user_name", "user_number", "delivery_address", "order_status", "coupon_code")) {
            row.add(field, order.get(field));
        }
        row.addProperty("order_amount", bill(order).get("total").getAsString());
        row.addProperty("timestamp", timestamp(order));
        return row;
    }

    private JsonObject detail(JsonObject order) {
        JsonObject detail = row(order);
        detail.add("bill", bill(order));
        detail.add("order", order.get("items"));
        for (String move : Arrays.asList("PR", "OD")) {
            if (order.getAsJsonObject("moves").has(move)) {
                JsonObject at = new JsonObject();
                at.addProperty("time", order.getAsJsonObject("moves").get(move).getAsString().substring(11));
                detail.add(move, at);
            }
        }
        return detail;
    }

    private static JsonObject bill(JsonObject order) {
        BigDecimal subTotal = BigDecimal.ZERO;
        for (JsonElement item : order.getAsJsonArray("items")) {
            subTotal = subTotal.add(new BigDecimal(item.getAsJsonObject().get("item_price").getAsString())
                    .multiply(new BigDecimal(item.getAsJsonObject().get("item_qty").getAsString())));
        }
        BigDecimal discount = new BigDecimal(order.get("discount").getAsString());
        JsonObject bill = new JsonObject();
        bill.addProperty("sub_total", subTotal.toPlainString());
        bill.addProperty("discount", discount.toPlainString());
        bill.addProperty("total", subTotal.subtract(discount).toPlainString());
        bill.add("coupon_code", order.get("coupon_code"));
        return bill;
    }

    /* When the order last moved, or when it was placed; a page's last row carries its own */
    private static String timestamp(JsonObject order) {
        if (order.has("timestamp")) {
            return order.get("timestamp").getAsString();
        }
        String stamp = order.get("date").getAsString() + " " + order.get("time").getAsString();
        for (String moved : order.getAsJsonObject("moves").keySet()) {
            String at = order.getAsJsonObject("moves").get(moved).getAsString();
            stamp = at.compareTo(stamp) > 0 ? at : stamp;
        }
        return stamp;
    }

    private static Comparator<JsonObject> byId() {
        return Comparator.comparingLong(o -> Long.parseLong(o.get("order_id").getAsString()));
    }

    private static String status(JsonObject order) {
        return order.get("order_status").getAsString();
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String nextId(JsonArray array, String key) {
        long max = 0;
        for (JsonElement element : array) {
            max = Math.max(max, Long.parseLong(element.getAsJsonObject().get(key).getAsString()));
        }
        return String.valueOf(max + 1);
    }

    private static boolean empty(JsonObject body, String key) {
        return !body.has(key) || body.get(key).isJsonNull() || body.get(key).getAsString().isEmpty();
    }

    private static String text(JsonObject body, String key) {
        return empty(body, key) ? "" : body.get(key).getAsString();
    }

    private static JsonObject reply(String code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("response_code", code);
        reply.addProperty("response_message", message);
        return reply;
    }

    private static JsonObject with(JsonObject reply, JsonElement obj) {
        reply.add("response_obj", obj);
        return reply;
    }

    private static JsonObject list(JsonArray rows, int total) {
        JsonObject reply = rows.size() > 0 ? reply("1", "Found") : reply("0", "No records found");
        reply.addProperty("response_count", String.valueOf(total));
        return with(reply, rows);
    }
}

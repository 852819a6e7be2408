/*
 * Serves the app's event calls from in-memory tables: register wires the routes for the event
 * list, an event's detail, who enrolled, pricing, making an order, the caller's orders, one order
 * and the pay calls. The pricing in price() is shared by calc_order_price and create, so both
 * apply the same refusal checks and coin deduction. create then stores the order, marks it paid at
 * once when its final price is zero, and takes the coins used from the user's bonus. Paid orders
 * add to taken() and enrolled(), which feed row() and the enrolled-user list, and an order becomes
 * paid through create or through the Alipay check when its response contains "10000". An unpaid
 * order is shown for thirty minutes from created_ts, as counted by countdown(), while the pay
 * routes answer with fixed values.
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import standin.ApiServer;

/**
 * Stand-in server routes of events (offline activities): the list, an event's detail, who enrolled,
 * pricing and making an enrolment order, my event orders, one order (the voucher) and paying one.
 *
 * <p>Tables (records the run or the test gives):
 * <ul>
 * <li>event.activities: {id, title, brief, store_id, organiser (a me.users id), price (cents),
 * state (1 not begun .. 4 running, 5 ended), enroll_state (0 not open, 1 open, 2 closed), enroll_num
 * (places taken before the run), enroll_limit, bring_max (partners one may bring), begin_time,
 * end_time ("yyyy-MM-dd HH:mm:ss"), address, address_brief, latitude, longitude, cover, images,
 * sunburn (the voucher's picture), qrcode, detail (lines), reminder (lines), enrolled (me.users ids),
 * share_url, publish_time, down (3 = taken down)}</li>
 * <li>me.users (MeRoutes): the organiser and who enrolled; "bonus" is the user's coins (果币).</li>
 * <li>posts about an event: life.posts and mall.buyer_shows with its activity_id.</li>
 * </ul>
 * What the app sends is kept: event.orders (one record an enrolment order: who, how many, the coins
 * used, the prices worked out here, paid or not) and event.pay_reports. One coin takes 10 cents off;
 * an order that costs nothing is paid when it is made; the coins used leave the user's bonus.
 */
final class EventRoutes {
    static final int PAGE_SIZE = 10;
    static final int COIN_CENTS = 10;
    static final int PAY_SECONDS = 30 * 60;

    private EventRoutes() {
    }

    static void register(ApiServer s) {
        s.route("activity/list", call -> {
            String store = call.param("store_id", "");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : s.table("event.activities")) {
                if (store.isEmpty() || store.equals(str(a, "store_id"))) rows.add(row(s, a, call));
            }
            int page = Math.max(call.intParam("page", 1), 1);
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, rows.size()); i++) items.add(rows.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total", rows.size());
            data.addProperty("per_page", PAGE_SIZE);
            data.addProperty("page_total", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            data.add("data", items);
            return data;
        });
        s.route("content/getactivity_detail", call -> {
            JsonObject a = activity(s, call.param("activity_id", ""));
            return a == null ? ApiServer.fail("00001", "活动不存在") : row(s, a, call);
        });
        s.route("content/getactivity_user", call -> {
            JsonObject a = activity(s, call.param("activity_id", ""));
            if (a == null) return ApiServer.fail("00001", "活动不存在");
            String me = MeRoutes.userIdOf(s, call.param("lh_authinfo", ""));
            List<JsonObject> users = new ArrayList<>();
            for (String id : enrolled(s, a)) {
                JsonObject u = MeRoutes.user(s, id);
                if (u == null) continue;
                JsonObject item = new JsonObject();
                item.addProperty("user_id", intOf(u, "id"));
                item.addProperty("user_name", str(u, "user_name"));
                item.addProperty("user_photo", str(u, "user_photo"));
                item.addProperty("signiture", str(u, "signiture"));
                item.addProperty("fans", MeRoutes.fans(s, id).size());
                item.addProperty("is_followed", MeRoutes.relation(s, me, id));
                users.add(item);
            }
            int page = Math.max(call.intParam("page", 1), 1);
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, users.size()); i++) items.add(users.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total", users.size());
            data.addProperty("per_page", PAGE_SIZE);
            data.addProperty("current_page", page);
            data.addProperty("last_page", Math.max((users.size() + PAGE_SIZE - 1) / PAGE_SIZE, 1));
            data.add("items", items);
            return data;
        });
        registerOrders(s);
        registerPay(s);
    }

    // ---- enrolment orders -------------------------------------------------------------------------

    static void registerOrders(ApiServer s) {
        // prices one enrolment; a refusal is told in error_status / error_message, not in the code
        s.route("activity/order/calc_order_price", call -> {
            JsonObject price = price(s, call);
            JsonObject data = new JsonObject();
            data.addProperty("error_status", intOf(price, "error_status"));
            data.addProperty("error_message", str(price, "error_message"));
            data.addProperty("integral_amount", intOf(price, "coins"));
            data.addProperty("integral_deduct", intOf(price, "deduct"));
            data.addProperty("final_total_price", intOf(price, "final"));
            data.addProperty("integral_back", 0);
            return data;
        });
        s.route("activity/order/create", call -> {
            JsonObject price = price(s, call);
            if (intOf(price, "error_status") != 0) return ApiServer.fail("00001", str(price, "error_message"));
            String userId = MeRoutes.userIdOf(s, call.param("lh_authinfo", ""));
            JsonObject first = activityList(call).get(0).getAsJsonObject();
            List<JsonObject> orders = s.table("event.orders");
            String orderId = "" + (9001 + orders.size());
            JsonObject order = new JsonObject();
            order.addProperty("order_id", orderId);
            order.addProperty("order_sn", "EV" + orderId);
            order.addProperty("user_id", userId);
            order.addProperty("activity_id", str(first, "activity_id"));
            order.addProperty("quantity", intOf(price, "quantity"));
            order.add("participants", first.get("participants"));
            order.addProperty("integral_amount", intOf(price, "coins"));
            order.addProperty("order_integral_deduct", intOf(price, "deduct"));
            order.addProperty("origin_total_price", intOf(price, "total"));
            order.addProperty("final_total_price", intOf(price, "final"));
            order.addProperty("pay_status", intOf(price, "final") == 0 ? 1 : 0);
            order.addProperty("created_at", now());
            order.addProperty("created_ts", System.currentTimeMillis() / 1000);
            if (intOf(price, "final") == 0) order.addProperty("paid_at", now());
            s.put("event.orders", order);
            JsonObject user = MeRoutes.user(s, userId);
            if (user != null && intOf(price, "coins") > 0) {
                user.addProperty("bonus", intOf(user, "bonus") - intOf(price, "coins"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("activity_order_id", orderId);
            data.addProperty("activity_order_sn", str(order, "order_sn"));
            data.addProperty("final_total_price", intOf(order, "final_total_price"));
            return data;
        });
        // the caller's orders: to pay, paid and still to come, paid and ended
        s.route("activity/my_order", call -> {
            String userId = MeRoutes.userIdOf(s, call.param("lh_authinfo", ""));
            JsonArray notPaid = new JsonArray();
            JsonArray toCome = new JsonArray();
            JsonArray ended = new JsonArray();
            List<JsonObject> orders = new ArrayList<>(s.table("event.orders"));
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                JsonObject a = activity(s, str(o, "activity_id"));
                if (!userId.equals(str(o, "user_id")) || a == null) continue;
                if (intOf(o, "pay_status") != 1) {
                    if (countdown(o) > 0) notPaid.add(orderOf(s, o, a));
                } else if (intOf(a, "state") == 5) {
                    ended.add(orderOf(s, o, a));
                } else {
                    toCome.add(orderOf(s, o, a));
                }
            }
            JsonObject data = new JsonObject();
            data.add("not_paid", group(notPaid));
            data.add("paid_but_not_start", group(toCome));
            data.add("paid_and_end", group(ended));
            return data;
        });
        s.route("activity/order/info", call -> {
            JsonObject o = order(s, call);
            JsonObject a = o == null ? null : activity(s, str(o, "activity_id"));
            return a == null ? ApiServer.fail("00001", "订单不存在") : orderOf(s, o, a);
        });
    }

    // ---- paying an order (the pay SDKs' stand-ins answer unpaid; a test may answer paid) ---------------

    static void registerPay(ApiServer s) {
        s.route("pay/activity_quariza_app_pay", call -> {
            JsonObject o = order(s, call);
            if (o == null || intOf(o, "pay_status") == 1) return ApiServer.fail("00001", "订单不是待付款状态");
            return "app_id=standin&biz_content=" + str(o, "order_sn") + "&total_amount=" + intOf(o, "final_total_price");
        });
        // Alipay's answer for an order: paid only when Alipay said the payment went through
        s.route("pay/activity_quariza_check_sync", call -> {
            JsonObject o = order(s, call);
            if (o == null) return ApiServer.fail("00001", "订单不存在");
            if (!call.param("response", "").contains("10000")) return ApiServer.fail("00001", "支付失败");
            s.put("event.pay_reports", call.record());
            o.addProperty("pay_status", 1);
            o.addProperty("paid_at", now());
            return new JsonObject();
        });
        s.route("activity_wxpay", call -> {
            JsonObject o = order(s, call);
            if (o == null || intOf(o, "pay_status") == 1) return ApiServer.fail("00001", "订单不是待付款状态");
            JsonObject data = new JsonObject();
            data.addProperty("appid", "standin");
            data.addProperty("partnerid", "standin");
            data.addProperty("prepayid", str(o, "order_sn"));
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", str(o, "order_sn"));
            data.addProperty("timestamp", System.currentTimeMillis() / 1000);
            data.addProperty("sign", "standin");
            return data;
        });
    }

    // ---- prices ----------------------------------------------------------------------------------

    /**
     * The price of what the call asks for: {quantity, total, coins, deduct, final, error_status,
     * error_message}. Coins are the ones asked for, as far as the user has them and the price needs.
     */
    static JsonObject price(ApiServer s, ApiServer.Call call) {
        JsonObject out = new JsonObject();
        JsonArray list = activityList(call);
        JsonObject first = list.size() == 0 ? new JsonObject() : list.get(0).getAsJsonObject();
        JsonObject a = activity(s, str(first, "activity_id"));
        JsonObject user = MeRoutes.user(s, MeRoutes.userIdOf(s, call.param("lh_authinfo", "")));
        int quantity = Math.max(intOf(first, "quantity"), 1);
        String refusal = a == null ? "活动不存在" : user == null ? "请先登录"
                : intOf(a, "enroll_state") != 1 ? "不在报名时间内"
                : quantity - 1 > intOf(a, "bring_max") ? "同伴人数超过上限"
                : taken(s, a) + quantity > intOf(a, "enroll_limit") ? "报名人数已满" : "";
        int total = a == null ? 0 : intOf(a, "price") * quantity;
        int asked = Math.max(call.intParam("integral_amount", 0), 0);
        int coins = Math.min(asked, user == null ? 0 : intOf(user, "bonus"));
        if (refusal.isEmpty() && asked > coins) refusal = "果币不足";
        int deduct = Math.min(total, coins * COIN_CENTS);
        coins = (deduct + COIN_CENTS - 1) / COIN_CENTS;
        out.addProperty("quantity", quantity);
        out.addProperty("total", total);
        out.addProperty("coins", refusal.isEmpty() ? coins : 0);
        out.addProperty("deduct", refusal.isEmpty() ? deduct : 0);
        out.addProperty("final", refusal.isEmpty() ? total - deduct : total);
        out.addProperty("error_status", refusal.isEmpty() ? 0 : 1);
        out.addProperty("error_message", refusal);
        return out;
    }

    static JsonArray activityList(ApiServer.Call call) {
        try {
            return new JsonParser().parse(call.param("activity_list", "[]")).getAsJsonArray();
        } catch (RuntimeException e) {
            return new JsonArray();
        }
    }

    // ---- what an event looks like to the app --------------------------------------------------------

    /** An event as a feed row (the list) and as the detail (the same record, the caller's state in it). */
    static JsonObject row(ApiServer s, JsonObject a, ApiServer.Call call) {
        String me = MeRoutes.userIdOf(s, call.param("lh_authinfo", ""));
        String id = str(a, "id");
        JsonObject mine = null;
        for (JsonObject o : s.table("event.orders")) {
            if (id.equals(str(o, "activity_id")) && !me.isEmpty() && me.equals(str(o, "user_id"))
                    && (intOf(o, "pay_status") == 1 || countdown(o) > 0)) mine = o;
        }
        JsonObject row = new JsonObject();
        row.addProperty("entity_id", id);
        row.addProperty("entity_type", 5);
        row.addProperty("entity_title", "[活动] " + str(a, "title"));
        row.addProperty("entity_brief", str(a, "brief"));
        row.addProperty("publish_time", str(a, "publish_time"));
        row.addProperty("share_url", str(a, "share_url"));
        row.add("entity_photos", list(a, "images"));
        row.add("entity_user_info", userInfo(s, str(a, "organiser")));
        row.addProperty("is_followed", MeRoutes.relation(s, me, str(a, "organiser")));

        JsonObject extra = new JsonObject();
        JsonObject img = new JsonObject();
        img.addProperty("activity_surface", str(a, "cover"));
        img.addProperty("image_list", str(a, "cover"));
        img.add("cover_imgs", list(a, "images"));
        img.addProperty("sunburn_img", str(a, "sunburn"));
        extra.add("activity_img", img);
        extra.addProperty("join", mine != null);
        extra.addProperty("order_id", mine == null ? "" : str(mine, "order_id"));
        extra.addProperty("activity_state", intOf(a, "state"));
        extra.addProperty("activity_enroll_state", intOf(a, "enroll_state"));
        extra.addProperty("activity_price", intOf(a, "price"));
        extra.addProperty("enroll_num", taken(s, a));
        extra.addProperty("enroll_limit", intOf(a, "enroll_limit"));
        extra.addProperty("bring_max", intOf(a, "bring_max"));
        extra.addProperty("activity_begin_time", str(a, "begin_time"));
        extra.addProperty("activity_end_time", str(a, "end_time"));
        extra.addProperty("activity_address", str(a, "address"));
        extra.addProperty("activity_address_brief", str(a, "address_brief"));
        extra.addProperty("activity_detail_brief", str(a, "brief"));
        extra.add("activity_detail_desc", list(a, "detail"));
        extra.add("reminder", list(a, "reminder"));
        extra.addProperty("activity_down", intOf(a, "down"));
        extra.add("activity_msu_id", new JsonArray());
        JsonObject place = new JsonObject();
        place.addProperty("latitude", num(a, "latitude"));
        place.addProperty("longitude", num(a, "longitude"));
        extra.add("gor_coordinate", place);
        JsonArray faces = new JsonArray();
        for (String u : enrolled(s, a)) {
            JsonObject user = MeRoutes.user(s, u);
            if (user != null) faces.add(str(user, "user_photo"));
        }
        extra.add("enroll_photo", faces);
        JsonArray shows = shows(s, a);
        JsonArray showPhotos = new JsonArray();
        for (JsonElement show : shows) {
            for (JsonElement p : list(show.getAsJsonObject(), "entity_photos")) showPhotos.add(p);
        }
        JsonObject valence = new JsonObject();
        valence.addProperty("valence", "1");
        valence.addProperty("experience_show", shows.size());
        valence.add("experience_photo", showPhotos);
        extra.add("valence_relevant", valence);
        extra.add("activity_dynamic_map", shows);
        row.add("entity_extra", extra);
        return row;
    }

    /** The posts about an event, newest first: those made in the run, then the given ones. */
    static JsonArray shows(ApiServer s, JsonObject a) {
        JsonArray out = new JsonArray();
        List<JsonObject> posts = new ArrayList<>();
        List<JsonObject> made = s.table("life.posts");
        for (int i = made.size() - 1; i >= 0; i--) posts.add(made.get(i));
        posts.addAll(s.table("mall.buyer_shows"));
        for (JsonObject p : posts) {
            if (!str(a, "id").equals(str(p, "activity_id"))) continue;
            JsonObject show = p.deepCopy();
            if (!show.has("entity_extra") || !show.get("entity_extra").isJsonObject()) show.add("entity_extra", new JsonObject());
            if (!show.has("entity_user_info") || !show.get("entity_user_info").isJsonObject()) {
                show.add("entity_user_info", userInfo(s, ""));
            }
            if (!show.has("entity_photos") || !show.get("entity_photos").isJsonArray()) show.add("entity_photos", new JsonArray());
            if (!show.has("entity_type")) show.addProperty("entity_type", 6);
            out.add(show);
        }
        return out;
    }

    /** An order as the app reads it (EventOrderBean): the order, its event and who goes. */
    static JsonObject orderOf(ApiServer s, JsonObject o, JsonObject a) {
        JsonObject out = new JsonObject();
        out.addProperty("order_id", str(o, "order_id"));
        out.addProperty("order_sn", str(o, "order_sn"));
        out.add("show_imgs", one(str(a, "cover")));
        out.addProperty("show_title", str(a, "title"));
        out.addProperty("show_title_brief", str(a, "title"));
        out.addProperty("show_addr", str(a, "address"));
        out.addProperty("show_time", str(a, "begin_time"));
        out.addProperty("order_integral_deduct", intOf(o, "order_integral_deduct"));
        out.addProperty("origin_total_price", intOf(o, "origin_total_price"));
        out.addProperty("final_total_price", intOf(o, "final_total_price"));
        out.addProperty("pay_status", intOf(o, "pay_status"));
        out.addProperty("countdown", intOf(o, "pay_status") == 1 ? 0 : countdown(o));
        out.addProperty("created_at", str(o, "created_at"));
        out.addProperty("paid_at", str(o, "paid_at"));
        out.add("tips", list(a, "reminder"));
        out.add("activity_msu_id", new JsonArray());
        JsonObject act = new JsonObject();
        act.addProperty("activity_id", str(a, "id"));
        act.addProperty("activity_brief", str(a, "brief"));
        act.add("activity_image_surface", one(str(a, "cover")));
        act.add("activity_image_list", one(str(a, "cover")));
        act.add("activity_sunburn_image", one(str(a, "sunburn")));
        act.addProperty("activity_status", intOf(a, "state"));
        act.addProperty("activity_enroll_status", intOf(a, "enroll_state"));
        act.addProperty("qrcode_url", str(a, "qrcode"));
        act.addProperty("h5_url", str(a, "share_url"));
        JsonObject amap = new JsonObject();
        amap.addProperty("latitude", str(a, "latitude"));
        amap.addProperty("longitude", str(a, "longitude"));
        JsonObject location = new JsonObject();
        location.add("amap", amap);
        act.add("location", location);
        act.add("participants", o.has("participants") && o.get("participants").isJsonArray()
                ? o.getAsJsonArray("participants") : new JsonArray());
        JsonArray acts = new JsonArray();
        acts.add(act);
        out.add("activity_list", acts);
        return out;
    }

    // ---- records -----------------------------------------------------------------------------------

    static JsonObject activity(ApiServer s, String id) {
        for (JsonObject a : s.table("event.activities")) if (id.equals(str(a, "id"))) return a;
        return null;
    }

    /** The caller's order named by the call (activity_order_id, or order_id for the pay calls). */
    static JsonObject order(ApiServer s, ApiServer.Call call) {
        String id = call.param("activity_order_id", call.param("order_id", ""));
        String me = MeRoutes.userIdOf(s, call.param("lh_authinfo", ""));
        for (JsonObject o : s.table("event.orders")) {
            if (id.equals(str(o, "order_id")) && me.equals(str(o, "user_id"))) return o;
        }
        return null;
    }

    /** Places taken: those given with the event and those of its paid orders. */
    static int taken(ApiServer s, JsonObject a) {
        int n = intOf(a, "enroll_num");
        for (JsonObject o : s.table("event.orders")) {
            if (str(a, "id").equals(str(o, "activity_id")) && intOf(o, "pay_status") == 1) n += intOf(o, "quantity");
        }
        return n;
    }

    /** Who enrolled: the given users, then the payers of the event's orders. */
    static Set<String> enrolled(ApiServer s, JsonObject a) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : list(a, "enrolled")) ids.add(e.getAsString());
        for (JsonObject o : s.table("event.orders")) {
            if (str(a, "id").equals(str(o, "activity_id")) && intOf(o, "pay_status") == 1) ids.add(str(o, "user_id"));
        }
        return ids;
    }

    /** Seconds left to pay an unpaid order. */
    static int countdown(JsonObject o) {
        long age = System.currentTimeMillis() / 1000 - (o.has("created_ts") ? o.get("created_ts").getAsLong() : 0);
        return (int) Math.max(0, PAY_SECONDS - age);
    }

    static JsonObject userInfo(ApiServer s, String id) {
        JsonObject u = MeRoutes.user(s, id);
        JsonObject info = new JsonObject();
        info.addProperty("id", intOf(u, "id"));
        info.addProperty("user_name", str(u, "user_name"));
        info.addProperty("user_photo", str(u, "user_photo"));
        info.addProperty("user_photo_url", str(u, "user_photo"));
        info.addProperty("signiture", str(u, "signiture"));
        info.addProperty("im_user_name", str(u, "im_user_name"));
        return info;
    }

    static JsonObject group(JsonArray orders) {
        JsonObject g = new JsonObject();
        g.add("orders", orders);
        return g;
    }

    static JsonArray one(String value) {
        JsonArray a = new JsonArray();
        if (!value.isEmpty()) a.add(value);
        return a;
    }

    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int intOf(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}

package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

import standin.ApiServer;

/**
 * Stand-in server routes of the shared beans and presenters: claiming a coupon, the daily sign-in
 * and its product suggestions, likes, the message lists, the user agreement and the update check.
 * Tables: shared.coupons (coupon_id, status), shared.sign (the sign-in reply: sign_title,
 * sign_desc, and bonus: the coins a sign-in gives; the reply's streak total_totay is counted from the
 * sign-ins kept in shared.signs {lh_authinfo, date, bonus}, the coins go to the user's in me.users), shared.products, shared.messages (type or message_type, and the
 * message fields), shared.protocol, shared.version; what the app sends goes to
 * shared.coupon_claims, shared.signs, shared.thumbs and shared.protocol_status.
 */
final class SharedBeanRoutes {
    private static final int PAGE_SIZE = 15;

    private SharedBeanRoutes() {
    }

    static void register(ApiServer s) {
        // a coupon claimed from a web page: the coupon's record gives the claim's status
        s.route("asset/link/ticket", call -> {
            String id = call.param("coupon_id", "");
            JsonObject coupon = find(s.table("shared.coupons"), "coupon_id", id);
            if (coupon == null) {
                return ApiServer.fail("00001", "coupon " + id + " not found");
            }
            s.put("shared.coupon_claims", call.record());
            JsonObject data = new JsonObject();
            data.add("status", coupon.get("status"));
            return data;
        });
        // the daily sign-in: once a day for a user, again the same day answers "00008"
        s.route("user_sign", call -> {
            JsonObject sign = s.one("shared.sign");
            String user = call.param("lh_authinfo", "");
            String today = LocalDate.now().toString();
            if (signedOn(s, user, today)) {
                JsonObject env = new JsonObject();
                env.addProperty("code", "00008");
                env.addProperty("msg", "signed already");
                env.addProperty("message", "signed already");
                env.add("data", sign);
                return ApiServer.raw(env);
            }
            // the streak: today and each day before it with a sign-in kept; the coins of the sign-in
            // (the record's bonus) go to the user's coins (me.users)
            int streak = 1;
            while (signedOn(s, user, LocalDate.now().minusDays(streak).toString())) streak++;
            int coins = sign.has("bonus") ? sign.get("bonus").getAsInt() : 0;
            JsonObject done = call.record();
            done.addProperty("date", today);
            done.addProperty("bonus", coins);
            s.put("shared.signs", done);
            JsonObject me = MeRoutes.user(s, MeRoutes.userIdOf(s, user));
            if (me != null) me.addProperty("bonus", (me.has("bonus") ? me.get("bonus").getAsInt() : 0) + coins);
            JsonObject answer = sign.deepCopy();
            answer.addProperty("total_totay", streak);
            return answer;
        });
        s.route("mall/misc/random_products", call -> {
            int size = call.intParam("page_size", 3);
            JsonArray products = new JsonArray();
            for (JsonObject p : s.table("shared.products")) {
                if (products.size() < size) products.add(p);
            }
            JsonObject data = new JsonObject();
            data.add("products", products);
            return data;
        });
        // a like: the first call adds it (type 1), the next one takes it back (type 0)
        s.route("content/addthumbup", call -> {
            List<JsonObject> thumbs = s.table("shared.thumbs");
            JsonObject data = new JsonObject();
            for (JsonObject t : thumbs) {
                if (same(t, call.record(), "entity_id", "entity_type", "lh_authinfo")) {
                    thumbs.remove(t);
                    data.addProperty("type", 0);
                    return data;
                }
            }
            s.put("shared.thumbs", call.record());
            data.addProperty("type", 1);
            return data;
        });
        s.route("aggregate_message_list", call ->
                page(s.array("shared.messages", m -> call.param("message_type", "").equals(str(m, "message_type"))),
                        call.intParam("page", 1)));
        s.route("type_message_list", call ->
                page(s.array("shared.messages", m -> call.param("type", "").equals(str(m, "type"))),
                        call.intParam("page", 1)));
        // no protocol held: nothing to ask the user
        s.route("protocol/get_protocol_data", call -> s.table("shared.protocol").isEmpty()
                ? ApiServer.fail("00001", "no protocol") : s.one("shared.protocol"));
        s.route("protocol/record_user_protocol_status", call -> {
            s.put("shared.protocol_status", call.record());
            return null;
        });
        s.route("config/check_version", call -> s.one("shared.version"));
    }

    /** One page of a list in the paginator's shape the message lists read. */
    private static JsonObject page(JsonArray all, int page) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && items.size() < PAGE_SIZE; i++) {
            items.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", all.size());
        data.addProperty("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.add("data", items);
        return data;
    }

    private static boolean signedOn(ApiServer s, String user, String date) {
        for (JsonObject done : s.table("shared.signs")) {
            if (user.equals(str(done, "lh_authinfo")) && date.equals(str(done, "date"))) return true;
        }
        return false;
    }

    private static JsonObject find(List<JsonObject> table, String key, String value) {
        for (JsonObject o : table) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    private static boolean same(JsonObject a, JsonObject b, String... keys) {
        for (String k : keys) {
            if (!str(a, k).equals(str(b, k))) return false;
        }
        return true;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

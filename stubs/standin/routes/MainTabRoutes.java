package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import standin.ApiServer;

/**
 * Stand-in server routes of the main tabs and root screens.
 *
 * <p>Tables (records the run or the test gives):
 * <ul>
 * <li>tabs.banners: {head_url} (the home tab's slides)</li>
 * <li>tabs.addresses: {id, user (auth info), consignee, mobile, province, province_id, city, city_id,
 * area, area_id, street_address, default ("1" the default one), distribution ("true" deliverable),
 * logistics_notice}</li>
 * <li>tabs.districts: {id (adcode), district_name, children: [..the same, a level down..]} (provinces, their
 * cities, their districts: the region list, and the names of the region ids the app sends);
 * tabs.district_version: {version}</li>
 * <li>tabs.packages: {package_id, name, shipping_company, shipping_num, goods_num, url, status, current_progress:
 * {path_detail: [{status, context, time}], path_postman, path_company_phone}} (a parcel's tracking)</li>
 * <li>tabs.comments: {product_id, user_name, user_image, comment, reply, comment_image: [..]}</li>
 * <li>tabs.notices: {user (auth info), message_type, message_title, ticket_title, ...} (the first one
 * of the user is the arrival notice)</li>
 * </ul>
 * What the app sends is kept: an added or edited address is stored in tabs.addresses, a deleted one
 * removed, set_default moves the default.
 */
final class MainTabRoutes {
    static final int COMMENT_PAGE_SIZE = 10;

    private MainTabRoutes() {
    }

    static void register(ApiServer s) {
        s.route("slider", call -> s.array("tabs.banners"));
        registerAddresses(s);
        s.route("my/get_package_detail", call -> {
            JsonArray out = new JsonArray();
            JsonObject found = find(s.table("tabs.packages"), "package_id", call.param("package_id"));
            if (found != null) out.add(found);
            return out;
        });
        s.route("comments_list", call -> {
            int page = call.intParam("page", 1);
            JsonArray all = s.array("tabs.comments", c -> call.param("product_id", "").equals(str(c, "product_id")));
            JsonArray data = new JsonArray();
            int from = (page - 1) * COMMENT_PAGE_SIZE;
            for (int i = from; i < Math.min(from + COMMENT_PAGE_SIZE, all.size()); i++) data.add(all.get(i));
            JsonObject body = new JsonObject();
            body.addProperty("code", ApiServer.OK);
            body.add("data", data);
            JsonObject pageInfo = new JsonObject();
            pageInfo.addProperty("current_page", page);
            if (from + COMMENT_PAGE_SIZE < all.size()) {
                pageInfo.addProperty("next_page_url", "comments_list?page=" + (page + 1));
            }
            body.add("page", pageInfo);
            return ApiServer.raw(body);
        });
        s.route("get_address_detail", call -> {
            JsonObject body = new JsonObject();
            body.addProperty("code", ApiServer.OK);
            body.add("data", s.array("tabs.districts"));
            body.addProperty("address_version", str(s.one("tabs.district_version"), "version"));
            return ApiServer.raw(body);
        });
        s.route("arrival_first", call -> {
            JsonObject notice = find(s.table("tabs.notices"), "user", call.param("lh_authinfo", ""));
            return notice == null ? ApiServer.fail("00001", "no notice") : notice;
        });
    }

    // ---- delivery addresses ------------------------------------------------------------------

    static void registerAddresses(ApiServer s) {
        s.route("address_list", call -> s.array("tabs.addresses", a -> user(call).equals(str(a, "user"))));
        s.route("add_address", call -> {
            JsonObject a = fields(s, call);
            int id = 1;
            for (JsonObject o : s.table("tabs.addresses")) {
                try {
                    id = Math.max(id, Integer.parseInt(str(o, "id")) + 1);
                } catch (NumberFormatException e) {
                    // an id that is no number takes no part
                }
            }
            a.addProperty("id", id);
            if ("1".equals(str(a, "default"))) clearDefault(s, user(call));
            s.put("tabs.addresses", a);
            return a;
        });
        s.route("address_edit", call -> {
            JsonObject old = mine(s, call);
            if (old == null) return ApiServer.fail("00001", "no such address");
            JsonObject a = fields(s, call);
            if ("1".equals(str(a, "default"))) clearDefault(s, user(call));
            for (String key : a.keySet()) old.add(key, a.get(key));
            return old;
        });
        s.route("address_del", call -> {
            JsonObject old = mine(s, call);
            if (old == null) return ApiServer.fail("00001", "no such address");
            s.table("tabs.addresses").remove(old);
            return null;
        });
        s.route("set_default", call -> {
            JsonObject old = mine(s, call);
            if (old == null) return ApiServer.fail("00001", "no such address");
            clearDefault(s, user(call));
            old.addProperty("default", "1");
            return null;
        });
    }

    /** An address record from what the app sent; the region is sent as ids (adcodes). */
    private static JsonObject fields(ApiServer s, ApiServer.Call call) {
        JsonObject a = new JsonObject();
        a.addProperty("user", user(call));
        a.addProperty("consignee", call.param("consignee", ""));
        a.addProperty("mobile", call.param("mobile", ""));
        for (String level : new String[]{"province", "city", "area"}) {
            String id = call.param(level, "");
            a.addProperty(level + "_id", id);
            a.addProperty(level, regionName(s.array("tabs.districts"), id));
        }
        a.addProperty("street_address", call.param("street_address", ""));
        a.addProperty("default", call.param("is_default", "0"));
        a.addProperty("distribution", "true");
        return a;
    }

    /** The name of a region id in the region tree, or "". */
    private static String regionName(JsonArray level, String id) {
        for (JsonElement e : level) {
            JsonObject region = e.getAsJsonObject();
            if (id.equals(str(region, "id"))) return str(region, "district_name");
            if (region.has("children") && region.get("children").isJsonArray()) {
                String name = regionName(region.getAsJsonArray("children"), id);
                if (!name.isEmpty()) return name;
            }
        }
        return "";
    }

    private static JsonObject mine(ApiServer s, ApiServer.Call call) {
        for (JsonObject a : s.table("tabs.addresses")) {
            if (call.param("address_id", "").equals(str(a, "id")) && user(call).equals(str(a, "user"))) return a;
        }
        return null;
    }

    private static void clearDefault(ApiServer s, String user) {
        for (JsonObject a : s.table("tabs.addresses")) {
            if (user.equals(str(a, "user"))) a.addProperty("default", "0");
        }
    }

    // ---- helpers -----------------------------------------------------------------------------

    static String user(ApiServer.Call call) {
        return call.param("lh_authinfo", "");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject find(List<JsonObject> table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : table) if (value.equals(str(o, key))) return o;
        return null;
    }
}

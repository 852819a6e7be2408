package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

import static standin.routes.MallRoutes.find;
import static standin.routes.MallRoutes.intOf;
import static standin.routes.MallRoutes.str;
import static standin.routes.MallRoutes.user;

/**
 * Stand-in server routes of the commerce module (com.quariza): the product page, activities,
 * crowdfunding, the user's coupons, brands and mall discovery.
 *
 * <p>Tables (records the run or the test gives):
 * <ul>
 * <li>mall.products (the mall's, see MallRoutes) and, for the product page, their fields
 * org_user_id (the brand), description_url, share_url, product_url, status (1 when it has none); an
 * option's "title" is its choice of the product's one spec, spec_title ("规格" when it has none).</li>
 * <li>commerce.orgs: {org_user_id, name, profile_picture, back_ground, rank, org_sign}</li>
 * <li>commerce.product_tickets: coupons to claim on a product's page {product_id, ticket_id,
 * ticket_title, ticket_subtitle, ...}</li>
 * <li>commerce.product_contents: {product_id, brand_talk: {name, data: [...]}, quariza_show}</li>
 * <li>commerce.services: {product_id, title, icon, href}</li>
 * <li>commerce.activities: an activity as the activity page reads it (activity_info.activity_id,
 * product_info.product_id, status 1 not started, 2 going on, 3 ended, price, stock, time_conf,
 * delivery, msu_list: [{msu_id (an option id of the product), optionPrice, stock, ...}], title_desc, sell_out_time);
 * an option of its msu_list ordered with business type 7 and its activity_id is priced at its optionPrice</li>
 * <li>commerce.activity_buyers: {activity_id, user_id, user_name, profile_picture}</li>
 * <li>commerce.activity_groups: the group content shown on an activity page {activity_id, title,
 * group_info, content_list}</li>
 * <li>commerce.crowdfunding: a crowdfunding as its page reads it (activity_info.activity_id, ...)</li>
 * <li>commerce.channel_categories, commerce.subjects: mall discovery's categories {id, name} and
 * subjects {module_info}</li>
 * </ul>
 * What the app sends is kept: commerce.likes {product_id, user}; follows go to life.follows,
 * cart lines to mall.cart (their routes are life's and the mall's).
 */
final class CommerceRoutes {
    private CommerceRoutes() {
    }

    static void register(ApiServer s) {
        registerProduct(s);
        registerActivities(s);
        registerCoupons(s);
        registerDiscovery(s);
    }

    // ---- the product page --------------------------------------------------------------------

    static void registerProduct(ApiServer s) {
        // The mall's product answer, with what the commerce product page reads besides: the spec
        // of the options, the stock, the brand.
        s.route("mall/product/product_info", call -> {
            JsonObject p = find(s.table("mall.products"), "id", call.param("product_id"));
            if (p == null) return ApiServer.fail("00001", "no such product");
            JsonObject d = MallRoutes.productDetail(s, p);
            addCommerceDetail(s, call, p, d);
            return d;
        });
        s.route("asset/product/product_detail_get_ticket",
                call -> s.array("commerce.product_tickets", t -> str(t, "product_id").equals(call.param("product_id", ""))));
        s.route("content/product_contents", call -> {
            JsonObject c = find(s.table("commerce.product_contents"), "product_id", call.param("product_id"));
            return c == null ? new JsonObject() : c;
        });
        s.route("mall/product/get_service_desc",
                call -> s.array("commerce.services", t -> str(t, "product_id").equals(call.param("product_id", ""))));
        s.route("mall/product/thumbs_up_info", call -> {
            JsonArray out = new JsonArray();
            for (String id : call.param("product_ids", "").split(",")) {
                if (id.isEmpty()) continue;
                JsonObject t = new JsonObject();
                t.addProperty("product_id", id);
                t.addProperty("count", likes(s, id, null));
                t.addProperty("like", likes(s, id, user(call)) > 0);
                out.add(t);
            }
            return out;
        });
        s.route("mall/product/thumbs_up_down", call -> {
            String id = call.param("product_id", "");
            String me = user(call);
            s.table("commerce.likes").removeIf(l -> id.equals(str(l, "product_id")) && me.equals(str(l, "user")));
            if ("1".equals(call.param("thumbs", ""))) {
                JsonObject l = new JsonObject();
                l.addProperty("product_id", id);
                l.addProperty("user", me);
                s.put("commerce.likes", l);
            }
            return new JsonObject();
        });
        s.route("mall/product/org_product_list", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : s.table("mall.products")) {
                if (str(p, "org_user_id").equals(call.param("org_user_id", ""))) mine.add(p);
            }
            return channelPage(s, mine, call.intParam("page", 1), call.intParam("page_size", 4));
        });
        s.route("mall/product/home_page_recommend_list",
                call -> channelPage(s, s.table("mall.products"), call.intParam("page", 1), MallRoutes.PAGE_SIZE));
    }

    static void addCommerceDetail(ApiServer s, ApiServer.Call call, JsonObject p, JsonObject d) {
        JsonObject basic = d.getAsJsonObject("basic");
        basic.add("status", p.has("status") ? p.get("status") : new JsonPrimitive(1));
        basic.addProperty("description_url", str(p, "description_url"));
        JsonArray items = new JsonArray();
        int total = 0;
        JsonArray options = d.getAsJsonArray("options");
        JsonArray source = MallRoutes.optionsOf(p);
        for (int i = 0; i < options.size(); i++) {
            JsonObject src = source.get(i).getAsJsonObject();
            JsonObject o = options.get(i).getAsJsonObject();
            total += intOf(src, "stock");
            JsonObject item = new JsonObject();
            item.addProperty("specItemId", i + 1);
            item.addProperty("specItemTitle", str(src, "title"));
            item.addProperty("displayOrder", i);
            items.add(item);
            JsonObject chosen = new JsonObject();
            chosen.addProperty("specId", 1);
            chosen.addProperty("specItemId", i + 1);
            chosen.addProperty("specItemTitle", str(src, "title"));
            chosen.addProperty("specTitle", MallRoutes.specTitle(p));
            JsonArray specItems = new JsonArray();
            specItems.add(chosen);
            o.add("specItems", specItems);
            o.addProperty("msu_title", str(src, "title"));
        }
        JsonObject spec = new JsonObject();
        spec.addProperty("specId", 1);
        spec.addProperty("specTitle", MallRoutes.specTitle(p));
        spec.add("items", items);
        JsonArray specs = new JsonArray();
        specs.add(spec);
        d.add("specs", specs);
        d.addProperty("total_stock", total);
        d.addProperty("total_remaining", total);
        d.addProperty("product_url", str(p, "product_url"));
        JsonObject org = find(s.table("commerce.orgs"), "org_user_id", str(p, "org_user_id"));
        if (org != null) d.add("org_info", orgInfo(s, call, org));
    }

    static JsonObject orgInfo(ApiServer s, ApiServer.Call call, JsonObject org) {
        JsonObject o = new JsonObject();
        o.addProperty("org_id", str(org, "org_user_id"));
        o.addProperty("super_user_id", str(org, "org_user_id"));
        o.addProperty("name", str(org, "name"));
        o.addProperty("rank", intOf(org, "rank"));
        o.addProperty("profile_picture", str(org, "profile_picture"));
        o.addProperty("org_sign", str(org, "org_sign"));
        o.addProperty("follow_status", follows(s, user(call), str(org, "org_user_id")) ? 1 : 0);
        o.addProperty("group_id", str(org, "group_id"));
        return o;
    }

    static boolean follows(ApiServer s, String me, String other) {
        for (JsonObject f : s.table("life.follows")) {
            if (me.equals(str(f, "lh_authinfo")) && other.equals(str(f, "user_id"))) return true;
        }
        return false;
    }

    /** Likes of a product (of one user when user is given). */
    static int likes(ApiServer s, String productId, String user) {
        int n = 0;
        for (JsonObject l : s.table("commerce.likes")) {
            if (productId.equals(str(l, "product_id")) && (user == null || user.equals(str(l, "user")))) n++;
        }
        return n;
    }

    /** Products as the mall's channel lists read them (MallChannelsEntity), one page of them. */
    static JsonObject channelPage(ApiServer s, List<JsonObject> products, int page, int size) {
        JsonArray data = new JsonArray();
        int from = Math.max(page - 1, 0) * size;
        for (int i = from; i < Math.min(from + size, products.size()); i++) data.add(channelItem(s, products.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("current_page", page);
        out.addProperty("last_page", Math.max(1, (products.size() + size - 1) / size));
        out.addProperty("per_page", size);
        out.addProperty("total", products.size());
        out.add("data", data);
        return out;
    }

    static JsonObject channelItem(ApiServer s, JsonObject p) {
        JsonObject info = new JsonObject();
        info.addProperty("product_id", str(p, "id"));
        info.addProperty("title", str(p, "title"));
        info.addProperty("highlight", str(p, "subtitle"));
        info.addProperty("list_img", str(p, "cover"));
        info.add("imgs", MallRoutes.images(p));
        JsonObject item = new JsonObject();
        item.addProperty("type", 10);
        item.add("product_info", info);
        int[] range = MallRoutes.priceRange(p, "price");
        int[] market = MallRoutes.priceRange(p, "marketPrice");
        JsonObject price = new JsonObject();
        price.addProperty("now", range[0]);
        price.addProperty("market", market[0]);
        item.add("price", price);
        int stock = 0;
        String first = "";
        for (JsonElement e : MallRoutes.optionsOf(p)) {
            stock += intOf(e.getAsJsonObject(), "stock");
            if (first.isEmpty()) first = str(e.getAsJsonObject(), "optionId");
        }
        JsonObject selected = new JsonObject();
        selected.addProperty("msu_id", first);
        item.add("msu_selected", selected);
        item.addProperty("stock", stock);
        item.addProperty("total_stock", stock);
        item.addProperty("total_remaining", stock);
        return item;
    }

    // ---- activities and crowdfunding -----------------------------------------------------------

    static void registerActivities(ApiServer s) {
        s.route("mall/activity/info", call -> {
            JsonObject a = activity(s, call.param("activity_id", ""));
            return a == null ? ApiServer.fail("00001", "活动不存在") : a;
        });
        s.route("mall/activity/progressing", call -> {
            for (JsonObject a : s.table("commerce.activities")) {
                if (productOf(a).equals(call.param("product_id", "")) && intOf(a, "status") == 2) return a;
            }
            return ApiServer.fail("00001", "no activity going on");
        });
        s.route("mall/activity/history_list", call -> {
            JsonObject a = activity(s, call.param("activity_id", ""));
            JsonObject out = new JsonObject();
            JsonArray past = new JsonArray();
            JsonArray people = new JsonArray();
            if (a != null) {
                for (JsonObject other : s.table("commerce.activities")) {
                    if (!productOf(other).equals(productOf(a)) || intOf(other, "status") != 3) continue;
                    JsonObject p = new JsonObject();
                    p.addProperty("activity_id", idOf(other));
                    p.addProperty("title", str(other, "title_desc"));
                    p.addProperty("status_desc", "已结束");
                    p.addProperty("sold_num", other.has("stock") ? intOf(other.getAsJsonObject("stock"), "sold") : 0);
                    p.addProperty("sell_out_time", str(other, "sell_out_time"));
                    past.add(p);
                    for (JsonObject b : s.table("commerce.activity_buyers")) {
                        if (idOf(other).equals(str(b, "activity_id"))) people.add(b);
                    }
                }
            }
            out.addProperty("total_user", people.size());
            out.add("person", people);
            out.add("past_activities", past);
            return out;
        });
        // before an activity's options are ordered: each asked for must be one of the activity's with that many left,
        // else the activity's options as they are now
        s.route("mall/activity/check_before_create_order", call -> {
            String activityId = call.param("activity_id", "");
            for (JsonElement e : MallRoutes.array(call.param("msu_info"))) {
                JsonObject msu = activityMsu(s, activityId, str(e.getAsJsonObject(), "msu_id"));
                if (msu == null || intOf(msu, "stock") < intOf(e.getAsJsonObject(), "num")) {
                    JsonObject a = activity(s, activityId);
                    return MallRoutes.refusal("库存不足", a != null && a.has("msu_list") ? a.getAsJsonArray("msu_list") : new JsonArray());
                }
            }
            return new JsonObject();
        });
        s.route("mall/activity/content/product_group", call -> groupContent(s, call.param("activity_id", "")));
        s.route("mall/activity/content/crowdfunding_official_group", call -> groupContent(s, call.param("activity_id", "")));
        s.route("mall/activity/crowdfunding/info", call -> {
            for (JsonObject c : s.table("commerce.crowdfunding")) {
                if (idOf(c).equals(call.param("activity_id", ""))) return c;
            }
            return ApiServer.fail("00001", "众筹不存在");
        });
    }

    static JsonObject activity(ApiServer s, String id) {
        for (JsonObject a : s.table("commerce.activities")) if (idOf(a).equals(id)) return a;
        return null;
    }

    /** The option (msu_list entry) of this msu id in the activity of this id, or null. */
    static JsonObject activityMsu(ApiServer s, String activityId, String msuId) {
        JsonObject a = activity(s, activityId);
        if (a == null || !a.has("msu_list")) return null;
        for (JsonElement e : a.getAsJsonArray("msu_list")) {
            if (str(e.getAsJsonObject(), "msu_id").equals(msuId)) return e.getAsJsonObject();
        }
        return null;
    }

    static Object groupContent(ApiServer s, String activityId) {
        JsonObject g = find(s.table("commerce.activity_groups"), "activity_id", activityId);
        return g == null ? ApiServer.fail("00001", "no group") : g;
    }

    static String idOf(JsonObject a) {
        return a.has("activity_info") ? str(a.getAsJsonObject("activity_info"), "activity_id") : "";
    }

    static String productOf(JsonObject a) {
        return a.has("product_info") ? str(a.getAsJsonObject("product_info"), "product_id") : "";
    }

    // ---- the user's coupons --------------------------------------------------------------------

    static void registerCoupons(ApiServer s) {
        // The mall's coupon list, narrowed by status when the coupon list asks: 1 unused, 2 used,
        // 3 expired (time_end, "yyyy-MM-dd", before today, and not used).
        s.route("asset/ticket_list", call -> {
            String status = call.param("status", "");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : s.table("mall.coupons")) {
                if (user(call).equals(str(c, "user")) && (status.isEmpty() || status.equals("" + couponStatus(c)))) {
                    JsonObject t = MallRoutes.ticket(c);
                    t.add("ticket_id", c.get("ticket_relation_id"));
                    if (c.has("from_user")) t.add("from_user", c.get("from_user"));
                    mine.add(t);
                }
            }
            int page = call.intParam("page", 1);
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.addProperty("pagesize", MallRoutes.PAGE_SIZE);
            data.addProperty("count", mine.size());
            data.add("ticket_list", MallRoutes.pageOf(mine, page));
            return data;
        });
    }

    static int couponStatus(JsonObject c) {
        if (intOf(c, "used") != 0) return 2;
        String end = str(c, "time_end");
        try {
            if (!end.isEmpty() && LocalDate.parse(end.substring(0, Math.min(10, end.length()))).isBefore(LocalDate.now())) return 3;
        } catch (RuntimeException e) {
            // an end written otherwise counts as not passed
        }
        return 1;
    }

    // ---- brands and mall discovery ---------------------------------------------------------------

    static void registerDiscovery(ApiServer s) {
        s.route("mall/org/org_list", call -> {
            List<JsonObject> brands = new ArrayList<>();
            for (JsonObject org : s.table("commerce.orgs")) {
                JsonObject b = new JsonObject();
                b.addProperty("org_user_id", str(org, "org_user_id"));
                b.addProperty("name", str(org, "name"));
                b.addProperty("profile_picture", str(org, "profile_picture"));
                b.addProperty("back_ground", str(org, "back_ground"));
                b.addProperty("rank", intOf(org, "rank"));
                b.addProperty("follow_status", follows(s, user(call), str(org, "org_user_id")) ? 1 : 0);
                int followers = 0;
                for (JsonObject f : s.table("life.follows")) if (str(org, "org_user_id").equals(str(f, "user_id"))) followers++;
                b.addProperty("followed_count", followers);
                JsonArray products = new JsonArray();
                for (JsonObject p : s.table("mall.products")) {
                    if (!str(p, "org_user_id").equals(str(org, "org_user_id"))) continue;
                    JsonObject info = new JsonObject();
                    info.add("product_info", channelItem(s, p).get("product_info"));
                    info.addProperty("price", MallRoutes.priceRange(p, "price")[0]);
                    products.add(info);
                }
                b.addProperty("product_count", products.size());
                b.add("product_list", products);
                brands.add(b);
            }
            return offsetPage(brands, call.intParam("offset", 0), call.intParam("limit", 10));
        });
        s.route("mall/channel/recommend_list", call -> offsetPage(s.table("commerce.channel_categories"),
                call.intParam("offset", 0), call.intParam("limit", 16)));
        s.route("mall/channel/nice_channel", call -> offsetPage(s.table("commerce.subjects"),
                call.intParam("offset", 0), call.intParam("limit", 16)));
    }

    /** A page by offset and limit (PagingDataEntity: iTotal, iOffset, aLists). */
    static JsonObject offsetPage(List<JsonObject> all, int offset, int limit) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(offset, 0); i < Math.min(offset + limit, all.size()); i++) list.add(all.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("iTotal", all.size());
        out.addProperty("iOffset", offset);
        out.add("aLists", list);
        return out;
    }
}

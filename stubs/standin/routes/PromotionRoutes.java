package standin.routes;

import static standin.routes.MallRoutes.find;
import static standin.routes.MallRoutes.intOf;
import static standin.routes.MallRoutes.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ApiServer;

/**
 * Stand-in server routes of share posters, promotions and welfare.
 *
 * <p>Tables (records the run or the test gives):
 * <ul>
 * <li>promo.welfare: the welfare tab (WelfareBean's fields: inviteFriends, signIn, dryingList
 * {title, describe, isNeed}, welfare [{title, linkUrl, isNeed, list [{product_id, list_image,
 * list_subtitle, real_price, origin_price, flags}]}]).</li>
 * <li>promo.addons: an add-on purchase {activity_id, title, activity_description, count_down
 * (seconds), categories [{id, name, product_ids}]}; its products are mall.products.</li>
 * <li>promo.bargain_items: what can be bargained {activity_id, item_id, msu_id, title, list_headimg,
 * origin_price, purpose_price, first_cut (cents), count_down (seconds), friends_message, wx_title,
 * wx_body}.</li>
 * <li>promo.groupons: a group-buy's share text {product_id, product_list_image, title, shot_title,
 * price (cents)}; promo.groupon_list: the group-buy page's share {share_image}.</li>
 * <li>promo.bonus: the coins share {qrcode} (the code picture's address).</li>
 * </ul>
 * What the app sends is kept: promo.bargains (one record a bargain started: team_id, user (auth
 * info), the item's ids, current_price, status 1 going on / 2 done / 3 expired, order_id, assists),
 * promo.shares (the shares counted: shared_to, share_type, share_entity_id, content, user). The
 * caller is the user of me.sessions (or "auth-&lt;id&gt;") in me.users. An order's group-buy
 * (mall.orders' "group" {product_id, team_id, ...} and "sale_type") is added to mall's order detail.
 */
final class PromotionRoutes {
    static final int PAGE_SIZE = 10;

    private PromotionRoutes() {
    }

    static void register(ApiServer s) {
        s.route("mall/index/weifare", call -> s.one("promo.welfare"));
        s.route("users/add_share", call -> {
            JsonObject share = call.record();
            share.addProperty("user", MallRoutes.user(call));
            s.put("promo.shares", share);
            return new JsonObject();
        });
        s.route("share_bonus_qrcode", call -> s.one("promo.bonus"));
        registerAddon(s);
        registerBargain(s);
        registerGroupon(s);
    }

    // ---- add-on purchase ------------------------------------------------------------------------

    static void registerAddon(ApiServer s) {
        s.route("markettools/totalpricereach/addon_categories", call -> {
            JsonObject addon = find(s.table("promo.addons"), "activity_id", call.param("activity_id", ""));
            if (addon == null) return ApiServer.fail("00001", "活动已结束");
            JsonArray children = new JsonArray();
            for (JsonObject c : categories(addon)) {
                JsonObject obj = new JsonObject();
                obj.addProperty("id", str(c, "id"));
                obj.addProperty("name", str(c, "name"));
                JsonObject child = new JsonObject();
                child.add("obj", obj);
                child.addProperty("display_type", "1");
                children.add(child);
            }
            JsonObject tree = new JsonObject();
            tree.add("children", children);
            JsonObject data = new JsonObject();
            data.addProperty("title", str(addon, "title"));
            data.addProperty("activity_description", str(addon, "activity_description"));
            data.addProperty("count_down", intOf(addon, "count_down"));
            data.add("categories", tree);
            return data;
        });
        s.route("markettools/totalpricereach/addon_list", call -> {
            JsonObject addon = find(s.table("promo.addons"), "activity_id", call.param("activity_id", ""));
            if (addon == null) return ApiServer.fail("00001", "活动已结束");
            String category = call.param("category_id", "");
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject c : categories(addon)) {
                if (MallRoutes.matches(c, "id", category)) products.addAll(MallRoutes.products(s, c.get("product_ids")));
            }
            return MallRoutes.gridPage(products, call.intParam("page", 1));
        });
    }

    static List<JsonObject> categories(JsonObject addon) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement all = addon.get("categories");
        if (all != null && all.isJsonArray()) {
            for (JsonElement e : all.getAsJsonArray()) out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---- bargain ------------------------------------------------------------------------------

    static void registerBargain(ApiServer s) {
        s.route("marketTool/bargain/launch", call -> {
            String auth = MallRoutes.user(call);
            JsonObject user = userOf(s, auth);
            if (user == null) return ApiServer.fail("00002", "请先登录");
            JsonObject item = null;
            for (JsonObject i : s.table("promo.bargain_items")) {
                if (str(i, "activity_id").equals(call.param("activityId", "")) && str(i, "item_id").equals(call.param("itemId", ""))) {
                    item = i;
                }
            }
            if (item == null) return ApiServer.fail("00001", "砍价活动已结束");
            for (JsonObject b : s.table("promo.bargains")) {
                if (auth.equals(str(b, "user")) && str(b, "activity_id").equals(str(item, "activity_id"))
                        && str(b, "item_id").equals(str(item, "item_id")) && intOf(b, "status") == 1) {
                    return ApiServer.fail("00001", "你已发起过这个砍价");
                }
            }
            JsonObject team = new JsonObject();
            team.addProperty("team_id", "T" + (s.table("promo.bargains").size() + 1));
            team.addProperty("user", auth);
            team.addProperty("activity_id", str(item, "activity_id"));
            team.addProperty("item_id", str(item, "item_id"));
            team.addProperty("msu_id", call.param("msuId", str(item, "msu_id")));
            team.addProperty("current_price", intOf(item, "origin_price") - intOf(item, "first_cut"));
            team.addProperty("status", 1);
            team.addProperty("assists", 1);
            s.put("promo.bargains", team);
            JsonObject data = new JsonObject();
            data.addProperty("team_id", str(team, "team_id"));
            data.addProperty("user_id", str(user, "id"));
            data.addProperty("user_name", str(user, "user_name"));
            data.addProperty("user_image", str(user, "user_photo"));
            data.addProperty("bargain_price", yuan(intOf(item, "first_cut")));
            return data;
        });
        s.route("marketTool/bargain/user_list", call -> {
            String auth = MallRoutes.user(call);
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject b : s.table("promo.bargains")) {
                if (auth.equals(str(b, "user"))) mine.add(b);
            }
            Collections.reverse(mine);
            JsonArray list = new JsonArray();
            int from = Math.max(call.intParam("page", 1) - 1, 0) * PAGE_SIZE;
            for (int i = from; i < Math.min(from + PAGE_SIZE, mine.size()); i++) {
                JsonObject b = mine.get(i);
                JsonObject item = item(s, b);
                JsonObject row = new JsonObject();
                row.addProperty("activityId", str(b, "activity_id"));
                row.addProperty("itemId", str(b, "item_id"));
                row.addProperty("msuId", str(b, "msu_id"));
                row.addProperty("teamId", str(b, "team_id"));
                row.addProperty("orderId", str(b, "order_id"));
                row.addProperty("status", intOf(b, "status"));
                row.addProperty("title", str(item, "title"));
                row.addProperty("list_headimg", str(item, "list_headimg"));
                row.addProperty("current_price_cent", intOf(b, "current_price"));
                row.addProperty("purpose_price_cent", intOf(item, "purpose_price"));
                row.addProperty("countDown", intOf(item, "count_down"));
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", mine.size());
            data.add("list", list);
            return data;
        });
        s.route("marketTool/bargain/share", call -> {
            JsonObject team = find(s.table("promo.bargains"), "team_id", call.param("teamId", ""));
            if (team == null) team = find(s.table("promo.bargains"), "order_id", call.param("orderId", ""));
            if (team == null) return ApiServer.fail("00001", "砍价不存在");
            JsonObject item = item(s, team);
            JsonObject launcher = userOf(s, str(team, "user"));
            JsonObject data = new JsonObject();
            data.addProperty("user_image", str(launcher, "user_photo"));
            data.addProperty("friends_message", str(item, "friends_message"));
            data.addProperty("assist_numbers", str(team, "assists"));
            data.addProperty("msu_origin_price_cent", intOf(item, "origin_price"));
            data.addProperty("purpose_price_cent", intOf(item, "purpose_price"));
            data.addProperty("current_price_cent", intOf(team, "current_price"));
            JsonArray wx = new JsonArray();
            if (item != null && item.has("wx_title")) {
                JsonObject message = new JsonObject();
                message.addProperty("title", str(item, "wx_title"));
                message.addProperty("body", str(item, "wx_body"));
                wx.add(message);
            }
            data.add("wx_message", wx);
            JsonObject msu = new JsonObject();
            msu.addProperty("msu_id", str(team, "msu_id"));
            msu.addProperty("item_id", str(team, "item_id"));
            msu.addProperty("title", str(item, "title"));
            JsonArray images = new JsonArray();
            if (item != null && item.has("list_headimg")) images.add(str(item, "list_headimg"));
            msu.add("list_headimg", images);
            data.add("msu_info", msu);
            return data;
        });
    }

    static JsonObject item(ApiServer s, JsonObject team) {
        for (JsonObject i : s.table("promo.bargain_items")) {
            if (str(i, "activity_id").equals(str(team, "activity_id")) && str(i, "item_id").equals(str(team, "item_id"))) return i;
        }
        return null;
    }

    /** The user of an auth info: its session's user, or user &lt;id&gt; of "auth-&lt;id&gt;". */
    static JsonObject userOf(ApiServer s, String auth) {
        if (auth == null || auth.isEmpty()) return null;
        JsonObject session = find(s.table("me.sessions"), "lh_authinfo", auth);
        String id = session != null ? str(session, "user_id") : auth.startsWith("auth-") ? auth.substring(5) : null;
        JsonObject user = find(s.table("me.users"), "id", id);
        if (user == null && id != null) {
            user = new JsonObject();
            user.addProperty("id", id);
        }
        return user;
    }

    /** Cents as yuan: 1250 gives "12.5". */
    static String yuan(int cents) {
        return new BigDecimal(cents).movePointLeft(2).stripTrailingZeros().toPlainString();
    }

    // ---- group-buy ----------------------------------------------------------------------------

    static void registerGroupon(ApiServer s) {
        s.route("group_sale/share_group_detail_data", call -> {
            JsonObject groupon = find(s.table("promo.groupons"), "product_id", call.param("product_id", ""));
            return groupon == null ? ApiServer.fail("00001", "拼团已结束") : groupon;
        });
        s.route("group_sale/share_group_sale_list", call -> s.one("promo.groupon_list"));
        // mall's order detail, with the order's group-buy and sale type as the order has them
        s.route("my/order_detail", call -> {
            JsonObject order = MallRoutes.order(s, call);
            if (order == null) return ApiServer.fail("00001", "no such order");
            JsonObject data = MallRoutes.orderDetail(order);
            JsonObject info = data.getAsJsonObject("order_info");
            if (order.has("sale_type")) info.add("sale_type", order.get("sale_type"));
            if (order.has("group")) info.add("group", order.get("group"));
            return data;
        });
    }
}

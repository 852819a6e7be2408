package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.ApiServer;

/**
 * Stand-in server routes of the mall: catalogue, cart, order and pay.
 *
 * <p>Tables (records the run or the test gives):
 * <ul>
 * <li>mall.categories: {id, name, parent_id ("0" on top), display_type (1 a grid of the children,
 * else banners), img_1_1_url, img_16_9_url, url, patterns: [{img, url}]}</li>
 * <li>mall.products: {id, title, subtitle, cover, description, category_id, category_id2,
 * dispatch_fee (cents), params: [{paramTitle, paramValue}], options: [{optionId, title, price,
 * marketPrice, stock, total_promotion: [{activity_id, activity_title, strategy_description}]}]}
 * (prices in cents)</li>
 * <li>mall.top_channels: {id, type, name, product_ids}; mall.channel_other: the channel row of the
 * mall tab (ChannelOtherBean's fields); mall.hot_words: {text}; mall.modules: {id, type, title, share_url, share_desc, share_img,
 * module_mobile, product_ids}; mall.topics: {id, name, product_ids}; mall.buyer_shows: {product_id
 * or activity_id, and the post's fields}; mall.view_log: {brickstore_id, product_id};
 * mall.crowdfunding: {activity_id, and the grade's fields}; mall.unjoyful_tags: {text}</li>
 * <li>mall.coupons: {ticket_relation_id, ticket_title, ticket_subtitle, user (auth info), type
 * ("reduce"), values (cents off), product_price_egt (least order total), time_start, time_end,
 * ticket_jumpurl, used}</li>
 * <li>mall.sale_types: {sale_type, name} (the cart's groups, by the products' sale_type, 1 when a product has
 * none; a product's one spec is titled by its spec_title, "规格" when it has none); mall.broadcasts: {avatar,
 * user_name, msg, show_time, product_id} (the points tab's); mall.ads: {page_name, status, show_type, jump_url,
 * show_info: {remind_text, account_info: {account_name, account_avatar}}} (a page's ad, status and show_type 1
 * to show); a crowdfunding grade {msu_id, msu_title, price, img_list, stock: {remaining}} is ordered as the
 * option of its msu_id; an order's sale_type (1 when it has none) and is_reserve (its installation booked)</li>
 * </ul>
 * What the app sends is kept: mall.cart {user, option_id, quantity}, mall.orders (one record an
 * order, its items and the prices worked out when it was made; a test may add its parcels as "packages"), mall.search_history {user, text},
 * mall.evaluations, mall.pay_reports. The price of an order is worked out here from the products'
 * prices (a bargain's item at its team's current price, promo.bargains) and the choices sent (coupon,
 * points): 1 point takes 10 cents off.
 */
final class MallRoutes {
    static final int PAGE_SIZE = 15;
    static final int POINT_CENTS = 10;
    static final String[] STATUS_LABELS = {"", "待付款", "待发货", "进行中", "已完成", "已取消"};

    private MallRoutes() {
    }

    static void register(ApiServer s) {
        registerCatalogue(s);
        registerCart(s);
        registerOrder(s);
        registerCoupons(s);
    }

    // ---- catalogue ------------------------------------------------------------------------------

    static void registerCatalogue(ApiServer s) {
        s.route("mall/category/list", call -> {
            String parent = call.param("category_id", "0");
            JsonObject data = new JsonObject();
            data.add("children", childCategories(s, parent, 2));
            return data;
        });
        s.route("mall/misc/hot", call -> s.array("mall.hot_words"));
        s.route("mall/misc/hint", call -> {
            String keyword = call.param("keyword", "");
            JsonArray out = new JsonArray();
            for (JsonObject p : s.table("mall.products")) {
                if (!keyword.isEmpty() && str(p, "title").contains(keyword)) out.add(text(str(p, "title")));
            }
            return out;
        });
        s.route("mall/misc/search_history", call -> {
            JsonArray out = new JsonArray();
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> history = s.table("mall.search_history");
            for (int i = history.size() - 1; i >= 0; i--) {
                JsonObject h = history.get(i);
                if (user(call).equals(str(h, "user")) && seen.add(str(h, "text"))) out.add(text(str(h, "text")));
            }
            return out;
        });
        s.route("mall/misc/reset_search_history", call -> {
            s.table("mall.search_history").removeIf(h -> user(call).equals(str(h, "user")));
            return new JsonObject();
        });
        s.route("mall/product/list", call -> {
            String keyword = call.param("keyword", "");
            if (!keyword.isEmpty() && !user(call).isEmpty()) {
                JsonObject h = new JsonObject();
                h.addProperty("user", user(call));
                h.addProperty("text", keyword);
                s.put("mall.search_history", h);
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : s.table("mall.products")) {
                if (matches(p, "category_id", call.param("category_id")) && matches(p, "category_id2", call.param("category_id2"))
                        && (keyword.isEmpty() || str(p, "title").contains(keyword))) found.add(p);
            }
            return gridPage(found, call.intParam("page", 1));
        });
        s.route("mall/product/manual_module_detail", call -> moduleDetail(s, find(s.table("mall.modules"), "id", call.param("module_id")), call));
        s.route("mall/product/auto_module_detail", call -> moduleDetail(s, find(s.table("mall.modules"), "type", call.param("type")), call));
        s.route("product/special", call -> {
            JsonObject topic = find(s.table("mall.topics"), "id", call.param("id"));
            if (topic == null) return ApiServer.fail("00001", "no such topic");
            JsonObject data = gridPage(products(s, topic.get("product_ids")), call.intParam("page", 1));
            data.addProperty("name", str(topic, "name"));
            return data;
        });
        ApiServer.Route productInfo = call -> {
            JsonObject p = find(s.table("mall.products"), "id", call.param("product_id"));
            if (p == null) return ApiServer.fail("00001", "no such product");
            return productDetail(s, p);
        };
        s.route("mall/product/product_info", productInfo);
        // the buyer shows' head asks the newer address
        s.route("mall/product/info", productInfo);
        s.route("mall/product/dynamic/list", call -> shows(s, "product_id", call.param("product_id"), call.intParam("page", 1)));
        s.route("content/activity_valence_list", call -> shows(s, "activity_id", call.param("activity_id"), call.intParam("page", 1)));
        s.route("mall/misc/view_log", call -> {
            List<JsonObject> viewed = new ArrayList<>();
            List<JsonObject> log = s.table("mall.view_log");
            for (int i = log.size() - 1; i >= 0; i--) {
                JsonObject v = log.get(i);
                JsonObject p = find(s.table("mall.products"), "id", str(v, "product_id"));
                if (p != null && str(v, "brickstore_id").equals(call.param("brickstore_id", ""))) viewed.add(p);
            }
            JsonObject page = gridPage(viewed, call.intParam("page", 1));
            page.addProperty("page", call.intParam("page", 1));
            return page;
        });
        // the store mall tab: its channel tabs, what each channel shows, the channel row and the recommendations
        s.route("mall/product/top_homepage_channel", call -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : s.table("mall.top_channels")) {
                JsonObject tab = new JsonObject();
                tab.add("id", c.get("id"));
                tab.add("type", c.get("type"));
                tab.add("name", c.get("name"));
                out.add(tab);
            }
            return out;
        });
        s.route("mall/product/appoint_product_list", call -> {
            JsonObject channel = find(s.table("mall.top_channels"), "id", call.param("id"));
            return gridPage(channel == null ? new ArrayList<>() : products(s, channel.get("product_ids")), call.intParam("page", 1));
        });
        s.route("mall/product/homepage_channel", call -> s.one("mall.channel_other"));
        // the recommendations count their pages from 0
        s.route("mall/product/more_recommend", call -> gridPage(s.table("mall.products"), call.intParam("page", 0) + 1));
        s.route("mall/activity/crowdfunding/grading_info",
                call -> s.array("mall.crowdfunding", g -> str(g, "activity_id").equals(call.param("activity_id", ""))));
        // before a grade is ordered: each grade asked for must have that many left, else the grades as they are now
        s.route("mall/activity/crowdfunding/check_before_create_order", call -> {
            String activity = call.param("activity_id", "");
            for (JsonElement e : array(call.param("msu_info"))) {
                JsonObject grade = null;
                for (JsonObject g : s.table("mall.crowdfunding")) {
                    if (str(g, "activity_id").equals(activity) && str(g, "msu_id").equals(str(e.getAsJsonObject(), "msu_id"))) grade = g;
                }
                if (grade == null || intOf(obj(str(grade, "stock")), "remaining") < intOf(e.getAsJsonObject(), "num")) {
                    return refusal("该档位已抢光", s.array("mall.crowdfunding", g -> str(g, "activity_id").equals(activity)));
                }
            }
            return new JsonObject();
        });
        s.route("mall/broadcast/list", call -> {
            JsonObject data = new JsonObject();
            data.add("data", s.array("mall.broadcasts"));
            return data;
        });
        // a page's ad (the order list's is "orderList"): the record of that page_name
        s.route("v1/common/get_ad_entrance_per_page", call -> find(s.table("mall.ads"), "page_name", call.param("page_name", "")));
    }

    /** A refusal to order: the message, and the options as they are now (data.msu_list). */
    static ApiServer.Envelope refusal(String message, JsonArray msuList) {
        JsonObject env = new JsonObject();
        env.addProperty("code", "00001");
        env.addProperty("message", message);
        JsonObject data = new JsonObject();
        data.add("msu_list", msuList);
        env.add("data", data);
        return ApiServer.raw(env);
    }

    static JsonArray childCategories(ApiServer s, String parent, int levels) {
        JsonArray out = new JsonArray();
        for (JsonObject c : s.table("mall.categories")) {
            if (!str(c, "parent_id").equals(parent)) continue;
            JsonObject node = new JsonObject();
            node.add("obj", c);
            node.addProperty("display_type", c.has("display_type") ? c.get("display_type").getAsInt() : 1);
            if (levels > 1) node.add("children", childCategories(s, str(c, "id"), levels - 1));
            node.add("patterns", c.has("patterns") ? c.get("patterns") : new JsonArray());
            out.add(node);
        }
        return out;
    }

    static JsonObject moduleDetail(ApiServer s, JsonObject module, ApiServer.Call call) {
        if (module == null) return null;
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "title", "share_url", "share_desc", "share_img", "module_mobile", "desc"}) {
            if (module.has(key)) data.add(key, module.get(key));
        }
        data.add("data", gridPage(products(s, module.get("product_ids")), call.intParam("page", 1)));
        return data;
    }

    static JsonObject shows(ApiServer s, String key, String id, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject show : s.table("mall.buyer_shows")) if (str(show, key).equals(id)) found.add(show);
        JsonObject data = new JsonObject();
        data.add("data", pageOf(found, page));
        return data;
    }

    // ---- cart ---------------------------------------------------------------------------------

    static void registerCart(ApiServer s) {
        s.route("mall/product/cart/count", call -> {
            int quantity = 0;
            for (JsonObject c : s.table("mall.cart")) if (user(call).equals(str(c, "user"))) quantity += c.get("quantity").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("quantity", quantity);
            return data;
        });
        s.route("mall/product/cart/add", call -> {
            String option = call.param("option_id", "");
            JsonObject[] po = option(s, option);
            if (po == null) return ApiServer.fail("00001", "no such product");
            int quantity = Math.max(call.intParam("quantity", 1), 1);
            JsonObject line = cartLine(s, user(call), option);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("user", user(call));
                line.addProperty("option_id", option);
                line.addProperty("quantity", quantity);
                s.put("mall.cart", line);
            } else {
                line.addProperty("quantity", line.get("quantity").getAsInt() + quantity);
            }
            return new JsonObject();
        });
        s.route("mall/product/cart/newlist", call -> {
            // one group a sale type (the product's, 1 when it has none), named by mall.sale_types
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject c : s.table("mall.cart")) {
                if (!user(call).equals(str(c, "user"))) continue;
                JsonObject[] po = option(s, str(c, "option_id"));
                if (po != null) groups.computeIfAbsent(po[0].has("sale_type") ? str(po[0], "sale_type") : "1", k -> new JsonArray())
                        .add(cartBean(po[0], po[1], c.get("quantity").getAsInt()));
            }
            if (groups.isEmpty()) groups.put("1", new JsonArray());
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
                JsonObject type = find(s.table("mall.sale_types"), "sale_type", group.getKey());
                JsonObject goods = new JsonObject();
                goods.addProperty("name", type != null && type.has("name") ? str(type, "name") : "商品");
                goods.addProperty("sale_type", Integer.parseInt(group.getKey()));
                goods.add("item", group.getValue());
                data.add(goods);
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", ApiServer.OK);
            env.addProperty("message", "success");
            env.addProperty("empty_tips", "");
            env.addProperty("empty_link", "");
            env.add("data", data);
            return ApiServer.raw(env);
        });
        s.route("mall/product/cart/modify", call -> {
            JsonObject line = cartLine(s, user(call), call.param("option_id", ""));
            if (line == null) return ApiServer.fail("00001", "not in the cart");
            JsonObject[] po = option(s, call.param("option_id", ""));
            int quantity = call.intParam("quantity", 1);
            if (po != null && quantity > intOf(po[1], "stock")) return ApiServer.fail("00001", "库存不足");
            line.addProperty("quantity", quantity);
            return new JsonObject();
        });
        s.route("mall/product/cart/delete", call -> {
            List<String> ids = List.of(call.param("option_ids", "").split(","));
            s.table("mall.cart").removeIf(c -> user(call).equals(str(c, "user")) && ids.contains(str(c, "option_id")));
            return new JsonObject();
        });
        s.route("mall/product/cart/merge", call -> new JsonObject());
    }

    static JsonObject cartLine(ApiServer s, String user, String option) {
        for (JsonObject c : s.table("mall.cart")) if (user.equals(str(c, "user")) && option.equals(str(c, "option_id"))) return c;
        return null;
    }

    static JsonObject cartBean(JsonObject product, JsonObject option, int quantity) {
        JsonObject b = new JsonObject();
        b.addProperty("itemType", 0);
        b.addProperty("optionId", str(option, "optionId"));
        b.addProperty("productId", str(product, "id"));
        b.addProperty("productTitle", str(product, "title"));
        b.addProperty("productSubtitle", str(option, "title"));
        b.add("optionImgs", images(product));
        b.addProperty("quantity", quantity);
        b.addProperty("price", intOf(option, "price"));
        b.addProperty("marketPrice", intOf(option, "marketPrice"));
        b.addProperty("maxbuy", intOf(option, "stock"));
        b.addProperty("stocks", intOf(option, "stock"));
        b.addProperty("state", "true");
        b.addProperty("btnStatus", 1);
        b.addProperty("type", 1);
        return b;
    }

    // ---- order and pay ------------------------------------------------------------------------

    static void registerOrder(ApiServer s) {
        s.route("product/sku_info", call -> {
            JsonArray out = new JsonArray();
            for (String id : call.param("options_id", "").split(",")) {
                JsonObject[] po = option(s, call, id.trim());
                if (po != null) out.add(skuInfo(po[0], po[1]));
            }
            return out;
        });
        s.route("asset/max_ticket", call -> {
            int total = 0;
            for (JsonElement e : array(call.param("msuInfo"))) {
                JsonObject[] po = option(s, str(e.getAsJsonObject(), "option_id"));
                if (po != null) total += intOf(po[1], "price") * intOf(e.getAsJsonObject(), "quantity");
            }
            JsonObject best = null;
            for (JsonObject c : usableCoupons(s, user(call), total)) {
                if (best == null || intOf(c, "values") > intOf(best, "values")) best = c;
            }
            if (best == null) return null;
            JsonObject data = new JsonObject();
            data.add("ticket_relation_id", best.get("ticket_relation_id"));
            data.add("ticket_title", best.get("ticket_title"));
            data.addProperty("deduct", Math.min(intOf(best, "values"), total));
            data.add("aProps", aProps(best));
            return data;
        });
        s.route("mall/order/calc_order_price", call -> price(s, call));
        s.route("my/generate_order", call -> {
            JsonObject priced = price(s, call);
            if (priced.get("error_status").getAsInt() != 0) return ApiServer.fail("00001", str(priced, "error_message"));
            List<JsonObject> orders = s.table("mall.orders");
            int id = 1000 + orders.size() + 1;
            JsonObject order = new JsonObject();
            order.addProperty("id", "" + id);
            order.addProperty("order_num", "M" + id);
            order.addProperty("user", user(call));
            order.addProperty("status", 1);
            order.addProperty("created_at", now());
            order.add("items", orderItems(s, call, skuList(call)));
            for (String key : new String[]{"origin_total_price", "dispatch_fee", "ticket_deduct", "integral_deduct",
                    "final_total_price", "product_total"}) {
                order.add(key, priced.get(key));
            }
            order.add("address", obj(call.param("address_info")));
            order.addProperty("store_id", call.param("store_id", ""));
            order.addProperty("remarks", call.param("remarks", ""));
            order.add("tickets", array(call.param("tickets")));
            order.addProperty("bonus", call.intParam("bonus", 0));
            orders.add(order);
            for (JsonElement t : array(call.param("tickets"))) {
                JsonObject coupon = find(s.table("mall.coupons"), "ticket_relation_id", t.getAsString());
                if (coupon != null) coupon.addProperty("used", 1);
            }
            if (call.intParam("is_clear", 0) == 1) {
                for (JsonElement e : order.getAsJsonArray("items")) {
                    JsonObject line = cartLine(s, user(call), str(e.getAsJsonObject(), "option_id"));
                    if (line != null) s.table("mall.cart").remove(line);
                }
            }
            JsonArray data = new JsonArray();
            JsonObject made = new JsonObject();
            made.addProperty("order_id", id);
            made.addProperty("order_num", str(order, "order_num"));
            data.add(made);
            return data;
        });
        s.route("pay/quariza_app_pay", call -> {
            JsonObject order = order(s, call);
            if (order == null) return ApiServer.fail("00001", "no such order");
            if (intOf(order, "status") != 1) return ApiServer.fail("00001", "订单不是待付款状态");
            return "app_id=standin&biz_content=" + str(order, "order_num") + "&total_amount=" + intOf(order, "final_total_price");
        });
        // Alipay's answer for an order: paid only when Alipay said the payment went through
        s.route("pay/quariza_check_app_sign", call -> {
            JsonObject order = order(s, call);
            if (order == null) return ApiServer.fail("00001", "no such order");
            if (!call.param("response", "").contains("10000")) return ApiServer.fail("00001", "支付失败");
            s.put("mall.pay_reports", call.record());
            order.addProperty("status", 2);
            order.addProperty("pay_method", 1);
            order.addProperty("payment_at", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            return new JsonObject();
        });
        s.route("quariza_wxpay", call -> {
            JsonObject order = order(s, call);
            if (order == null || intOf(order, "status") != 1) return ApiServer.fail("00001", "订单不是待付款状态");
            JsonObject data = new JsonObject();
            data.addProperty("appid", "standin");
            data.addProperty("partnerid", "standin");
            data.addProperty("prepayid", str(order, "order_num"));
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", str(order, "order_num"));
            data.addProperty("timestamp", System.currentTimeMillis() / 1000);
            // The sign here is a fixed word. WeChat Pay's app payment expects a signature computed
            // over the other fields with the merchant's key, so a real WeChat SDK would not accept
            // this request.
            data.addProperty("sign", "standin");
            return data;
        });
        s.route("my/order_detail", call -> {
            JsonObject order = order(s, call);
            if (order == null) return ApiServer.fail("00001", "no such order");
            return orderDetail(order);
        });
        s.route("my/order_qrcode", call -> {
            JsonObject order = order(s, call);
            if (order == null) return ApiServer.fail("00001", "no such order");
            JsonObject data = new JsonObject();
            data.add("qrcode", order.has("qrcode") ? order.get("qrcode") : JsonNull.INSTANCE);
            data.add("wx_qrcode", order.has("wx_qrcode") ? order.get("wx_qrcode") : JsonNull.INSTANCE);
            return data;
        });
        s.route("my/order_cancel", call -> changeStatus(s, call, 1, 5, "只有待付款的订单可以取消"));
        s.route("my/order_confirm", call -> changeStatus(s, call, 3, 4, "只有待收货的订单可以确认收货"));
        s.route("my/order_delay_confirm", call -> {
            JsonObject order = order(s, call);
            if (order == null || intOf(order, "status") != 3) return ApiServer.fail("00001", "只有待收货的订单可以延长收货");
            order.addProperty("delayed", 1);
            return new JsonObject();
        });
        s.route("my/already_paid", call -> {
            JsonObject order = order(s, call);
            if (order == null || intOf(order, "status") != 1) return ApiServer.fail("00001", "只有待付款的订单可以提交付款");
            order.addProperty("bank_transfer", 1);
            return new JsonObject();
        });
        s.route("my/order_delete", call -> {
            JsonObject order = order(s, call);
            int status = order == null ? 0 : intOf(order, "status");
            if (status != 4 && status != 5) return ApiServer.fail("00001", "只有已完成或已关闭的订单可以删除");
            s.table("mall.orders").remove(order);
            return new JsonObject();
        });
        s.route("my/order_list", call -> {
            String wanted = call.param("order_status", "0");
            List<JsonObject> found = new ArrayList<>();
            List<JsonObject> orders = s.table("mall.orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i);
                if (!user(call).equals(str(o, "user"))) continue;
                if ("0".equals(wanted) || List.of(wanted.split(",")).contains("" + intOf(o, "status"))) found.add(listOrder(o));
            }
            JsonObject data = new JsonObject();
            data.addProperty("current_page", call.intParam("page", 1));
            data.add("data", pageOf(found, call.intParam("page", 1)));
            data.add("next_page_url", JsonNull.INSTANCE);
            JsonObject env = new JsonObject();
            env.addProperty("code", ApiServer.OK);
            env.addProperty("message", "success");
            env.add("data", data);
            return ApiServer.raw(env);
        });
        s.route("my/order_sharesup", call -> {
            List<JsonObject> items = new ArrayList<>();
            String orderId = call.param("order_id", "");
            String productId = call.param("product_id", "");
            for (JsonObject o : s.table("mall.orders")) {
                if (!user(call).equals(str(o, "user")) || intOf(o, "status") == 1 || intOf(o, "status") == 5) continue;
                if (!orderId.isEmpty() && !orderId.equals(str(o, "id"))) continue;
                for (JsonElement e : o.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (!productId.isEmpty() && !productId.equals(str(item, "product_id"))) continue;
                    JsonObject show = new JsonObject();
                    show.addProperty("order_id", str(o, "id"));
                    show.addProperty("productId", str(item, "product_id"));
                    show.addProperty("option_id", str(item, "option_id"));
                    show.addProperty("title", str(item, "title"));
                    show.addProperty("optionImgs", str(item, "cover"));
                    show.addProperty("option_show_title", str(item, "spec"));
                    // the row reads "title | spec items"
                    String spec = str(item, "spec");
                    JsonObject[] po = option(s, str(item, "option_id"));
                    if (spec.isEmpty() && po != null) spec = str(po[1], "title");
                    JsonArray specs = new JsonArray();
                    if (!spec.isEmpty()) {
                        JsonObject one = new JsonObject();
                        one.addProperty("specItemTitle", spec);
                        specs.add(one);
                    }
                    show.add("specs", specs);
                    show.addProperty("show_num", s.array("mall.buyer_shows", b -> str(b, "product_id").equals(str(item, "product_id"))).size());
                    items.add(show);
                }
            }
            JsonObject data = new JsonObject();
            int pages = (items.size() + 15) / 16;
            data.addProperty("total_page", Math.max(pages, 1));
            data.addProperty("essence_desc", "");
            JsonArray page = new JsonArray();
            int from = (call.intParam("page", 1) - 1) * 16;
            for (int i = from; i < Math.min(from + 16, items.size()); i++) page.add(items.get(i));
            data.add("order_info", page);
            return data;
        });
        s.route("my/order_unpleasant", call -> {
            JsonObject order = order(s, call);
            if (order == null) return ApiServer.fail("00001", "no such order");
            JsonObject data = new JsonObject();
            JsonArray products = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject p = new JsonObject();
                p.addProperty("msu_id", str(item, "option_id"));
                p.addProperty("title", str(item, "title"));
                p.addProperty("image", str(item, "cover"));
                products.add(p);
            }
            data.add("products", products);
            JsonArray tags = new JsonArray();
            for (JsonObject t : s.table("mall.unjoyful_tags")) tags.add(str(t, "text"));
            data.add("tags", tags);
            return data;
        });
        s.route("my/order_evaluate", call -> {
            JsonObject order = order(s, call);
            if (order == null) return ApiServer.fail("00001", "no such order");
            // a JSON body (the reasons' sheet sends lists) is kept as it came
            String body = call.body.trim();
            s.put("mall.evaluations", body.startsWith("{") ? new JsonParser().parse(body).getAsJsonObject() : call.record());
            order.addProperty("evaluate_status", call.intParam("evaluate_status", 1));
            JsonObject data = new JsonObject();
            data.addProperty("reward_bonus", 0);
            return data;
        });
    }

    /**
     * The price of the products sent ("products" or "sku_info": [{option_id, quantity}]) with the
     * coupon ("tickets") and the points ("integral_amount", or "bonus" on submit) asked for.
     */
    static JsonObject price(ApiServer s, ApiServer.Call call) {
        JsonArray skus = skuList(call);
        int origin = 0;
        int count = 0;
        int dispatch = 0;
        String error = "";
        // a bargain's order (team type "5"): its item at the bargain team's current price
        JsonObject bargain = "5".equals(call.param("business_type", "")) ? find(s.table("promo.bargains"), "team_id", call.param("team_id")) : null;
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject[] po = option(s, call, str(sku, "option_id"));
            int quantity = intOf(sku, "quantity");
            if (po == null) {
                error = "商品已下架";
                continue;
            }
            if (quantity > intOf(po[1], "stock")) error = "商品\"" + str(po[0], "title") + "\"库存只有" + intOf(po[1], "stock") + "件";
            boolean bargained = bargain != null && str(bargain, "msu_id").equals(str(po[1], "optionId"));
            origin += (bargained ? intOf(bargain, "current_price") : intOf(po[1], "price")) * quantity;
            count += quantity;
            dispatch = Math.max(dispatch, intOf(po[0], "dispatch_fee"));
        }
        if (count <= 0 && error.isEmpty()) error = "请选择数量";
        int ticket = 0;
        for (JsonElement t : array(call.param("tickets"))) {
            JsonObject coupon = find(usableCoupons(s, user(call), origin), "ticket_relation_id", t.getAsString());
            if (coupon != null) ticket = Math.min(intOf(coupon, "values"), origin);
        }
        int allowedPoints = (origin - ticket) / POINT_CENTS;
        int points = Math.min(Math.max(call.intParam("integral_amount", call.intParam("bonus", 0)), 0), allowedPoints);
        int integralDeduct = points * POINT_CENTS;
        JsonObject data = new JsonObject();
        data.addProperty("origin_total_price", origin);
        data.addProperty("origin_promotion_price", origin);
        data.addProperty("dispatch_fee", dispatch);
        data.addProperty("ticket_deduct", ticket);
        data.addProperty("integral_deduct", integralDeduct);
        data.addProperty("integral_amount", allowedPoints);
        data.addProperty("integral_back", 0);
        data.addProperty("order_promotion_deduct", 0);
        data.addProperty("final_total_price", origin - ticket - integralDeduct + dispatch);
        data.addProperty("product_total", count);
        data.addProperty("error_status", error.isEmpty() ? 0 : 1);
        data.addProperty("error_message", error);
        return data;
    }

    static JsonArray skuList(ApiServer.Call call) {
        JsonArray skus = array(call.param("products"));
        if (skus.size() == 0) skus = array(call.param("sku_info"));
        return skus;
    }

    static JsonArray orderItems(ApiServer s, ApiServer.Call call, JsonArray skus) {
        JsonArray items = new JsonArray();
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject[] po = option(s, call, str(sku, "option_id"));
            if (po == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("option_id", str(po[1], "optionId"));
            item.addProperty("product_id", str(po[0], "id"));
            item.addProperty("title", str(po[0], "title"));
            item.addProperty("spec", str(po[1], "title"));
            item.addProperty("cover", str(po[0], "cover"));
            item.addProperty("price", intOf(po[1], "price"));
            item.addProperty("market_price", intOf(po[1], "marketPrice"));
            item.addProperty("quantity", intOf(sku, "quantity"));
            items.add(item);
        }
        return items;
    }

    static Object changeStatus(ApiServer s, ApiServer.Call call, int from, int to, String refusal) {
        JsonObject order = order(s, call);
        if (order == null || intOf(order, "status") != from) return ApiServer.fail("00001", refusal);
        order.addProperty("status", to);
        return new JsonObject();
    }

    static JsonObject order(ApiServer s, ApiServer.Call call) {
        JsonObject order = find(s.table("mall.orders"), "id", call.param("order_id", ""));
        return order != null && user(call).equals(str(order, "user")) ? order : null;
    }

    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    static JsonObject orderInfo(JsonObject o) {
        JsonObject info = new JsonObject();
        JsonObject address = o.has("address") && o.get("address").isJsonObject() ? o.getAsJsonObject("address") : new JsonObject();
        info.addProperty("final_total_price", intOf(o, "final_total_price"));
        info.addProperty("origin_total_price", intOf(o, "origin_total_price"));
        info.addProperty("transport_price", intOf(o, "dispatch_fee"));
        info.addProperty("product_total", intOf(o, "product_total"));
        info.addProperty("order_num", str(o, "order_num"));
        info.addProperty("status_front_key", intOf(o, "status"));
        info.addProperty("status_label", STATUS_LABELS[intOf(o, "status")]);
        info.addProperty("pay_method", intOf(o, "pay_method"));
        info.addProperty("bank_transfer", intOf(o, "bank_transfer"));
        info.addProperty("evaluate_status", intOf(o, "evaluate_status"));
        // the list shows the day of the order (its first ten characters)
        info.addProperty("created_at", o.has("created_at") ? str(o, "created_at") : now());
        info.addProperty("payment_at", str(o, "payment_at"));
        info.addProperty("remarks", str(o, "remarks"));
        info.addProperty("store_id", str(o, "store_id"));
        info.addProperty("contact_name", str(address, "contact_name"));
        info.addProperty("contact_mobile", str(address, "contact_phone"));
        info.addProperty("province", str(address, "province"));
        info.addProperty("city", str(address, "city"));
        info.addProperty("county", str(address, "county"));
        info.addProperty("address", str(address, "address"));
        info.add("sale_type", o.has("sale_type") ? o.get("sale_type") : new JsonPrimitive(1));
        info.addProperty("is_reserve", o.has("is_reserve") && o.get("is_reserve").getAsBoolean());
        return info;
    }

    static JsonObject orderDetail(JsonObject o) {
        JsonObject data = new JsonObject();
        data.add("order_info", orderInfo(o));
        JsonArray skus = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject sku = new JsonObject();
            sku.addProperty("optionId", str(item, "option_id"));
            sku.addProperty("productId", str(item, "product_id"));
            sku.addProperty("productTitle", str(item, "title"));
            sku.addProperty("option_show_title", str(item, "spec"));
            JsonArray imgs = new JsonArray();
            imgs.add(str(item, "cover"));
            sku.add("optionImgs", imgs);
            sku.addProperty("price", intOf(item, "price"));
            sku.addProperty("marketPrice", intOf(item, "market_price"));
            sku.addProperty("quantity", intOf(item, "quantity"));
            skus.add(sku);
        }
        data.add("msuInfo", skus);
        data.add("package_info", o.has("packages") ? o.get("packages") : new JsonArray());
        return data;
    }

    static JsonObject listOrder(JsonObject o) {
        JsonObject d = orderInfo(o);
        d.addProperty("id", Integer.parseInt(str(o, "id")));
        d.addProperty("order_status", intOf(o, "status"));
        d.addProperty("final_total_price", "" + intOf(o, "final_total_price"));
        d.addProperty("origin_total_price", "" + intOf(o, "origin_total_price"));
        d.addProperty("sale_type", o.has("sale_type") ? str(o, "sale_type") : "1");
        JsonArray skus = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject sku = new JsonObject();
            sku.addProperty("optionId", Integer.parseInt(str(item, "option_id")));
            sku.addProperty("productId", Integer.parseInt(str(item, "product_id")));
            sku.addProperty("order_id", Integer.parseInt(str(o, "id")));
            sku.addProperty("quantity", intOf(item, "quantity"));
            sku.addProperty("productTitle", str(item, "title"));
            sku.addProperty("option_show_title", str(item, "spec"));
            JsonArray imgs = new JsonArray();
            imgs.add(str(item, "cover"));
            sku.add("optionImgs", imgs);
            skus.add(sku);
        }
        d.add("msuInfo", skus);
        return d;
    }

    // ---- coupons ------------------------------------------------------------------------------

    static void registerCoupons(ApiServer s) {
        s.route("asset/ticket_list", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : s.table("mall.coupons")) if (user(call).equals(str(c, "user"))) mine.add(ticket(c));
            int page = call.intParam("page", 1);
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.addProperty("pagesize", PAGE_SIZE);
            data.addProperty("count", mine.size());
            data.add("ticket_list", pageOf(mine, page));
            return data;
        });
        s.route("asset/ticket_order_list", call -> {
            int total = 0;
            for (JsonElement e : array(call.param("msuInfo"))) {
                JsonObject[] po = option(s, str(e.getAsJsonObject(), "option_id"));
                if (po != null) total += intOf(po[1], "price") * intOf(e.getAsJsonObject(), "quantity");
            }
            List<JsonObject> usable = new ArrayList<>();
            for (JsonObject c : usableCoupons(s, user(call), total)) usable.add(ticket(c));
            int page = call.intParam("page", 1);
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.addProperty("count", usable.size());
            data.add("ticket_list", pageOf(usable, page));
            return data;
        });
        s.route("asset/ticket_detail", call -> {
            JsonObject c = find(s.table("mall.coupons"), "ticket_relation_id", call.param("ticket_relation_id", ""));
            if (c == null || !user(call).equals(str(c, "user"))) return ApiServer.fail("00001", "no such coupon");
            JsonObject data = ticket(c);
            data.add("time_start", c.get("time_start"));
            data.add("time_end", c.get("time_end"));
            data.addProperty("is_appoint_product", c.has("product_ids") ? 1 : 0);
            return data;
        });
        // the products a coupon may be used on (its product_ids), in the channel list's item shape
        s.route("asset/ticket_product_list", call -> {
            JsonObject c = find(s.table("mall.coupons"), "ticket_relation_id", call.param("ticket_relation_id", ""));
            List<JsonObject> items = new ArrayList<>();
            if (c != null && c.has("product_ids")) {
                for (JsonObject p : products(s, c.get("product_ids"))) items.add(channelItem(p));
            }
            int page = call.intParam("page", 1);
            JsonObject data = new JsonObject();
            data.addProperty("current_page", page);
            data.addProperty("per_page", PAGE_SIZE);
            data.addProperty("total", items.size());
            data.addProperty("last_page", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE));
            data.add("data", pageOf(items, page));
            return data;
        });
        s.route("asset/ticket_channel_range", call -> {
            JsonObject c = find(s.table("mall.coupons"), "ticket_relation_id", call.param("ticket_relation_id", ""));
            JsonArray out = new JsonArray();
            if (c != null && c.has("product_ids")) {
                JsonObject channel = new JsonObject();
                channel.addProperty("channel_id", 1);
                channel.addProperty("type", 1);
                channel.addProperty("name", "全部");
                channel.addProperty("list_type", 1);
                out.add(channel);
            }
            return out;
        });
    }

    /** A product as a row of a channel list (MallChannelsItemEntity): type 0, its info and prices. */
    static JsonObject channelItem(JsonObject p) {
        JsonObject item = new JsonObject();
        item.addProperty("type", 0);
        JsonObject info = new JsonObject();
        info.addProperty("product_id", str(p, "id"));
        info.addProperty("title", str(p, "title"));
        info.addProperty("highlight", str(p, "subtitle"));
        JsonArray imgs = new JsonArray();
        if (!str(p, "cover").isEmpty()) imgs.add(str(p, "cover"));
        info.add("imgs", imgs);
        item.add("product_info", info);
        JsonObject first = p.has("options") && p.getAsJsonArray("options").size() > 0
                ? p.getAsJsonArray("options").get(0).getAsJsonObject() : new JsonObject();
        JsonObject price = new JsonObject();
        price.addProperty("market", intOf(first, "marketPrice"));
        price.addProperty("now", intOf(first, "price"));
        item.add("price", price);
        item.add("flags", new JsonArray());
        return item;
    }

    static List<JsonObject> usableCoupons(ApiServer s, String user, int total) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.table("mall.coupons")) {
            if (user.equals(str(c, "user")) && intOf(c, "used") == 0 && total >= intOf(c, "product_price_egt")) out.add(c);
        }
        return out;
    }

    static JsonObject ticket(JsonObject c) {
        JsonObject t = new JsonObject();
        t.add("ticket_relation_id", c.get("ticket_relation_id"));
        t.add("ticket_title", c.get("ticket_title"));
        t.add("ticket_subtitle", c.get("ticket_subtitle"));
        t.add("ticket_jumpurl", c.get("ticket_jumpurl"));
        t.addProperty("ticket_status", intOf(c, "used") == 0 ? 1 : 2);
        // 1 usable, 0 used, 5 expired; the list cuts the three-character "来源：" off the source
        t.addProperty("ticket_status_detail", intOf(c, "used") != 0 ? 0 : c.has("expired") ? 5 : 1);
        t.addProperty("source", "来源：" + (c.has("source") ? str(c, "source") : "居家商城"));
        t.addProperty("unlisted_time_desc", str(c, "time_end"));
        t.addProperty("ticket_use_restrict_range", str(c, "ticket_use_restrict_range"));
        t.addProperty("ticket_use_price_restrict", intOf(c, "product_price_egt") > 0
                ? "满" + intOf(c, "product_price_egt") / 100 + "元可用" : "无门槛");
        t.add("aProps", aProps(c));
        return t;
    }

    static JsonObject aProps(JsonObject c) {
        JsonObject a = new JsonObject();
        a.addProperty("type", c.has("type") ? str(c, "type") : "reduce");
        // the coupon rows show these in yuan (800 is "¥800", 2560 "¥2.5k"); the table keeps cents
        a.addProperty("values", "" + intOf(c, "values") / 100);
        a.addProperty("product_price_egt", "" + intOf(c, "product_price_egt") / 100);
        return a;
    }

    // ---- product shapes -----------------------------------------------------------------------

    /** The product and its option of this option id, else a crowdfunding grade of this msu id as both, or null. */
    static JsonObject[] option(ApiServer s, String optionId) {
        for (JsonObject p : s.table("mall.products")) {
            if (!p.has("options")) continue;
            for (JsonElement e : p.getAsJsonArray("options")) {
                if (str(e.getAsJsonObject(), "optionId").equals(optionId)) return new JsonObject[]{p, e.getAsJsonObject()};
            }
        }
        JsonObject g = find(s.table("mall.crowdfunding"), "msu_id", optionId);
        if (g == null) return null;
        JsonObject p = new JsonObject();
        p.addProperty("id", str(g, "activity_id"));
        p.addProperty("title", str(g, "msu_title"));
        JsonArray imgs = g.has("img_list") ? g.getAsJsonArray("img_list") : new JsonArray();
        if (imgs.size() > 0) p.addProperty("cover", str(imgs.get(0).getAsJsonObject(), "url"));
        JsonObject o = new JsonObject();
        o.addProperty("optionId", optionId);
        o.addProperty("title", str(g, "msu_title"));
        o.addProperty("price", intOf(g, "price"));
        o.addProperty("marketPrice", intOf(g, "price"));
        o.addProperty("stock", intOf(obj(str(g, "stock")), "remaining"));
        return new JsonObject[]{p, o};
    }

    /** The product and its option as this call orders it: at the activity's optionPrice when business type 7 names an activity that lists it. */
    static JsonObject[] option(ApiServer s, ApiServer.Call call, String optionId) {
        JsonObject[] po = option(s, optionId);
        JsonObject msu = "7".equals(call.param("business_type", "")) ? CommerceRoutes.activityMsu(s, call.param("activity_id", ""), optionId) : null;
        if (po == null || msu == null) return po;
        JsonObject o = po[1].deepCopy();
        o.addProperty("price", intOf(msu, "optionPrice"));
        return new JsonObject[]{po[0], o};
    }

    static List<JsonObject> products(ApiServer s, JsonElement ids) {
        List<JsonObject> out = new ArrayList<>();
        if (ids == null || !ids.isJsonArray()) return out;
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject p = find(s.table("mall.products"), "id", id.getAsString());
            if (p != null) out.add(p);
        }
        return out;
    }

    static JsonObject gridPage(List<JsonObject> products, int page) {
        List<JsonObject> grid = new ArrayList<>();
        for (JsonObject p : products) grid.add(gridBean(p));
        JsonObject data = new JsonObject();
        data.addProperty("total", products.size());
        data.add("data", pageOf(grid, page));
        return data;
    }

    static JsonObject gridBean(JsonObject p) {
        JsonObject basic = new JsonObject();
        basic.addProperty("id", str(p, "id"));
        basic.addProperty("title", str(p, "title"));
        basic.addProperty("list_title", str(p, "title"));
        basic.addProperty("list_subtitle", str(p, "subtitle"));
        basic.addProperty("cover", str(p, "cover"));
        basic.addProperty("desc", str(p, "subtitle"));
        JsonObject g = new JsonObject();
        g.add("basic", basic);
        int[] range = priceRange(p, "price");
        int[] market = priceRange(p, "marketPrice");
        g.addProperty("optionsMinPrice", range[0]);
        g.addProperty("optionsMaxPrice", range[1]);
        g.addProperty("marketMinPrice", market[0]);
        g.addProperty("marketMaxPrice", market[1]);
        JsonArray options = new JsonArray();
        for (JsonElement e : optionsOf(p)) {
            JsonObject o = new JsonObject();
            o.addProperty("optionId", str(e.getAsJsonObject(), "optionId"));
            o.add("optionImgs", images(p));
            o.addProperty("optionPrice", intOf(e.getAsJsonObject(), "price"));
            o.addProperty("stock", intOf(e.getAsJsonObject(), "stock"));
            options.add(o);
        }
        g.add("options", options);
        return g;
    }

    static JsonObject productDetail(ApiServer s, JsonObject p) {
        JsonObject basic = new JsonObject();
        basic.addProperty("id", intOf(p, "id"));
        basic.addProperty("title", str(p, "title"));
        basic.addProperty("subtitle", str(p, "subtitle"));
        basic.addProperty("list_title", str(p, "title"));
        basic.add("headimgs", images(p));
        basic.addProperty("list_headimg", str(p, "cover"));
        basic.addProperty("description", str(p, "description"));
        basic.add("dimensional_imgs", p.has("dimensional_imgs") ? p.get("dimensional_imgs") : new JsonArray());
        JsonObject d = new JsonObject();
        d.addProperty("id", str(p, "id"));
        d.addProperty("category_id", str(p, "category_id"));
        d.add("basic", basic);
        d.add("params", p.has("params") ? p.get("params") : new JsonArray());
        JsonArray options = new JsonArray();
        for (JsonElement e : optionsOf(p)) {
            JsonObject src = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("optionId", intOf(src, "optionId"));
            o.add("optionImgs", images(p));
            o.addProperty("optionPrice", intOf(src, "price"));
            o.addProperty("marketPrice", intOf(src, "marketPrice"));
            o.addProperty("maxbuy", intOf(src, "stock"));
            o.addProperty("stock", intOf(src, "stock"));
            if (src.has("total_promotion")) o.add("total_promotion", src.get("total_promotion"));
            options.add(o);
        }
        d.add("options", options);
        int[] range = priceRange(p, "price");
        int[] market = priceRange(p, "marketPrice");
        d.addProperty("optionsMinPrice", range[0]);
        d.addProperty("optionsMaxPrice", range[1]);
        d.addProperty("marketMinPrice", market[0]);
        d.addProperty("marketMaxPrice", market[1]);
        d.addProperty("share_url", str(p, "share_url"));
        JsonArray dynamics = new JsonArray();
        for (JsonObject show : s.table("mall.buyer_shows")) {
            if (str(show, "product_id").equals(str(p, "id")) && dynamics.size() < 2) dynamics.add(show);
        }
        d.add("dynamics", dynamics);
        JsonObject joyful = new JsonObject();
        joyful.addProperty("shares_count", s.array("mall.buyer_shows", b -> str(b, "product_id").equals(str(p, "id"))).size());
        d.add("joyful", joyful);
        return d;
    }

    static JsonObject skuInfo(JsonObject p, JsonObject o) {
        JsonObject d = new JsonObject();
        d.addProperty("optionId", intOf(o, "optionId"));
        d.addProperty("product_id", intOf(p, "id"));
        d.add("optionImgs", images(p));
        d.addProperty("price", intOf(o, "price"));
        d.addProperty("marketPrice", intOf(o, "marketPrice"));
        d.addProperty("status", 1);
        d.addProperty("maxbuy", intOf(o, "stock"));
        d.addProperty("stocks", intOf(o, "stock"));
        d.addProperty("productTitle", str(p, "title"));
        JsonArray specs = new JsonArray();
        JsonObject spec = new JsonObject();
        spec.addProperty("specTitle", specTitle(p));
        spec.addProperty("specItemTitle", str(o, "title"));
        specs.add(spec);
        d.add("specs", specs);
        return d;
    }

    /** The title of a product's one spec: its spec_title, "规格" when it has none. */
    static String specTitle(JsonObject p) {
        return p.has("spec_title") ? str(p, "spec_title") : "规格";
    }

    static JsonArray optionsOf(JsonObject p) {
        return p.has("options") ? p.getAsJsonArray("options") : new JsonArray();
    }

    static int[] priceRange(JsonObject p, String key) {
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (JsonElement e : optionsOf(p)) {
            int v = intOf(e.getAsJsonObject(), key);
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return new int[]{min == Integer.MAX_VALUE ? 0 : min, max};
    }

    static JsonArray images(JsonObject p) {
        JsonArray a = new JsonArray();
        if (p.has("cover")) a.add(str(p, "cover"));
        return a;
    }

    // ---- little helpers -----------------------------------------------------------------------

    static String user(ApiServer.Call call) {
        return call.param("lh_authinfo", "");
    }

    static JsonArray pageOf(List<JsonObject> all, int page) {
        JsonArray out = new JsonArray();
        int from = Math.max(page - 1, 0) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, all.size()); i++) out.add(all.get(i));
        return out;
    }

    static JsonObject text(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        return o;
    }

    static boolean matches(JsonObject o, String key, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(str(o, key));
    }

    static JsonObject find(List<JsonObject> table, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : table) if (value.equals(str(o, key))) return o;
        return null;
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

    static JsonArray array(String json) {
        if (json == null || json.trim().isEmpty()) return new JsonArray();
        JsonElement e = new JsonParser().parse(json);
        return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(String json) {
        if (json == null || json.trim().isEmpty()) return new JsonObject();
        JsonElement e = new JsonParser().parse(json);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }
}

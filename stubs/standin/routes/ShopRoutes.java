package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.ApiServer;

/**
 * Stand-in server routes of the physical store: the stores, a store's page, its menu and the food
 * bag, its songs and song requests, its seats and bookings, and what a code scanned in it stands
 * for.
 *
 * <p>Tables (records the run or the test gives):
 * <ul>
 * <li>shop.stores: {brick_id, name, list_name, subname, headimgs, store_status (1 open),
 * store_status_desc, latitude, longitude, addr_brief, addr_detail, share_url, share_img,
 * recent_view_flag, notice {desc, url}, seats (places to book), open_hour, close_hour,
 * station_sentence, pay_sentence, pay_image, recommend {explain, product_ids}}</li>
 * <li>foods: mall.products records with a store_id, a category_id and category_name (the menu's
 * sections, in the order of the records), sale_status (0 = off the menu; default 1) and options
 * [{optionId, title, price (cents), stock}]: the mall's order routes take them as they are.</li>
 * <li>shop.songs: {store_id, media_hash, name, cover_url, players (names), is_demandable (default
 * true), cost (coins to request it)}; shop.playing: {store_id, media_hash}.</li>
 * <li>shop.codes: {code, type (exhibit / ticket / coupon / lbs_login), title, product_ids (mall
 * products), ticket, url}; shop.tickets: {ticket, ticket_title, ticket_subtitle, time_start,
 * time_end}; shop.web_clients: {client_id, web_url}.</li>
 * <li>me.users (MeRoutes): "bonus" is the user's coins; a song request takes its cost off them.</li>
 * </ul>
 * What the app sends is kept: shop.bag {user, store_id, option_id, quantity}, shop.song_requests
 * {user, store_id, media_hash}, shop.bookings {user, store_id, start_time, end_time, quantity},
 * shop.claimed {user, ticket}, shop.web_logins {user, client_id, from, time}. The bag's count and
 * total are summed from its rows (option price × quantity).
 */
final class ShopRoutes {
    /** A store within this many metres of the user is the store the user is in. */
    static final int IN_STORE_METRES = 200;

    private ShopRoutes() {
    }

    static void register(ApiServer s) {
        registerStores(s);
        registerMenu(s);
        registerSongs(s);
        registerStations(s);
        registerScan(s);
    }

    // ---- the stores ----------------------------------------------------------------------------

    static void registerStores(ApiServer s) {
        s.route("mall/brickstore/list", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject store : s.table("shop.stores")) list.add(storeDetail(s, call, store, false, false));
            return list;
        });
        s.route("mall/brickstore/info", call -> {
            JsonObject store = store(s, call.param("brick_id", ""));
            if (store == null) return ApiServer.fail("00001", "门店不存在");
            return storeDetail(s, call, store, "1".equals(call.param("with_activities")), "1".equals(call.param("with_menu")));
        });
        s.route("mall/misc/store_recommend", call -> {
            JsonObject store = store(s, call.param("brickstore_id", ""));
            JsonObject recommend = store == null || !store.has("recommend") ? new JsonObject() : store.getAsJsonObject("recommend");
            JsonArray products = new JsonArray();
            for (JsonObject p : MallRoutes.products(s, recommend.get("product_ids"))) products.add(MallRoutes.gridBean(p));
            JsonObject data = new JsonObject();
            data.addProperty("explain", str(recommend, "explain"));
            data.add("products", products);
            return data;
        });
    }

    /** The store asked for; an unknown or empty id gives the first store. */
    static JsonObject store(ApiServer s, String brickId) {
        JsonObject store = MallRoutes.find(s.table("shop.stores"), "brick_id", brickId);
        if (store == null && !s.table("shop.stores").isEmpty()) store = s.table("shop.stores").get(0);
        return store;
    }

    static JsonObject storeDetail(ApiServer s, ApiServer.Call call, JsonObject store, boolean withActivities, boolean withMenu) {
        String brickId = str(store, "brick_id");
        JsonObject basic = new JsonObject();
        for (String key : new String[]{"brick_id", "name", "list_name", "subname", "store_status_desc", "addr_detail",
                "addr_brief", "opening_time", "closing_time", "share_url", "share_img"}) {
            basic.addProperty(key, str(store, key));
        }
        basic.add("headimgs", store.has("headimgs") ? store.get("headimgs") : new JsonArray());
        basic.addProperty("store_status", store.has("store_status") ? intOf(store, "store_status") : 1);
        basic.addProperty("latitude", dbl(store, "latitude"));
        basic.addProperty("longitude", dbl(store, "longitude"));
        basic.addProperty("loc_type", "amap");
        int distance = distance(call, store);
        if (distance >= 0) basic.addProperty("distance", String.valueOf(distance));
        JsonObject d = new JsonObject();
        d.add("basic", basic);
        d.addProperty("recent_view_flag", intOf(store, "recent_view_flag"));
        d.addProperty("in_store", distance >= 0 && distance <= IN_STORE_METRES ? brickId : "");
        if (store.has("notice")) d.add("notice", store.get("notice"));
        JsonArray activities = new JsonArray();
        if (withActivities) {
            for (JsonObject a : s.table("event.activities")) {
                if (brickId.equals(str(a, "store_id")) && intOf(a, "down") != 3) activities.add(EventRoutes.row(s, a, call));
            }
        }
        d.add("activities", activities);
        JsonArray menu = new JsonArray();
        if (withMenu) {
            for (JsonObject p : foods(s, brickId)) menu.add(food(s, call, p));
        }
        d.add("menu", menu);
        return d;
    }

    /** Metres between the caller's place (latitude, longitude) and the store, or -1 without one. */
    static int distance(ApiServer.Call call, JsonObject store) {
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(call.param("latitude", ""));
            lng = Double.parseDouble(call.param("longitude", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
        if (lat == 0 && lng == 0) return -1;
        double lat1 = Math.toRadians(lat);
        double lat2 = Math.toRadians(dbl(store, "latitude"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(dbl(store, "longitude") - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    // ---- the menu and the bag --------------------------------------------------------------------

    static void registerMenu(ApiServer s) {
        s.route("mall/diet/menu", call -> {
            Map<String, JsonObject> sections = new LinkedHashMap<>();
            for (JsonObject p : foods(s, call.param("store_id", ""))) {
                String id = str(p, "category_id");
                JsonObject section = sections.get(id);
                if (section == null) {
                    section = new JsonObject();
                    section.addProperty("category_id", id);
                    section.addProperty("category_name", str(p, "category_name"));
                    section.add("products", new JsonArray());
                    sections.put(id, section);
                }
                section.getAsJsonArray("products").add(food(s, call, p));
            }
            JsonArray data = new JsonArray();
            sections.values().forEach(data::add);
            return data;
        });
        s.route("mall/diet/info", call -> {
            JsonObject p = MallRoutes.find(s.table("mall.products"), "id", call.param("product_id"));
            if (p == null) return ApiServer.fail("00001", "餐品不存在");
            return food(s, call, p);
        });
        s.route("mall/bag_add", call -> {
            String user = MallRoutes.user(call);
            if (user.isEmpty()) return ApiServer.fail("00003", "请先登录");
            String optionId = call.param("option_id", "");
            JsonObject[] po = MallRoutes.option(s, optionId);
            if (po == null || intOf(po[0], "sale_status", 1) == 0) return ApiServer.fail("00001", "商品已下架");
            String store = call.param("store_id", "");
            int quantity = Math.max(call.intParam("quantity", 1), 1);
            JsonObject line = bagLine(s, user, store, optionId);
            int now = (line == null ? 0 : intOf(line, "quantity")) + quantity;
            if ("1".equals(call.param("check_inventory")) && now > intOf(po[1], "stock")) {
                return ApiServer.fail("00001", "库存不足");
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("user", user);
                line.addProperty("store_id", store);
                line.addProperty("option_id", optionId);
                s.put("shop.bag", line);
            }
            line.addProperty("quantity", now);
            JsonObject data = new JsonObject();
            data.addProperty("option_id", optionId);
            data.addProperty("product_id", str(po[0], "id"));
            data.addProperty("product_title", str(po[0], "title"));
            data.addProperty("spec", str(po[1], "title"));
            data.addProperty("ref_price", intOf(po[1], "price"));
            return data;
        });
        s.route("mall/bag_modify", call -> {
            String user = MallRoutes.user(call);
            String store = call.param("store_id", "");
            for (JsonElement e : new JsonParser().parse(call.param("option_ids", "[]")).getAsJsonArray()) {
                JsonObject change = e.getAsJsonObject();
                String optionId = str(change, "option_id");
                int quantity = intOf(change, "quantity");
                JsonObject line = bagLine(s, user, store, optionId);
                if (line == null) continue;
                if (quantity <= 0) {
                    s.table("shop.bag").remove(line);
                } else {
                    line.addProperty("quantity", quantity);
                }
            }
            return new JsonObject();
        });
        s.route("mall/bag_delete", call -> {
            String user = MallRoutes.user(call);
            String store = call.param("store_id", "");
            List<String> ids = List.of(call.param("option_ids", "").split(","));
            s.table("shop.bag").removeIf(b -> user.equals(str(b, "user")) && store.equals(str(b, "store_id"))
                    && ids.contains(str(b, "option_id")));
            return new JsonObject();
        });
        s.route("mall/bag_list", call -> {
            String user = MallRoutes.user(call);
            String store = call.param("store_id", "");
            JsonArray items = new JsonArray();
            JsonArray down = new JsonArray();
            int num = 0;
            int price = 0;
            for (JsonObject line : new ArrayList<>(s.table("shop.bag"))) {
                if (!user.equals(str(line, "user")) || !store.equals(str(line, "store_id"))) continue;
                JsonObject[] po = MallRoutes.option(s, str(line, "option_id"));
                if (po == null || intOf(po[0], "sale_status", 1) == 0) {
                    // off the menu since it was put in the bag: it leaves the bag
                    s.table("shop.bag").remove(line);
                    JsonObject gone = new JsonObject();
                    gone.addProperty("option_id", str(line, "option_id"));
                    down.add(gone);
                    continue;
                }
                int quantity = intOf(line, "quantity");
                JsonObject item = new JsonObject();
                item.addProperty("option_id", str(line, "option_id"));
                item.addProperty("product_id", str(po[0], "id"));
                item.addProperty("product_title", str(po[0], "title"));
                item.addProperty("price", intOf(po[1], "price"));
                item.addProperty("quantity", quantity);
                JsonArray specs = new JsonArray();
                if (!str(po[1], "title").isEmpty()) {
                    JsonObject spec = new JsonObject();
                    spec.addProperty("spec_item_title", str(po[1], "title"));
                    specs.add(spec);
                }
                item.add("specs", specs);
                items.add(item);
                num += quantity;
                price += quantity * intOf(po[1], "price");
            }
            JsonObject data = new JsonObject();
            data.add("data", items);
            data.addProperty("num", num);
            data.addProperty("price", price);
            data.add("down_product", down);
            return data;
        });
    }

    /** The foods of a store, in the order of the records. */
    static List<JsonObject> foods(ApiServer s, String storeId) {
        List<JsonObject> foods = new ArrayList<>();
        for (JsonObject p : s.table("mall.products")) {
            if (!storeId.isEmpty() && storeId.equals(str(p, "store_id"))) foods.add(p);
        }
        return foods;
    }

    /** A food as the menu, the food dialog and the food page read it (the product with its options). */
    static JsonObject food(ApiServer s, ApiServer.Call call, JsonObject p) {
        JsonObject d = MallRoutes.productDetail(s, p);
        CommerceRoutes.addCommerceDetail(s, call, p, d);
        d.addProperty("categoryName", str(p, "category_name"));
        JsonObject basic = d.getAsJsonObject("basic");
        basic.addProperty("local_sale_status", intOf(p, "sale_status", 1));
        return d;
    }

    static JsonObject bagLine(ApiServer s, String user, String store, String optionId) {
        for (JsonObject line : s.table("shop.bag")) {
            if (user.equals(str(line, "user")) && store.equals(str(line, "store_id")) && optionId.equals(str(line, "option_id"))) {
                return line;
            }
        }
        return null;
    }

    // ---- songs -----------------------------------------------------------------------------------

    static void registerSongs(ApiServer s) {
        s.route("mall/brickstore/media/list", call -> {
            List<JsonObject> songs = songs(s, call.param("store_id", ""));
            int offset = Math.max(call.intParam("offset", 0), 0);
            int limit = Math.max(call.intParam("limit", 20), 1);
            JsonArray lists = new JsonArray();
            for (int i = offset; i < Math.min(offset + limit, songs.size()); i++) lists.add(song(s, songs.get(i)));
            JsonObject data = new JsonObject();
            data.addProperty("total", songs.size());
            data.add("lists", lists);
            return data;
        });
        s.route("mall/brickstore/media/grid", call -> {
            String store = call.param("store_id", "");
            JsonObject data = new JsonObject();
            JsonObject playing = MallRoutes.find(s.table("shop.playing"), "store_id", store);
            JsonObject playingSong = playing == null ? null : songOf(s, store, str(playing, "media_hash"));
            if (playingSong != null) data.add("playing", song(s, playingSong));
            JsonArray waiting = new JsonArray();
            int count = Math.max(call.intParam("count", 2), 0);
            for (JsonObject request : requests(s, store)) {
                JsonObject song = songOf(s, store, str(request, "media_hash"));
                if (song != null && waiting.size() < count) waiting.add(song(s, song));
            }
            data.add("demand_songs", waiting);
            return data;
        });
        s.route("mall/brickstore/media/waiting_count",
                call -> String.valueOf(requests(s, call.param("store_id", "")).size()));
        s.route("mall/brickstore/media/demand_score", call -> {
            JsonObject song = songOf(s, call.param("store_id", ""), call.param("media_hash", ""));
            if (song == null) return ApiServer.fail("00001", "is_rock_is_invalid");
            return String.valueOf(intOf(song, "cost"));
        });
        s.route("mall/brickstore/media/demand", call -> {
            JsonObject user = MeRoutes.caller(s, call);
            if (user == null) return ApiServer.fail("00003", "请先登录");
            String store = call.param("store_id", "");
            JsonObject song = songOf(s, store, call.param("media_hash", ""));
            if (song == null) return ApiServer.fail("00001", "is_rock_is_invalid");
            if (!demandable(s, store, song)) return ApiServer.fail("00001", "is_demandable_is_invalid");
            int cost = intOf(song, "cost");
            if (intOf(user, "bonus") < cost) return ApiServer.fail("00001", "user_bonus_is_too_small");
            int ahead = requests(s, store).size();
            user.addProperty("bonus", intOf(user, "bonus") - cost);
            JsonObject request = new JsonObject();
            request.addProperty("user", str(user, "id"));
            request.addProperty("store_id", store);
            request.addProperty("media_hash", str(song, "media_hash"));
            s.put("shop.song_requests", request);
            return String.valueOf(ahead);
        });
    }

    static List<JsonObject> songs(ApiServer s, String store) {
        List<JsonObject> songs = new ArrayList<>();
        for (JsonObject song : s.table("shop.songs")) if (store.equals(str(song, "store_id"))) songs.add(song);
        return songs;
    }

    static JsonObject songOf(ApiServer s, String store, String hash) {
        for (JsonObject song : songs(s, store)) if (hash.equals(str(song, "media_hash"))) return song;
        return null;
    }

    static List<JsonObject> requests(ApiServer s, String store) {
        List<JsonObject> requests = new ArrayList<>();
        for (JsonObject r : s.table("shop.song_requests")) if (store.equals(str(r, "store_id"))) requests.add(r);
        return requests;
    }

    /** A song may be requested when it is on the list and nobody has requested it yet. */
    static boolean demandable(ApiServer s, String store, JsonObject song) {
        if (song.has("is_demandable") && !song.get("is_demandable").getAsBoolean()) return false;
        for (JsonObject r : requests(s, store)) if (str(song, "media_hash").equals(str(r, "media_hash"))) return false;
        return true;
    }

    static JsonObject song(ApiServer s, JsonObject song) {
        String store = str(song, "store_id");
        JsonObject o = new JsonObject();
        o.addProperty("media_hash", str(song, "media_hash"));
        o.addProperty("name", str(song, "name"));
        o.addProperty("cover_url", str(song, "cover_url"));
        JsonArray players = new JsonArray();
        if (song.has("players")) {
            for (JsonElement name : song.getAsJsonArray("players")) {
                JsonObject player = new JsonObject();
                player.addProperty("name", name.getAsString());
                players.add(player);
            }
        }
        o.add("players", players);
        o.addProperty("is_demandable", demandable(s, store, song));
        for (JsonObject r : requests(s, store)) {
            if (str(song, "media_hash").equals(str(r, "media_hash"))) {
                JsonObject user = MeRoutes.user(s, str(r, "user"));
                JsonObject demandUser = new JsonObject();
                demandUser.addProperty("auto_id", str(r, "user"));
                demandUser.addProperty("user_name", user == null ? "" : str(user, "user_name"));
                o.add("demand_user", demandUser);
                o.addProperty("demand_user_id", str(r, "user"));
            }
        }
        return o;
    }

    // ---- seats -----------------------------------------------------------------------------------

    static void registerStations(ApiServer s) {
        s.route("mall/brickstore/workstation/grid", call -> {
            JsonObject store = store(s, call.param("store_id", ""));
            if (store == null || intOf(store, "seats") <= 0) return ApiServer.fail("00001", "暂无可预订座位");
            long now = System.currentTimeMillis() / 1000;
            long hour = now / 3600 * 3600 + 3600;
            for (int i = 0; i < 7 * 24; i++, hour += 3600) {
                JsonObject slot = slot(s, store, hour, 1);
                if (slot != null && "true".equals(str(slot, "is_reservable"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("start_time", hour);
                    return data;
                }
            }
            return ApiServer.fail("00001", "暂无可预订座位");
        });
        s.route("mall/brickstore/workstation/reserve_status", call -> {
            JsonObject store = store(s, call.param("store_id", ""));
            long start = parseLong(call.param("start_time", "0"));
            long end = parseLong(call.param("end_time", "0"));
            int quantity = Math.max(call.intParam("quantity", 1), 1);
            JsonArray lists = new JsonArray();
            if (store != null) {
                for (long hour = start / 3600 * 3600; hour < end; hour += 3600) {
                    JsonObject slot = slot(s, store, hour, quantity);
                    if (slot != null) lists.add(slot);
                }
            }
            JsonObject data = new JsonObject();
            data.add("lists", lists);
            return data;
        });
        s.route("mall/brickstore/workstation/reserve", call -> {
            String user = MallRoutes.user(call);
            if (user.isEmpty()) return ApiServer.fail("00003", "请先登录");
            JsonObject store = store(s, call.param("store_id", ""));
            long start = parseLong(call.param("start_time", "0"));
            int quantity = Math.max(call.intParam("quantity", 1), 1);
            JsonObject slot = store == null ? null : slot(s, store, start, quantity);
            if (slot == null || !"true".equals(str(slot, "is_reservable"))) return ApiServer.fail("00001", "该时段座位已满");
            JsonObject booking = call.record();
            booking.addProperty("user", user);
            booking.addProperty("store_id", str(store, "brick_id"));
            booking.addProperty("start_time", start);
            booking.addProperty("end_time", parseLong(call.param("end_time", "0")));
            booking.addProperty("quantity", quantity);
            s.put("shop.bookings", booking);
            return "预订成功，" + quantity + " 人";
        });
        s.route("mall/brickstore/workstation/sentence", call -> {
            JsonObject store = store(s, call.param("store_id", ""));
            if ("pay_ok".equals(call.param("key"))) {
                JsonObject data = new JsonObject();
                data.addProperty("sentence", str(store, "pay_sentence"));
                data.addProperty("img_url", str(store, "pay_image"));
                return data;
            }
            return str(store, "station_sentence");
        });
    }

    /**
     * One hour of a store's seats: bookable when the store is open then, the hour has not begun
     * and enough places are left. Hours outside the opening hours give null.
     */
    static JsonObject slot(ApiServer s, JsonObject store, long start, int quantity) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(start * 1000);
        int hourOfDay = c.get(java.util.Calendar.HOUR_OF_DAY);
        int open = store.has("open_hour") ? intOf(store, "open_hour") : 9;
        int close = store.has("close_hour") ? intOf(store, "close_hour") : 21;
        if (hourOfDay < open || hourOfDay >= close) return null;
        int seats = intOf(store, "seats");
        int taken = 0;
        for (JsonObject b : s.table("shop.bookings")) {
            if (str(store, "brick_id").equals(str(b, "store_id")) && parseLong(str(b, "start_time")) == start) {
                taken += intOf(b, "quantity");
            }
        }
        int remain = Math.max(seats - taken, 0);
        JsonObject slot = new JsonObject();
        slot.addProperty("start_time", start);
        slot.addProperty("end_time", start + 3600);
        slot.addProperty("quantity", seats);
        slot.addProperty("remain_quantity", remain);
        boolean future = start > System.currentTimeMillis() / 1000;
        slot.addProperty("is_reservable", future && remain >= quantity ? "true" : "false");
        return slot;
    }

    // ---- codes scanned in the store --------------------------------------------------------------

    static void registerScan(ApiServer s) {
        s.route("mall/misc/scan", call -> {
            JsonObject code = MallRoutes.find(s.table("shop.codes"), "code", call.param("text", ""));
            if (code == null) return ApiServer.fail("00001", "找不到您扫描的内容");
            JsonObject data = new JsonObject();
            data.addProperty("type", str(code, "type").isEmpty() ? "exhibit" : str(code, "type"));
            data.addProperty("title", str(code, "title"));
            data.addProperty("ticket", str(code, "ticket"));
            data.addProperty("url", str(code, "url"));
            JsonArray products = new JsonArray();
            for (JsonObject p : MallRoutes.products(s, code.get("product_ids"))) products.add(MallRoutes.gridBean(p));
            data.add("products", products);
            return data;
        });
        s.route("asset/scan/ticket", call -> claim(s, call));
        s.route("asset/scan/info", call -> claim(s, call));
        s.route("user/get_lbs_login_web", call -> {
            String user = MallRoutes.user(call);
            if (user.isEmpty()) return ApiServer.fail("00003", "请先登录");
            JsonObject client = MallRoutes.find(s.table("shop.web_clients"), "client_id", call.param("sClientId", ""));
            if (client == null) return ApiServer.fail("00001", "二维码已失效");
            JsonObject login = new JsonObject();
            login.addProperty("user", user);
            login.addProperty("client_id", str(client, "client_id"));
            login.addProperty("from", call.param("sFrom", ""));
            login.addProperty("time", call.param("iTp", ""));
            s.put("shop.web_logins", login);
            JsonObject data = new JsonObject();
            data.addProperty("web_url", str(client, "web_url"));
            return data;
        });
    }

    /** A coupon code claimed by the caller: once each (a second time answers 00007, status 2). */
    static Object claim(ApiServer s, ApiServer.Call call) {
        String user = MallRoutes.user(call);
        if (user.isEmpty()) return ApiServer.fail("00003", "请先登录");
        JsonObject ticket = MallRoutes.find(s.table("shop.tickets"), "ticket", call.param("ticket", ""));
        if (ticket == null) return ApiServer.fail("00001", "找不到您扫描的内容");
        for (JsonObject c : s.table("shop.claimed")) {
            if (user.equals(str(c, "user")) && str(ticket, "ticket").equals(str(c, "ticket"))) {
                JsonObject env = new JsonObject();
                env.addProperty("code", "00007");
                env.addProperty("message", "您已经领取过了");
                JsonObject status = new JsonObject();
                status.addProperty("status", 2);
                env.add("data", status);
                return ApiServer.raw(env);
            }
        }
        JsonObject claimed = new JsonObject();
        claimed.addProperty("user", user);
        claimed.addProperty("ticket", str(ticket, "ticket"));
        s.put("shop.claimed", claimed);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"ticket_title", "ticket_subtitle", "time_start", "time_end"}) {
            data.addProperty(key, str(ticket, key));
        }
        return data;
    }

    // ---- little helpers ----------------------------------------------------------------------------

    static String str(JsonObject o, String key) {
        return MallRoutes.str(o, key);
    }

    static int intOf(JsonObject o, String key) {
        return MallRoutes.intOf(o, key);
    }

    static int intOf(JsonObject o, String key, int fallback) {
        return o != null && o.has(key) ? MallRoutes.intOf(o, key) : fallback;
    }

    static double dbl(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

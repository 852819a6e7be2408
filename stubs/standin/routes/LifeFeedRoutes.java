/*
 * Registers route handlers on an ApiServer that answer the app's life-feed, favourites, report,
 * upload and article calls from the server's in-memory tables. Each handler reads the call's
 * parameters, reads rows with s.table or adds rows with s.put, and returns a JSON value or null.
 * The like, collection and history lists walk their table from the end so the newest row comes
 * first, then page the matches by PAGE_SIZE or by offset and limit. content finds an item across
 * CONTENT_TABLES in order, taking the first match, and returns a copy marked with whether the
 * caller liked it in shared.thumbs or collected it in lifefeed.collections. withCaller adds the
 * same marks to feed rows, plus a follow mark from life.follows, so a row's flags reflect whatever
 * those tables hold at the time of the call.
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiServer;

/**
 * Stand-in server routes of life: feeds and share popups (likes and favourites lists, collected
 * products, collect, report, blacklist, image upload, article posting).
 * Tables (records the run or the test gives): lifefeed.contents (the feeds' rows in the app's
 * CommentListBean.Data shape: entity_type, entity_id, entity_title, entity_brief, entity_photos,
 * entity_user_info, entity_statistic, ...); rows are also found in life.article_list,
 * life.dynamic_list, life.moments and life.posts. Collected products are read from mall.products.
 * What the app sends is kept: likes come from shared.thumbs (content/addthumbup), collections go
 * to lifefeed.collections (usercollect, toggled), product favourites to lifefeed.favorites,
 * reports to lifefeed.reports, blacklisted users to lifefeed.blacklist, uploaded images to
 * lifefeed.uploads and posted articles to lifefeed.articles.
 */
final class LifeFeedRoutes {
    private static final int PAGE_SIZE = 10;
    private static final String[] CONTENT_TABLES = {"lifefeed.contents", "life.article_list", "life.dynamic_list",
            "life.moments", "life.posts"};

    private LifeFeedRoutes() {
    }

    static void register(ApiServer s) {
        // what the caller liked (articles and moments by default), newest first, in pages
        s.route("content/userpraise", call -> {
            String me = call.param("lh_authinfo", "");
            List<String> types = types(call.param("type", "1,6"));
            JsonArray rows = new JsonArray();
            List<JsonObject> thumbs = new ArrayList<>(s.table("shared.thumbs"));
            for (int i = thumbs.size() - 1; i >= 0; i--) {
                JsonObject t = thumbs.get(i);
                if (me.equals(str(t, "lh_authinfo")) && types.contains(str(t, "entity_type"))) {
                    JsonObject row = content(s, str(t, "entity_type"), str(t, "entity_id"), me);
                    if (row != null) rows.add(row);
                }
            }
            return itemsPage(rows, call.intParam("page", 1));
        });
        // what the caller collected, of the asked types, newest first, in pages
        s.route("usercollect_list", call -> {
            String me = call.param("lh_authinfo", "");
            List<String> types = types(call.param("type", "1,6"));
            JsonArray rows = new JsonArray();
            List<JsonObject> collected = new ArrayList<>(s.table("lifefeed.collections"));
            for (int i = collected.size() - 1; i >= 0; i--) {
                JsonObject c = collected.get(i);
                if (me.equals(str(c, "lh_authinfo")) && types.contains(str(c, "entity_type"))) {
                    JsonObject row = content(s, str(c, "entity_type"), str(c, "entity_id"), me);
                    if (row != null) rows.add(row);
                }
            }
            return itemsPage(rows, call.intParam("page", 1));
        });
        // collect or take back (a second call on the same item): data.collection 1 or 0
        s.route("usercollect", call -> {
            String me = call.param("lh_authinfo", "");
            String type = call.param("entity_type", "");
            String id = call.param("entity_id", "");
            JsonObject data = new JsonObject();
            if (s.table("lifefeed.collections").removeIf(c -> same(c, me, type, id))) {
                data.addProperty("collection", 0);
            } else {
                JsonObject c = new JsonObject();
                c.addProperty("lh_authinfo", me);
                c.addProperty("entity_type", type);
                c.addProperty("entity_id", id);
                s.put("lifefeed.collections", c);
                data.addProperty("collection", 1);
            }
            return data;
        });
        // collected products: add (entity_ids, comma-separated), list, delete one, clear
        s.route("my/favorite/add", call -> {
            String me = call.param("lh_authinfo", "");
            String type = call.param("entity_type", "10");
            for (String id : call.param("entity_ids", "").split(",")) {
                if (id.isEmpty() || s.table("lifefeed.favorites").stream().anyMatch(f -> same(f, me, type, id))) continue;
                JsonObject f = new JsonObject();
                f.addProperty("lh_authinfo", me);
                f.addProperty("entity_type", type);
                f.addProperty("entity_id", id);
                s.put("lifefeed.favorites", f);
            }
            return null;
        });
        s.route("my/favorite/list", call -> {
            String me = call.param("lh_authinfo", "");
            String type = call.param("entity_type", "10");
            JsonArray rows = new JsonArray();
            List<JsonObject> favorites = new ArrayList<>(s.table("lifefeed.favorites"));
            for (int i = favorites.size() - 1; i >= 0; i--) {
                JsonObject f = favorites.get(i);
                if (!me.equals(str(f, "lh_authinfo")) || !type.equals(str(f, "entity_type"))) continue;
                JsonObject product = find(s.table("mall.products"), "id", str(f, "entity_id"));
                if (product != null) rows.add(gridProduct(product));
            }
            int size = call.intParam("page_size", PAGE_SIZE);
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray pageRows = new JsonArray();
            for (int i = (page - 1) * size; i < rows.size() && pageRows.size() < size; i++) pageRows.add(rows.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total", rows.size());
            data.add("data", pageRows);
            return data;
        });
        s.route("my/favorite/del", call -> {
            String me = call.param("lh_authinfo", "");
            String type = call.param("entity_type", "10");
            String id = call.param("entity_id", "");
            if (!s.table("lifefeed.favorites").removeIf(f -> same(f, me, type, id))) {
                return ApiServer.fail("00001", "not collected");
            }
            return null;
        });
        s.route("my/favorite/clear", call -> {
            String me = call.param("lh_authinfo", "");
            String type = call.param("entity_type", "10");
            s.table("lifefeed.favorites").removeIf(f -> me.equals(str(f, "lh_authinfo")) && type.equals(str(f, "entity_type")));
            return null;
        });
        // a report of a user or of content, kept as sent
        s.route("report_user", call -> {
            s.put("lifefeed.reports", call.record());
            return null;
        });
        // a report sent from a share sheet (the share target's type and id)
        s.route("inform_add", call -> {
            s.put("lifefeed.reports", call.record());
            return null;
        });
        s.route("blacklist_add", call -> {
            s.put("lifefeed.blacklist", call.record());
            return null;
        });
        // uploaded images: answered in the upload service's own shape, each file part under its own
        // name (result.file.image_hash for one part "file"; result.file0.., for parts file0..fileN)
        s.route("upload_image", call -> {
            JsonObject result = new JsonObject();
            for (String part : call.params.keySet()) {
                if (!part.matches("file\\d*")) continue;
                JsonObject upload = call.record();
                String hash = "img" + (s.table("lifefeed.uploads").size() + 1) + "_" + call.param(part, "image");
                upload.addProperty("image_hash", hash);
                s.put("lifefeed.uploads", upload);
                JsonObject file = new JsonObject();
                file.addProperty("image_hash", hash);
                result.add(part, file);
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", ApiServer.OK);
            env.addProperty("status", "ok");
            env.add("result", result);
            return ApiServer.raw(env);
        });
        // upload credentials for a video (the upload stand-in copies the file; the keys are
        // placeholders made per request)
        s.route("content/get_video_access_token", call -> {
            int n = s.table("lifefeed.video_tokens").size() + 1;
            s.put("lifefeed.video_tokens", call.record());
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "standin-key-" + n);
            credentials.addProperty("AccessKeySecret", "standin-secret-" + n);
            credentials.addProperty("SecurityToken", "standin-token-" + n);
            credentials.addProperty("Expiration", "2099-01-01T00:00:00Z");
            JsonObject data = new JsonObject();
            data.addProperty("RequestId", "request-" + n);
            data.add("Credentials", credentials);
            return data;
        });
        // a posted (or saved) article: answered with its id
        s.route("article_add", call -> {
            JsonObject article = call.record();
            String id = call.param("article_id", "");
            if (id.isEmpty()) id = "a" + (s.table("lifefeed.articles").size() + 1);
            article.addProperty("article_id", id);
            final String key = id;
            s.table("lifefeed.articles").removeIf(a -> key.equals(str(a, "article_id")));
            s.put("lifefeed.articles", article);
            return new com.google.gson.JsonPrimitive(id);
        });

        // ---- feeds ----
        // the recommended feed (discover life, curated): lifefeed.recommend rows by offset
        s.route("user/community_recommend", call -> {
            String me = call.param("lh_authinfo", "");
            JsonArray all = new JsonArray();
            for (JsonObject r : s.table("lifefeed.recommend")) all.add(withCaller(s, r, me));
            int offset = call.intParam("offset", 0);
            int limit = call.intParam("limit", PAGE_SIZE);
            JsonArray rows = new JsonArray();
            for (int i = offset; i >= 0 && i < all.size() && rows.size() < limit; i++) rows.add(all.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total_num", all.size());
            data.addProperty("created_at", String.valueOf(s.table("lifefeed.recommend").size()));
            data.add("data", rows);
            return data;
        });
        // items the app reports as read (type and id), kept; the history lists them back
        s.route("user/exposure_content", call -> {
            String me = call.param("lh_authinfo", "");
            JsonElement items = call.params.containsKey("content_data")
                    ? new JsonParser().parse(call.param("content_data")) : new JsonArray();
            if (items.isJsonArray()) {
                for (JsonElement e : items.getAsJsonArray()) {
                    JsonObject read = e.getAsJsonObject().deepCopy();
                    read.addProperty("lh_authinfo", me);
                    s.put("lifefeed.reads", read);
                }
            }
            return null;
        });
        s.route("user/get_history_content", call -> {
            String me = call.param("lh_authinfo", "");
            JsonArray all = new JsonArray();
            for (JsonObject r : s.table("lifefeed.reads")) {
                if (!me.equals(str(r, "lh_authinfo"))) continue;
                JsonObject row = content(s, str(r, "type"), str(r, "id"), me);
                if (row != null) all.add(row);
            }
            int offset = call.intParam("offset", 0);
            JsonArray rows = new JsonArray();
            for (int i = offset; i >= 0 && i < all.size() && rows.size() < call.intParam("limit", PAGE_SIZE); i++) {
                rows.add(all.get(i));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_num", all.size());
            data.add("data", rows);
            return data;
        });
        // the current like, follow and counts of the items sent (content_data: type and id)
        s.route("content/asyn_upd_content", call -> {
            String me = call.param("lh_authinfo", "");
            JsonArray out = new JsonArray();
            JsonElement items = call.params.containsKey("content_data")
                    ? new JsonParser().parse(call.param("content_data")) : new JsonArray();
            if (items.isJsonArray()) {
                for (JsonElement e : items.getAsJsonArray()) {
                    String type = str(e.getAsJsonObject(), "type");
                    String id = str(e.getAsJsonObject(), "id");
                    JsonObject row = content(s, type, id, me);
                    if (row == null) continue;
                    JsonObject state = new JsonObject();
                    state.addProperty("is_thumb", row.get("is_thumbed").getAsInt());
                    state.addProperty("is_follow", row.has("is_followed") ? row.get("is_followed").getAsInt() : 0);
                    if (row.has("entity_statistic")) state.add("entity_statistic", row.get("entity_statistic"));
                    JsonObject item = new JsonObject();
                    item.addProperty("entity_type", type);
                    item.addProperty("entity_id", id);
                    item.add("data", state);
                    out.add(item);
                }
            }
            return out;
        });
        // the following feed: rows by the users the caller follows (life.follows), then their posts
        s.route("user/personalize_info", call -> {
            String me = call.param("lh_authinfo", "");
            JsonArray all = new JsonArray();
            for (String table : new String[]{"lifefeed.contents", "life.posts"}) {
                for (JsonObject r : s.table(table)) {
                    String author = r.has("entity_user_info") && r.get("entity_user_info").isJsonObject()
                            ? str(r.getAsJsonObject("entity_user_info"), "id") : "";
                    if (follows(s, me, author)) all.add(withCaller(s, r, me));
                }
            }
            int offset = call.intParam("offset", 0);
            int size = call.intParam("page_size", PAGE_SIZE);
            JsonArray items = new JsonArray();
            for (int i = offset; i >= 0 && i < all.size() && items.size() < size; i++) items.add(all.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.addProperty("per_page", size);
            data.addProperty("next_feed_type", 0);
            data.addProperty("created_at", String.valueOf(offset + items.size()));
            data.add("items", items);
            return data;
        });
        // the feeds by tag (design, brand, activity): lifefeed.contents rows whose tag matches
        s.route("content/lifeTags", call -> {
            String me = call.param("lh_authinfo", "");
            String tag = call.param("tagType", "");
            JsonArray all = new JsonArray();
            for (JsonObject r : s.table("lifefeed.contents")) {
                if (tag.equals(str(r, "tag"))) all.add(withCaller(s, r, me));
            }
            int page = Math.max(1, call.intParam("page", 1));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < all.size() && items.size() < PAGE_SIZE; i++) items.add(all.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.addProperty("per_page", PAGE_SIZE);
            data.add("items", items);
            return data;
        });
        // an item the user no longer wants to see pinned, kept; the feeds leave it out
        s.route("content/dislike_top", call -> {
            s.put("lifefeed.hidden", call.record());
            return null;
        });
        s.route("user/block_content", call -> {
            s.put("lifefeed.hidden", call.record());
            return null;
        });
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** A content row as the feeds show it, with the caller's like and collection. */
    static JsonObject content(ApiServer s, String type, String id, String caller) {
        JsonObject found = null;
        for (String table : CONTENT_TABLES) {
            for (JsonObject r : s.table(table)) {
                String rid = r.has("entity_id") ? str(r, "entity_id") : str(r, "id");
                String rtype = r.has("entity_type") ? str(r, "entity_type") : typeOf(table);
                if (id.equals(rid) && type.equals(rtype)) {
                    found = r;
                    break;
                }
            }
            if (found != null) break;
        }
        if (found == null) return null;
        JsonObject row = found.deepCopy();
        row.addProperty("entity_type", Integer.parseInt(type));
        row.addProperty("entity_id", id);
        boolean liked = s.table("shared.thumbs").stream().anyMatch(t -> same(t, caller, type, id));
        row.addProperty("is_thumbed", liked ? 1 : 0);
        boolean collected = s.table("lifefeed.collections").stream().anyMatch(c -> same(c, caller, type, id));
        row.addProperty("collection", collected ? 1 : 0);
        if (!row.has("entity_photos")) row.add("entity_photos", new JsonArray());
        return row;
    }

    /** A feed row with the caller's like, collection and follow of its author. */
    private static JsonObject withCaller(ApiServer s, JsonObject r, String caller) {
        String type = str(r, "entity_type");
        String id = str(r, "entity_id");
        JsonObject row = r.deepCopy();
        row.addProperty("is_thumbed", s.table("shared.thumbs").stream().anyMatch(t -> same(t, caller, type, id)) ? 1 : 0);
        row.addProperty("collection", s.table("lifefeed.collections").stream().anyMatch(c -> same(c, caller, type, id)) ? 1 : 0);
        String author = r.has("entity_user_info") && r.get("entity_user_info").isJsonObject()
                ? str(r.getAsJsonObject("entity_user_info"), "id") : "";
        if (follows(s, caller, author)) row.addProperty("is_followed", 2);
        if (!row.has("entity_photos")) row.add("entity_photos", new JsonArray());
        return row;
    }

    /** Whether the caller follows the user (life.follows, kept by user/new_follow). */
    private static boolean follows(ApiServer s, String caller, String userId) {
        if (userId.isEmpty()) return false;
        for (JsonObject f : s.table("life.follows")) {
            if (caller.equals(str(f, "lh_authinfo")) && userId.equals(str(f, "user_id"))) return true;
        }
        return false;
    }

    private static String typeOf(String table) {
        return table.equals("life.article_list") ? "1" : "6";
    }

    /** A mall product in the collected-products row shape (prices in cents). */
    private static JsonObject gridProduct(JsonObject p) {
        JsonObject basic = new JsonObject();
        basic.addProperty("id", str(p, "id"));
        basic.addProperty("title", str(p, "title"));
        basic.addProperty("list_title", str(p, "title"));
        basic.addProperty("list_subtitle", str(p, "subtitle"));
        basic.addProperty("list_headimg", str(p, "cover"));
        basic.addProperty("highlight", str(p, "subtitle"));
        JsonObject row = new JsonObject();
        row.add("basic", basic);
        int min = Integer.MAX_VALUE, max = 0;
        if (p.has("options") && p.get("options").isJsonArray()) {
            for (JsonElement o : p.getAsJsonArray("options")) {
                int price = o.getAsJsonObject().has("price") ? o.getAsJsonObject().get("price").getAsInt() : 0;
                min = Math.min(min, price);
                max = Math.max(max, price);
            }
        }
        row.addProperty("optionsMinPrice", min == Integer.MAX_VALUE ? 0 : min);
        row.addProperty("optionsMaxPrice", max);
        row.addProperty("share_url", str(p, "share_url"));
        return row;
    }

    /** A page of rows in the likes-list shape: items, per_page, last_page. */
    private static JsonObject itemsPage(JsonArray all, int page) {
        int p = Math.max(1, page);
        JsonArray items = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < all.size() && items.size() < PAGE_SIZE; i++) items.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.addProperty("total", all.size());
        return data;
    }

    private static List<String> types(String csv) {
        return Arrays.asList(csv.split(","));
    }

    private static boolean same(JsonObject r, String caller, String type, String id) {
        return caller.equals(str(r, "lh_authinfo")) && type.equals(str(r, "entity_type")) && id.equals(str(r, "entity_id"));
    }

    static JsonObject find(List<JsonObject> table, String key, String value) {
        for (JsonObject o : table) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject json(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}

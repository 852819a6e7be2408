package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/**
 * Stand-in server routes of life: articles, moments, topics, themes, comments, likers, follows,
 * posts and share addresses.
 * Who a caller is and how users stand to each other come from MeRoutes (me.users, me.sessions and
 * life.follows: lh_authinfo of the follower, user_id of the followed). Tables: life.articles (an
 * article's detail: id, title, article_mobile, user_id, user_name, ...), life.article_list (the
 * list rows: entity_id, entity_title, entity_user_info, ..., column_id), life.moments (a moment's
 * detail: entity_id, entity_brief, entity_user_info, entity_photos, ...), life.dynamic_list (the
 * moments list rows), life.topics (id, topic_title, ...), life.topic_moments (rows of a topic:
 * topic_id and the row), life.theme (the theme's head), life.theme_topics, life.theme_articles,
 * life.modules (auto_module_id and the module page's share data).
 * What the app sends is kept: comments go to life.comments (a reply is a comment on entity type 4,
 * the comment's id) and show in the lists, follows to life.follows, posts to life.posts (and the
 * moments list), deletions remove the comment or moment; likes are counted from shared.thumbs.
 */
final class LifeRoutes {
    private static final int PAGE_SIZE = 10;
    private static final String COMMENT = "4";

    private LifeRoutes() {
    }

    static void register(ApiServer s) {
        // an article: its counts and the caller's like and follow come from what was sent before
        s.route("article_detail", call -> {
            JsonObject article = find(s.table("life.articles"), "id", call.param("article_id", ""));
            if (article == null) {
                return ApiServer.fail("00001", "article not found");
            }
            JsonObject data = article.deepCopy();
            String id = str(article, "id");
            data.addProperty("praise_num", num(article, "praise_num") + likes(s, "1", id));
            data.addProperty("is_thumbs_up", liked(s, "1", id, call.param("lh_authinfo", "")) ? 1 : 0);
            data.addProperty("comment_num", num(article, "comment_num") + comments(s, "1", id).size());
            data.addProperty("is_follow", relation(s, call.param("lh_authinfo", ""), str(article, "user_id")));
            return data;
        });
        // the article list, all columns or one (column_id), in pages
        s.route("article_list", call -> {
            String column = call.param("column_id", "");
            JsonArray rows = page(s.array("life.article_list", a -> column.isEmpty() || column.equals(str(a, "column_id"))),
                    call.intParam("page", 1));
            JsonObject section = new JsonObject();
            section.add("data", rows);
            JsonArray data = new JsonArray();
            data.add(section);
            return data;
        });
        // who liked something: the given likers, then those who liked it here
        s.route("content/thumb_up_list", call -> {
            String type = call.param("entity_type", "");
            String id = call.param("entity_id", "");
            JsonArray users = s.array("life.likers", l -> type.equals(str(l, "entity_type")) && id.equals(str(l, "entity_id")));
            for (JsonObject t : s.table("shared.thumbs")) {
                if (type.equals(str(t, "entity_type")) && id.equals(str(t, "entity_id"))) {
                    JsonObject user = user(s, str(t, "lh_authinfo"));
                    user.addProperty("is_followed", relation(s, call.param("lh_authinfo", ""), str(user, "id")));
                    users.add(user);
                }
            }
            JsonObject data = pageObject(users, call.intParam("page", 1));
            data.add("items", data.remove("data"));
            return data;
        });
        // a page of an entity's comments, each with its replies (all levels, oldest first)
        s.route("content/getCommentList", call -> {
            List<JsonObject> top = comments(s, call.param("entity_type", ""), call.param("entity_id", ""));
            int offset = call.intParam("offset", 0);
            int limit = call.intParam("limit", PAGE_SIZE);
            JsonArray rows = new JsonArray();
            for (int i = offset; i >= 0 && i < top.size() && rows.size() < limit; i++) {
                JsonObject c = lifeComment(s, top.get(i), call.param("lh_authinfo", ""));
                JsonArray children = new JsonArray();
                List<JsonObject> replies = replies(s, str(top.get(i), "id"));
                for (JsonObject reply : replies) {
                    // the reply count is on each reply too: the list reads it from the replies it shows
                    JsonObject r = lifeComment(s, reply, call.param("lh_authinfo", ""));
                    r.addProperty("num", replies.size());
                    children.add(r);
                }
                c.add("children", children);
                c.addProperty("num", children.size());
                rows.add(c);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_num", top.size());
            data.addProperty("show_total_num", 0);
            data.add("data", rows);
            return data;
        });
        // the replies of one comment, all levels, in pages
        s.route("content/new_comment_list", call -> {
            List<JsonObject> all = replies(s, call.param("entity_id", ""));
            int offset = call.intParam("offset", 0);
            JsonArray rows = new JsonArray();
            for (int i = offset; i >= 0 && i < all.size() && rows.size() < call.intParam("limit", PAGE_SIZE); i++) {
                rows.add(lifeComment(s, all.get(i), call.param("lh_authinfo", "")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("total_num", all.size());
            data.add("data", rows);
            return data;
        });
        // the first comments of an entity, in the moment page's shape
        s.route("content/comments_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject c : comments(s, call.param("entity_type", ""), call.param("entity_id", ""))) {
                if (rows.size() < call.intParam("page_size", PAGE_SIZE)) {
                    rows.add(momentComment(s, c, call.param("lh_authinfo", "")));
                }
            }
            JsonObject data = new JsonObject();
            data.add("data", rows);
            return data;
        });
        // a comment (entity type 1 article, 6 moment) or a reply (entity type 4, a comment's id)
        s.route("content/addcomment", call -> {
            JsonObject body = call.record();
            JsonObject c = new JsonObject();
            c.addProperty("id", "c" + (s.table("life.comments").size() + 1));
            c.addProperty("entity_type", str(body, "entity_type"));
            c.addProperty("entity_id", str(body, "entity_id"));
            c.addProperty("content", str(body, "contents"));
            c.addProperty("lh_authinfo", str(body, "lh_authinfo"));
            c.addProperty("publish_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            s.put("life.comments", c);
            return momentComment(s, c, str(body, "lh_authinfo"));
        });
        // a moment: the given one or one posted here
        s.route("content/moment_detail", call -> {
            JsonObject moment = moment(s, call.param("entity_id", ""));
            if (moment == null) {
                return ApiServer.fail("00001", "moment not found");
            }
            JsonObject data = moment.deepCopy();
            String id = str(moment, "entity_id");
            JsonObject stat = data.has("entity_statistic") ? data.getAsJsonObject("entity_statistic") : new JsonObject();
            stat.addProperty("thumb_up", num(stat, "thumb_up") + likes(s, "6", id));
            stat.addProperty("comment", num(stat, "comment") + comments(s, "6", id).size());
            data.add("entity_statistic", stat);
            data.addProperty("is_thumbed", liked(s, "6", id, call.param("lh_authinfo", "")) ? 1 : 0);
            return data;
        });
        // deleting one's moment or comment
        s.route("content/del_moment", call -> {
            String id = call.param("entity_id", "");
            s.table("life.comments").removeIf(c -> id.equals(str(c, "id")));
            s.table("life.moments").removeIf(m -> id.equals(str(m, "entity_id")));
            s.table("life.posts").removeIf(m -> id.equals(str(m, "entity_id")));
            s.table("group.contents").removeIf(m -> id.equals(str(m, "entity_id")));
            return null;
        });
        // a new post: kept, and shown first in the moments list
        s.route("content/addmoment", call -> {
            JsonObject body = call.record();
            JsonObject post = new JsonObject();
            post.addProperty("entity_id", "p" + (s.table("life.posts").size() + 1));
            post.addProperty("entity_type", 6);
            post.addProperty("entity_brief", str(body, "contents"));
            JsonArray photos = new JsonArray();
            for (String p : str(body, "image").split(",")) {
                if (!p.isEmpty()) photos.add(p);
            }
            post.add("entity_photos", photos);
            post.add("entity_user_info", user(s, str(body, "lh_authinfo")));
            for (String k : new String[]{"video_id", "activity_id", "amap_latitude", "amap_longitude", "address"}) {
                if (body.has(k)) post.add(k, body.get(k));
            }
            s.put("life.posts", post);
            return post;
        });
        // the moments list: posts made here first, then the given ones (curpage from 1), each under "info"
        s.route("user/interest_dynamic", call -> {
            List<JsonObject> moments = new ArrayList<>(s.table("life.posts"));
            java.util.Collections.reverse(moments);
            moments.addAll(s.table("life.dynamic_list"));
            JsonArray all = new JsonArray();
            for (JsonObject m : moments) {
                JsonObject entry = new JsonObject();
                entry.add("info", m);
                all.add(entry);
            }
            return pageObject(all, call.intParam("curpage", 1));
        });
        // a topic and its moments
        s.route("topic_detail", call -> {
            return s.array("life.topics", t -> call.param("topic_id", "").equals(str(t, "id")));
        });
        s.route("content/each_dynamic_list", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject m : s.table("life.topic_moments")) {
                if (call.param("entity_id", "").equals(str(m, "topic_id"))) rows.add(m.get("row"));
            }
            return page(rows, call.intParam("page", 1));
        });
        // the theme's head, its active topics and its articles
        s.route("content/enjoy", call -> s.one("life.theme"));
        s.route("content/activity_topics", call -> {
            JsonObject data = new JsonObject();
            data.add("activity_type", s.array("life.theme_topics"));
            return data;
        });
        s.route("content/enjoy_article_list", call -> {
            JsonObject data = new JsonObject();
            data.add("data", s.array("life.theme_articles"));
            return data;
        });
        // following a user and leaving: the answer is the relation afterwards (2 following, 3 both)
        s.route("user/new_follow", call -> {
            String me = call.param("lh_authinfo", "");
            String other = call.param("bigshotid", "");
            s.table("life.follows").removeIf(f -> me.equals(str(f, "lh_authinfo")) && other.equals(str(f, "user_id")));
            JsonObject f = new JsonObject();
            f.addProperty("lh_authinfo", me);
            f.addProperty("user_id", other);
            s.put("life.follows", f);
            return relation(s, me, other);
        });
        s.route("user/cancel_follow", call -> {
            String me = call.param("lh_authinfo", "");
            String other = call.param("bigshotid", "");
            s.table("life.follows").removeIf(f -> me.equals(str(f, "lh_authinfo")) && other.equals(str(f, "user_id")));
            return relation(s, me, other);
        });
        // one of the caller's coin records (me.bonus_records: id, user_id, bonus, used_reason, created_at)
        s.route("bonus_log_detail", call -> {
            JsonObject log = find(s.table("me.bonus_records"), "id", call.param("bonus_log_id", ""));
            String me = MeRoutes.userIdOf(s, call.param("lh_authinfo", ""));
            return log == null || !me.equals(str(log, "user_id")) ? ApiServer.fail("00001", "bonus record not found") : log;
        });
        // a share address for an app address (schema), and a product module's page and share data
        s.route("users/share_url", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("url", s.baseUrl() + "share?schema=" + call.param("schema", ""));
            return data;
        });
        s.route("users/get_shareurl_content", call -> {
            JsonObject module = find(s.table("life.modules"), "auto_module_id", call.param("auto_module_id", ""));
            return module == null ? ApiServer.fail("00001", "module not found") : module;
        });
    }

    /** The comments on an entity, oldest first. */
    private static List<JsonObject> comments(ApiServer s, String type, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.table("life.comments")) {
            if (type.equals(str(c, "entity_type")) && id.equals(str(c, "entity_id"))) out.add(c);
        }
        return out;
    }

    /** All replies under a comment, replies of replies included, in the order they came. */
    private static List<JsonObject> replies(ApiServer s, String commentId) {
        List<String> ids = new ArrayList<>();
        ids.add(commentId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : s.table("life.comments")) {
            if (COMMENT.equals(str(c, "entity_type")) && ids.contains(str(c, "entity_id"))) {
                out.add(c);
                ids.add(str(c, "id"));
            }
        }
        return out;
    }

    /** A comment as the article page and the thread read it. */
    private static JsonObject lifeComment(ApiServer s, JsonObject c, String caller) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(c, "id"));
        o.addProperty("entity_id", str(c, "id"));
        o.addProperty("entity_type", COMMENT);
        o.addProperty("content", str(c, "content"));
        o.addProperty("publish_time", str(c, "publish_time"));
        o.addProperty("thumbs_up_num", likes(s, COMMENT, str(c, "id")));
        o.addProperty("is_thumbup", liked(s, COMMENT, str(c, "id"), caller) ? 1 : 0);
        o.add("user_info", c.has("user_info") ? c.get("user_info") : user(s, str(c, "lh_authinfo")));
        return o;
    }

    /** A comment as the moment page reads it. */
    private static JsonObject momentComment(ApiServer s, JsonObject c, String caller) {
        JsonObject o = new JsonObject();
        o.addProperty("entity_id", str(c, "id"));
        o.addProperty("entity_type", COMMENT);
        o.addProperty("entity_brief", str(c, "content"));
        o.addProperty("publish_time", str(c, "publish_time"));
        o.addProperty("is_thumbed", liked(s, COMMENT, str(c, "id"), caller) ? 1 : 0);
        JsonObject stat = new JsonObject();
        stat.addProperty("thumb_up", likes(s, COMMENT, str(c, "id")));
        o.add("entity_statistic", stat);
        o.add("entity_user_info", c.has("user_info") ? c.get("user_info") : user(s, str(c, "lh_authinfo")));
        return o;
    }

    private static JsonObject moment(ApiServer s, String id) {
        JsonObject m = find(s.table("life.moments"), "entity_id", id);
        return m != null ? m : find(s.table("life.posts"), "entity_id", id);
    }

    /** The user a caller is (me.users), or an unnamed one. */
    private static JsonObject user(ApiServer s, String authinfo) {
        JsonObject u = MeRoutes.user(s, MeRoutes.userIdOf(s, authinfo));
        JsonObject o = new JsonObject();
        o.addProperty("id", u == null ? 0 : num(u, "id"));
        o.addProperty("user_name", u == null ? "" : str(u, "user_name"));
        o.addProperty("other_user_name", u == null ? "" : str(u, "user_name"));
        o.addProperty("user_photo", u == null ? "" : str(u, "user_photo"));
        o.addProperty("user_photo_url", u == null ? "" : str(u, "user_photo"));
        return o;
    }

    /** How the caller stands to a user: 0 none, 1 followed by them, 2 following them, 3 both. */
    private static int relation(ApiServer s, String callerAuth, String userId) {
        return MeRoutes.relation(s, MeRoutes.userIdOf(s, callerAuth), userId);
    }

    private static int likes(ApiServer s, String type, String id) {
        int n = 0;
        for (JsonObject t : s.table("shared.thumbs")) {
            if (type.equals(str(t, "entity_type")) && id.equals(str(t, "entity_id"))) n++;
        }
        return n;
    }

    private static boolean liked(ApiServer s, String type, String id, String caller) {
        for (JsonObject t : s.table("shared.thumbs")) {
            if (type.equals(str(t, "entity_type")) && id.equals(str(t, "entity_id"))
                    && caller.equals(str(t, "lh_authinfo"))) return true;
        }
        return false;
    }

    private static JsonArray page(JsonArray all, int page) {
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < all.size() && rows.size() < PAGE_SIZE; i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    /** One page in the paginator's shape (data, current_page, last_page, total). */
    private static JsonObject pageObject(JsonArray all, int page) {
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("per_page", PAGE_SIZE);
        data.addProperty("total", all.size());
        data.addProperty("last_page", Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        data.add("data", page(all, page));
        return data;
    }

    private static JsonObject find(List<JsonObject> table, String key, String value) {
        for (JsonObject o : table) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    private static int num(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}

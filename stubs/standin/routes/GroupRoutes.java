/*
 * Answers the app's group calls from in-memory JSON tables reached through ApiServer.table,
 * reading and changing the same row objects, so that joins, role changes, marks, deletions and
 * sponsor orders show up in later calls. Pay calls only build an order and set its paid flag; no
 * payment service is contacted.
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/**
 * Stand-in server routes of groups: discovering and searching groups, a group's page (its head,
 * members, feed, essence, topics), joining (directly, by answering the questions, or not at all
 * for invitation-only groups) and leaving, creating a group and setting how to join, managing
 * members (remove, take back a role; the @mention search among them) and content (top, essence,
 * delete), sharing, and sponsoring a post (the order; paying it is the pay stand-ins', which answer unpaid).
 * Tables: group.groups (iGroupId, sGroupName, sGroupAvatar, sGroupDesc, sGroupIntroduct,
 * iParticipateWay 1 direct / 2 questions / 3 invitation, iOfficial, iCanShare, group_type (its
 * category), sJumpUrl, share_url, questions: [titles]), group.categories (group_type, title_desc),
 * group.members (group_id, user_id, role 1 owner / 2 partner / 3 member / 4 guest, state 1 in /
 * 2 waiting for the owner, answers), group.contents (the feed's items as the app reads them, with
 * group_id, entity_type 1 article / 6 moment, entity_id, entity_user_info, publish_time, essence,
 * content_top, group_topic, sponsor, ...), group.topics (topic_id, topic_content, group_id),
 * group.join_ways (participate_way, participate_way_name), group.interactive (group_id, traffic,
 * member_interactive, sentiment), group.sponsor_orders. Users are me.users (who a caller is:
 * me.sessions or "auth-<id>"); likes are shared.thumbs, comments life.comments.
 * What the app sends is kept: joins and requests in group.members, new groups and their settings in
 * group.groups, kick-outs and role changes in group.members, top and essence marks and deletions in
 * group.contents, sponsor orders in group.sponsor_orders.
 */
final class GroupRoutes {
    static final String ARTICLE = "1";
    static final String MOMENT = "6";
    static final int OWNER = 1;
    static final int PARTNER = 2;
    static final int MEMBER = 3;
    static final int JOINED = 1;
    static final int WAITING = 2;

    private GroupRoutes() {
    }

    static void register(ApiServer s) {
        groups(s);
        joining(s);
        members(s);
        contents(s);
        sponsoring(s);
    }

    // ---- finding groups ------------------------------------------------------------------------

    private static void groups(ApiServer s) {
        // a group's page: its info for the caller and its first members (owner and partners first)
        s.route("group/group_detail", call -> {
            JsonObject group = group(s, call.param("iGroupId", call.param("group_id", "")));
            if (group == null) {
                return ApiServer.fail("00001", "小组不存在");
            }
            String me = callerId(s, call);
            JsonObject data = new JsonObject();
            data.add("groupInfo", info(s, group, me));
            JsonArray users = new JsonArray();
            for (JsonObject m : membersOf(s, str(group, "iGroupId"), true)) {
                users.add(memberRow(s, m, me));
            }
            data.add("UserList", users);
            return data;
        });
        s.route("group/get_group_yesterday_data", call -> {
            JsonObject data = find(s.table("group.interactive"), "group_id", call.param("group_id", ""));
            return data != null ? data : new JsonObject();
        });
        // the discover page: each category with its groups
        s.route("group/found_group_recommend", call -> {
            String me = callerId(s, call);
            JsonArray data = new JsonArray();
            for (JsonObject c : s.table("group.categories")) {
                JsonArray lists = new JsonArray();
                for (JsonObject g : s.table("group.groups")) {
                    if (str(c, "group_type").equals(str(g, "group_type"))) lists.add(info(s, g, me));
                }
                JsonObject category = new JsonObject();
                category.addProperty("title_desc", str(c, "title_desc"));
                category.addProperty("group_type", str(c, "group_type"));
                category.add("lists", lists);
                data.add(category);
            }
            return data;
        });
        // the groups of one category, in pages
        s.route("group/found_group_recommend_more", call -> {
            String me = callerId(s, call);
            String type = call.param("iRecommendType", "");
            JsonArray all = new JsonArray();
            for (JsonObject g : s.table("group.groups")) {
                if (type.isEmpty() || type.equals(str(g, "group_type"))) all.add(info(s, g, me));
            }
            return paging(all, call.intParam("iOffset", 0), call.intParam("iLimit", 20));
        });
        // groups whose name holds the words
        s.route("group/found_search_group", call -> {
            String word = call.param("search_content", "");
            JsonArray all = new JsonArray();
            for (JsonObject g : s.table("group.groups")) {
                if (!word.isEmpty() && str(g, "sGroupName").contains(word)) all.add(item(s, g, callerId(s, call)));
            }
            return paging(all, call.intParam("iOffset", 0), call.intParam("iLimit", 15));
        });
        // the caller's groups (the "mine" tab, and the list of one's groups)
        s.route("group/group_recommend", call -> myGroups(s, call, call.intParam("iOffset", 0), call.intParam("iLimit", 20)));
        s.route("group/group_list", call -> myGroups(s, call, call.intParam("offset", call.intParam("iOffset", 0)),
                call.intParam("limit", call.intParam("iLimit", 20))));
        // a group's topics found by their words (the group's page asks with none)
        s.route("group/topic_search", call -> {
            String groupId = call.param("group_id", "");
            String word = call.param("keyword", "");
            JsonArray all = new JsonArray();
            for (JsonObject t : s.table("group.topics")) {
                if (groupId.equals(str(t, "group_id")) && str(t, "topic_content").contains(word)) {
                    JsonObject topic = t.deepCopy();
                    topic.addProperty("count", topicContents(s, str(t, "topic_id")).size());
                    topic.addProperty("type", 0);
                    all.add(topic);
                }
            }
            JsonObject data = paging(all, call.intParam("offset", 0), call.intParam("limit", 20));
            data.add("data", data.get("aLists"));
            data.addProperty("total", all.size());
            return data;
        });
        s.route("group/topic_detail", call -> {
            JsonObject topic = find(s.table("group.topics"), "topic_id", call.param("topic_id", ""));
            if (topic == null) {
                return ApiServer.fail("00001", "话题不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", str(topic, "topic_id"));
            data.addProperty("topic_title", str(topic, "topic_content"));
            JsonObject group = group(s, str(topic, "group_id"));
            if (group != null) {
                data.add("group", extra(s, group, callerId(s, call)));
            }
            return data;
        });
        // what a share of a group (or of its invitation) sends
        s.route("group/get_share_data", call -> {
            JsonObject group = group(s, call.param("share_group_id", ""));
            if (group == null) {
                return ApiServer.fail("00001", "小组不存在");
            }
            JsonObject base = new JsonObject();
            base.addProperty("share_title", str(group, "sGroupName"));
            base.addProperty("share_content", str(group, "sGroupDesc"));
            base.addProperty("share_img", str(group, "sGroupAvatar"));
            base.addProperty("share_url", str(group, "share_url"));
            JsonObject data = new JsonObject();
            data.add("share_base", base);
            return data;
        });
    }

    private static Object myGroups(ApiServer s, ApiServer.Call call, int offset, int limit) {
        String me = callerId(s, call);
        JsonArray all = new JsonArray();
        for (JsonObject m : s.table("group.members")) {
            if (me.equals(str(m, "user_id")) && num(m, "state") == JOINED) {
                JsonObject g = group(s, str(m, "group_id"));
                if (g != null) all.add(item(s, g, me));
            }
        }
        return paging(all, offset, limit);
    }

    // ---- joining, leaving, creating ------------------------------------------------------------

    private static void joining(ApiServer s) {
        // a direct join; groups that ask questions or only take invitations refuse it
        s.route("group/apply_group", call -> {
            String me = callerId(s, call);
            JsonObject group = group(s, call.param("iGroupId", ""));
            if (me.isEmpty()) {
                return ApiServer.fail("00003", "请先登录");
            }
            if (group == null) {
                return ApiServer.fail("00001", "小组不存在");
            }
            JsonObject member = membership(s, str(group, "iGroupId"), me);
            if (member != null && num(member, "state") == JOINED) {
                return ApiServer.fail("00001", "你已经是小组成员");
            }
            int way = num(group, "iParticipateWay");
            if (way == 2) {
                JsonObject check = new JsonObject();
                check.addProperty("isCheck", 1);
                return ApiServer.raw(envelope("00002", "该小组需要验证", check));
            }
            if (way == 3) {
                JsonObject check = new JsonObject();
                check.addProperty("isCheck", 0);
                return ApiServer.raw(envelope("00002", "该小组仅限邀请加入", check));
            }
            join(s, str(group, "iGroupId"), me, MEMBER, JOINED, null);
            return null;
        });
        s.route("group/logout_group", call -> {
            String me = callerId(s, call);
            JsonObject member = membership(s, call.param("iGroupId", ""), me);
            if (member == null) {
                return ApiServer.fail("00001", "你不是小组成员");
            }
            if (num(member, "role") == OWNER) {
                return ApiServer.fail("00001", "组长不能退出小组");
            }
            s.table("group.members").remove(member);
            return null;
        });
        // the ways to join, with a group's questions under the question way
        s.route("group/participate_way_list", call -> {
            JsonObject group = group(s, call.param("group_id", ""));
            JsonArray list = new JsonArray();
            for (JsonObject w : s.table("group.join_ways")) {
                JsonObject way = w.deepCopy();
                if ("2".equals(str(w, "participate_way")) && group != null) {
                    JsonArray questions = new JsonArray();
                    for (JsonElement q : array(group, "questions")) {
                        JsonObject question = new JsonObject();
                        question.addProperty("question_title", q.getAsString());
                        questions.add(question);
                    }
                    way.add("question_lists", questions);
                }
                list.add(way);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        s.route("group/groupinfo_validate_field", call -> {
            String name = call.param("field_value", "");
            boolean taken = find(s.table("group.groups"), "sGroupName", name) != null;
            JsonObject data = new JsonObject();
            data.addProperty("group_name", taken ? 1 : 0);
            data.addProperty("group_name_desc", taken ? "小组名称已被使用" : "");
            return data;
        });
        // a new group (the caller owns it) or the owner's changes to one
        s.route("group/save_group", call -> {
            String me = callerId(s, call);
            if (me.isEmpty()) {
                return ApiServer.fail("00003", "请先登录");
            }
            JsonObject body = call.record();
            String id = str(body, "iGroupId");
            JsonObject group;
            if (id.isEmpty()) {
                if (find(s.table("group.groups"), "sGroupName", str(body, "sGroupName")) != null) {
                    return ApiServer.fail("00001", "小组名称已被使用");
                }
                int last = 0;
                for (JsonObject g : s.table("group.groups")) last = Math.max(last, num(g, "iGroupId"));
                id = String.valueOf(last + 1);
                group = new JsonObject();
                group.addProperty("iGroupId", id);
                group.addProperty("iParticipateWay", 1);
                s.put("group.groups", group);
                join(s, id, me, OWNER, JOINED, null);
            } else {
                group = group(s, id);
                JsonObject member = membership(s, id, me);
                if (group == null || member == null || num(member, "role") != OWNER) {
                    return ApiServer.fail("00001", "只有组长可以修改小组");
                }
            }
            for (String key : new String[]{"sGroupName", "sGroupAvatar", "sGroupBackAvatar", "sGroupIntroduct"}) {
                if (!str(body, key).isEmpty()) group.addProperty(key, str(body, key));
            }
            if (!str(body, "sGroupIntroduct").isEmpty()) group.addProperty("sGroupDesc", str(body, "sGroupIntroduct"));
            if (!str(body, "iParticipateWay").isEmpty()) group.addProperty("iParticipateWay", num(body, "iParticipateWay"));
            if (!str(body, "aQuestionAnswerList").isEmpty()) {
                JsonArray questions = new JsonArray();
                for (JsonElement q : array(body, "aQuestionAnswerList")) {
                    questions.add(q.isJsonObject() ? str(q.getAsJsonObject(), "question_title") : q.getAsString());
                }
                group.add("questions", questions);
            }
            JsonObject data = new JsonObject();
            data.addProperty("iAutoId", id);
            data.addProperty("iGroupId", id);
            return data;
        });
    }

    // ---- members -------------------------------------------------------------------------------

    private static void members(ApiServer s) {
        // a page of the members, the managers apart, with what the caller is in the group
        s.route("group/member_list", call -> {
            String groupId = call.param("iGroupId", "");
            JsonObject group = group(s, groupId);
            if (group == null) {
                return ApiServer.fail("00001", "小组不存在");
            }
            String me = callerId(s, call);
            JsonArray managers = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject m : membersOf(s, groupId, false)) {
                (num(m, "role") == MEMBER ? others : managers).add(memberRow(s, m, me));
            }
            JsonObject data = paging(others, call.intParam("iOffset", 0), call.intParam("iLimit", 14));
            data.add("roleUser", managers);
            JsonObject mine = membership(s, groupId, me);
            if (mine != null) data.add("aCurrentUser", memberRow(s, mine, me));
            data.add("groupInfo", info(s, group, me));
            return data;
        });
        // the @mention picker's search: the members whose name holds user_name, a page from offset
        s.route("group/search_ait_user", call -> {
            JsonArray found = new JsonArray();
            for (JsonObject m : membersOf(s, call.param("group_id", ""), false)) {
                JsonObject u = MeRoutes.user(s, str(m, "user_id"));
                if (u == null || !str(u, "user_name").contains(call.param("user_name", ""))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", str(u, "id"));
                o.addProperty("user_name", str(u, "user_name"));
                o.addProperty("user_photo_url", str(u, "user_photo"));
                o.addProperty("user_type", num(u, "user_type"));
                o.addProperty("member_grade", num(u, "member_grade"));
                o.addProperty("sQuarizaNo", str(u, "sQuarizaNo"));
                found.add(o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("total", found.size());
            data.add("lists", slice(found, call.intParam("offset", 0), call.intParam("limit", 15)));
            return data;
        });
        // a manager removes a member (kick_out_group: iGroupId, iUserId) or takes back a partner's
        // or guest's role (change_member_role: group_id, user_id)
        ApiServer.Route manage = call -> {
            boolean removing = call.path.endsWith("kick_out_group");
            String groupId = removing ? call.param("iGroupId", "") : call.param("group_id", "");
            String userId = removing ? call.param("iUserId", "") : call.param("user_id", "");
            JsonObject mine = membership(s, groupId, callerId(s, call));
            JsonObject target = membership(s, groupId, userId);
            if (target == null) {
                return ApiServer.fail("00001", "该用户不是小组成员");
            }
            int myRole = mine == null ? 0 : num(mine, "role");
            int role = num(target, "role");
            boolean allowed = myRole == OWNER ? role != OWNER : myRole == PARTNER && role >= MEMBER;
            if (!allowed) {
                return ApiServer.fail("00001", "没有权限");
            }
            if (removing) {
                s.table("group.members").remove(target);
            } else {
                target.addProperty("role", MEMBER);
            }
            return null;
        };
        s.route("group/kick_out_group", manage);
        s.route("group/change_member_role", manage);
    }

    // ---- content -------------------------------------------------------------------------------

    private static void contents(ApiServer s) {
        // a group's feed (pinned first) and its essence
        s.route("v1/content/get_group_content_list", call -> feed(s, call, false));
        s.route("content/group_essence_list", call -> feed(s, call, true));
        // the essence of all groups, each item with its group
        s.route("content/get_group_essence_list", call -> {
            String me = callerId(s, call);
            JsonArray all = new JsonArray();
            for (JsonObject c : newestFirst(s.table("group.contents"))) {
                if (num(c, "essence") == 1) all.add(content(s, c, me));
            }
            int offset = call.intParam("offset", 0);
            JsonObject data = new JsonObject();
            data.addProperty("total", all.size());
            data.add("data", slice(all, offset, call.intParam("limit", 15)));
            return data;
        });
        // the content of the caller's groups, older than the cursor
        s.route("content/group_content_essence_list", call -> byCursor(s, call, c -> true));
        // a user's group content
        s.route("content/get_user_dynamic", call -> {
            String user = call.param("other_user_id", "");
            return byCursor(s, call, c -> user.equals(str(c.getAsJsonObject("entity_user_info"), "id")));
        });
        // the content carrying a topic
        s.route("group/topic_dynamic_list", call -> {
            String me = callerId(s, call);
            JsonArray all = new JsonArray();
            for (JsonObject c : topicContents(s, call.param("topic_id", ""))) all.add(content(s, c, me));
            JsonObject data = new JsonObject();
            JsonArray rows = slice(all, call.intParam("offset", 0), call.intParam("limit", 20));
            data.add("items", rows);
            data.add("data", rows);
            data.addProperty("created_at", "");
            return data;
        });
        // which group content is in (articles and moments)
        s.route("content/check_content_group", call -> {
            JsonObject data = new JsonObject();
            JsonObject c = content(s, call.param("entity_type", ""), call.param("entity_id", ""));
            data.addProperty("group_id", c == null ? "0" : str(c, "group_id"));
            return data;
        });
        // a manager marks content as essence (type 1) or takes the mark back
        s.route("content/conent_essence", call -> mark(s, call, "essence"));
        // a manager pins content (type 1) or unpins it
        s.route("content/conents_top", call -> mark(s, call, "content_top"));
        // an article deleted by its writer, or hidden from its group by a manager
        s.route("content/del_article", call -> {
            JsonObject c = content(s, ARTICLE, call.param("article_id", ""));
            if (c == null) {
                return ApiServer.fail("00001", "内容不存在");
            }
            String me = callerId(s, call);
            if (!me.equals(str(c.getAsJsonObject("entity_user_info"), "id")) && !manages(s, str(c, "group_id"), me)) {
                return ApiServer.fail("00001", "没有权限");
            }
            s.table("group.contents").remove(c);
            return null;
        });
    }

    private static Object feed(ApiServer s, ApiServer.Call call, boolean essence) {
        String groupId = call.param("group_id", "");
        String me = callerId(s, call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newestFirst(s.table("group.contents"))) {
            if (groupId.equals(str(c, "group_id")) && (!essence || num(c, "essence") == 1)) rows.add(c);
        }
        if (!essence) {
            rows.sort((a, b) -> num(b, "content_top") - num(a, "content_top"));
        }
        JsonArray all = new JsonArray();
        for (JsonObject c : rows) all.add(content(s, c, me));
        int offset = call.intParam("offset", 0);
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("offset", offset);
        data.add("data", slice(all, offset, call.intParam("limit", 10)));
        return data;
    }

    private interface Filter {
        boolean keep(JsonObject content);
    }

    /** A page of content older than the cursor (created_at, the publish time of the last one shown). */
    private static Object byCursor(ApiServer s, ApiServer.Call call, Filter filter) {
        String me = callerId(s, call);
        String cursor = call.param("created_at", "");
        JsonArray rows = new JsonArray();
        String last = cursor;
        for (JsonObject c : newestFirst(s.table("group.contents"))) {
            if (!filter.keep(c) || (!cursor.isEmpty() && str(c, "publish_time").compareTo(cursor) >= 0)) continue;
            if (rows.size() == 10) break;
            rows.add(content(s, c, me));
            last = str(c, "publish_time");
        }
        JsonObject data = new JsonObject();
        data.addProperty("created_at", last);
        data.add("data", rows);
        data.add("items", rows);
        return data;
    }

    private static Object mark(ApiServer s, ApiServer.Call call, String flag) {
        JsonObject c = content(s, call.param("entity_type", ""), call.param("entity_id", ""));
        if (c == null) {
            return ApiServer.fail("00001", "内容不存在");
        }
        if (!manages(s, str(c, "group_id"), callerId(s, call))) {
            return ApiServer.fail("00001", "没有权限");
        }
        c.addProperty(flag, "1".equals(call.param("type", "")) ? 1 : 0);
        return null;
    }

    // ---- sponsoring ----------------------------------------------------------------------------

    private static void sponsoring(ApiServer s) {
        // an order to sponsor a post, at the price its writer asked
        s.route("my/generate_sponsor_order", call -> {
            String me = callerId(s, call);
            JsonObject c = content(s, call.param("entity_type", ""), call.param("entity_id", ""));
            if (me.isEmpty()) {
                return ApiServer.fail("00003", "请先登录");
            }
            if (c == null || !c.has("sponsor")) {
                return ApiServer.fail("00001", "该内容没有赞助");
            }
            JsonObject order = new JsonObject();
            order.addProperty("sponsor_order_id", s.table("group.sponsor_orders").size() + 1);
            order.addProperty("user_id", me);
            order.addProperty("entity_id", str(c, "entity_id"));
            order.addProperty("entity_type", str(c, "entity_type"));
            order.addProperty("group_id", call.param("group_id", ""));
            order.addProperty("price", num(c.getAsJsonObject("sponsor"), "sponsor_price"));
            order.addProperty("paid", 0);
            s.put("group.sponsor_orders", order);
            JsonObject data = new JsonObject();
            data.addProperty("sponsor_order_id", num(order, "sponsor_order_id"));
            return data;
        });
        // the Alipay order string of an order
        s.route("my/get_sponsor_order_string", call -> {
            JsonObject order = order(s, call);
            // The order string carries only an app id, trade number and amount, with no signature,
            // unlike a real Alipay app-pay order string, which must be signed.
            return order == null ? ApiServer.fail("00001", "订单不存在")
                    : "app_id=standin&amp;out_trade_no=" + str(order, "sponsor_order_id") + "&amp;total_amount=" + num(order, "price");
        });
        // the WeChat pay request of an order
        s.route("my/sponsor_prepayment_wechat", call -> {
            JsonObject order = order(s, call);
            if (order == null) {
                return ApiServer.fail("00001", "订单不存在");
            }
            // Every field here but prepayid and noncestr is fixed, including a zero timestamp and
            // a constant sign, unlike a real WeChat Pay app request, whose sign is computed over
            // the other fields and whose timestamp is the current time.
            JsonObject data = new JsonObject();
            data.addProperty("appid", "standin");
            data.addProperty("partnerid", "standin");
            data.addProperty("prepayid", "sponsor-" + str(order, "sponsor_order_id"));
            data.addProperty("package", "Sign=WXPay");
            data.addProperty("noncestr", str(order, "sponsor_order_id"));
            data.addProperty("timestamp", 0);
            data.addProperty("sign", "standin");
            return data;
        });
        // Alipay's answer for an order: paid only when Alipay said the payment went through
        s.route("my/sponsor_wechat_check_sign", call -> {
            JsonObject order = order(s, call);
            String response = call.param("response", "");
            if (order == null || !response.contains("10000")) {
                return ApiServer.fail("00001", "支付失败");
            }
            order.addProperty("paid", 1);
            return null;
        });
        // whether an order is paid (after WeChat said so)
        s.route("my/sponsor_order_check_sign", call -> {
            JsonObject order = order(s, call);
            return order != null && num(order, "paid") == 1 ? null : ApiServer.fail("00001", "订单未支付");
        });
    }

    private static JsonObject order(ApiServer s, ApiServer.Call call) {
        return find(s.table("group.sponsor_orders"), "sponsor_order_id", call.param("sponsor_order_id", ""));
    }

    // ---- rows ----------------------------------------------------------------------------------

    /** A group as the lists and the group's page read it, with the caller's state in it. */
    private static JsonObject info(ApiServer s, JsonObject group, String me) {
        JsonObject o = group.deepCopy();
        String id = str(group, "iGroupId");
        JsonObject mine = membership(s, id, me);
        o.addProperty("iEnterGroup", mine == null ? 0 : num(mine, "state"));
        o.addProperty("iCurUserRole", mine == null ? 0 : num(mine, "role"));
        o.addProperty("iGroupMemberNum", membersOf(s, id, false).size());
        int posts = 0;
        int essence = 0;
        for (JsonObject c : s.table("group.contents")) {
            if (id.equals(str(c, "group_id"))) {
                posts++;
                essence += num(c, "essence");
            }
        }
        o.addProperty("iPostNum", posts);
        o.addProperty("iEssenceNum", essence);
        o.addProperty("iQuestionNum", array(group, "questions").size());
        o.addProperty("itemType", 0);
        o.remove("questions");
        return o;
    }

    /** One of the caller's groups: its latest content and what is new since the caller's last look. */
    private static JsonObject item(ApiServer s, JsonObject group, String me) {
        JsonObject o = new JsonObject();
        String id = str(group, "iGroupId");
        o.addProperty("iGroupId", id);
        o.addProperty("sGroupAvatar", str(group, "sGroupAvatar"));
        o.addProperty("sGroupName", str(group, "sGroupName"));
        o.addProperty("iOfficial", num(group, "iOfficial"));
        String latest = "";
        for (JsonObject c : newestFirst(s.table("group.contents"))) {
            if (id.equals(str(c, "group_id"))) {
                latest = str(c, "entity_title").isEmpty() ? str(c, "entity_brief") : str(c, "entity_title");
                break;
            }
        }
        o.addProperty("sShowContent", latest);
        JsonObject mine = membership(s, id, me);
        o.addProperty("iUnReadNum", mine == null ? 0 : num(mine, "unread"));
        return o;
    }

    /** The group of a content item as the item reads it. */
    private static JsonObject extra(ApiServer s, JsonObject group, String me) {
        JsonObject mine = membership(s, str(group, "iGroupId"), me);
        JsonObject o = new JsonObject();
        o.addProperty("group_id", str(group, "iGroupId"));
        o.addProperty("group_name", str(group, "sGroupName"));
        o.addProperty("group_desc", str(group, "sGroupDesc"));
        o.addProperty("group_image", str(group, "sGroupAvatar"));
        o.addProperty("Official", num(group, "iOfficial"));
        o.addProperty("include_group", mine == null ? 0 : num(mine, "state"));
        o.addProperty("current_user_group_role", mine == null ? 0 : num(mine, "role"));
        o.addProperty("participate_way", group.has("iParticipateWay") ? num(group, "iParticipateWay") : 1);
        o.addProperty("can_share", num(group, "iCanShare"));
        return o;
    }

    /** A feed item with the caller's like, the counts, the first likers and comments, and its group. */
    private static JsonObject content(ApiServer s, JsonObject c, String me) {
        JsonObject o = c.deepCopy();
        String type = str(c, "entity_type");
        String id = str(c, "entity_id");
        JsonArray likers = new JsonArray();
        boolean liked = false;
        for (JsonObject t : s.table("shared.thumbs")) {
            if (type.equals(str(t, "entity_type")) && id.equals(str(t, "entity_id"))) {
                String who = MeRoutes.userIdOf(s, str(t, "lh_authinfo"));
                liked |= !me.isEmpty() && me.equals(who);
                likers.add(lite(s, who));
            }
        }
        JsonArray comments = new JsonArray();
        int commentCount = 0;
        for (JsonObject cm : s.table("life.comments")) {
            if (type.equals(str(cm, "entity_type")) && id.equals(str(cm, "entity_id"))) {
                commentCount++;
                JsonObject comment = new JsonObject();
                comment.addProperty("comment_id", str(cm, "id"));
                comment.addProperty("comment_content", str(cm, "content"));
                comment.add("create_user", lite(s, MeRoutes.userIdOf(s, str(cm, "lh_authinfo"))));
                comments.add(comment);
            }
        }
        JsonObject stat = c.has("entity_statistic") ? c.getAsJsonObject("entity_statistic").deepCopy() : new JsonObject();
        stat.addProperty("thumb_up", num(stat, "thumb_up") + likers.size());
        stat.addProperty("comment", num(stat, "comment") + commentCount);
        if (!stat.has("read")) stat.addProperty("read", 0);
        o.add("entity_statistic", stat);
        o.add("entity_user_info", author(s, c));
        for (String flag : new String[]{"essence", "content_top", "with_video"}) {
            o.addProperty(flag, num(c, flag));
        }
        o.addProperty("is_thumbed", liked ? 1 : 0);
        o.add("thumb_up_list", likers);
        o.add("comment_list", comments);
        JsonObject group = group(s, str(c, "group_id"));
        if (group != null) o.add("group", extra(s, group, me));
        return o;
    }

    /** A content's writer as the rows read them: the record's, filled in from me.users and the group. */
    private static JsonObject author(ApiServer s, JsonObject c) {
        JsonObject given = c.has("entity_user_info") && c.get("entity_user_info").isJsonObject()
                ? c.getAsJsonObject("entity_user_info") : new JsonObject();
        String id = str(given, "id");
        JsonObject u = MeRoutes.user(s, id);
        JsonObject member = membership(s, str(c, "group_id"), id);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("user_name", given.has("user_name") ? str(given, "user_name") : str(u, "user_name"));
        o.addProperty("user_photo_url", given.has("user_photo_url") ? str(given, "user_photo_url") : str(u, "user_photo"));
        o.addProperty("signiture", str(u, "signiture"));
        o.addProperty("user_type", given.has("user_type") ? num(given, "user_type") : num(u, "user_type"));
        o.addProperty("IsBrand", given.has("IsBrand") ? num(given, "IsBrand") : num(u, "IsBrand"));
        o.addProperty("group_role", member == null ? num(given, "group_role") : num(member, "role"));
        return o;
    }

    private static JsonObject lite(ApiServer s, String userId) {
        JsonObject u = MeRoutes.user(s, userId);
        JsonObject o = new JsonObject();
        o.addProperty("id", userId);
        o.addProperty("user_name", str(u, "user_name"));
        o.addProperty("user_photo_url", str(u, "user_photo"));
        return o;
    }

    /** A member as the member lists read them. */
    private static JsonObject memberRow(ApiServer s, JsonObject m, String me) {
        JsonObject u = MeRoutes.user(s, str(m, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("iUserId", str(m, "user_id"));
        o.addProperty("sUserName", str(u, "user_name"));
        o.addProperty("sUserSign", str(u, "signiture"));
        o.addProperty("sAvatar", str(u, "user_photo"));
        o.addProperty("iUserRole", num(m, "role"));
        o.addProperty("user_type", num(u, "user_type"));
        o.addProperty("is_brand", num(u, "IsBrand"));
        o.addProperty("iApplyEnterTime", str(m, "join_time"));
        o.addProperty("iCurrentUser", str(m, "user_id").equals(me) ? 1 : 0);
        o.addProperty("itemType", 0);
        return o;
    }

    // ---- records -------------------------------------------------------------------------------

    private static void join(ApiServer s, String groupId, String userId, int role, int state, String answers) {
        JsonObject member = membership(s, groupId, userId);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("group_id", groupId);
            member.addProperty("user_id", userId);
            s.put("group.members", member);
            member = membership(s, groupId, userId);
        }
        member.addProperty("role", role);
        member.addProperty("state", state);
        member.addProperty("join_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        if (answers != null) member.addProperty("answers", answers);
    }

    private static JsonObject group(ApiServer s, String id) {
        return id.isEmpty() ? null : find(s.table("group.groups"), "iGroupId", id);
    }

    private static JsonObject membership(ApiServer s, String groupId, String userId) {
        for (JsonObject m : s.table("group.members")) {
            if (groupId.equals(str(m, "group_id")) && userId.equals(str(m, "user_id"))) return m;
        }
        return null;
    }

    /** A group's members who are in (not waiting), the owner first, then partners, guests, members. */
    private static List<JsonObject> membersOf(ApiServer s, String groupId, boolean managersOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : s.table("group.members")) {
            if (groupId.equals(str(m, "group_id")) && num(m, "state") == JOINED
                    && (!managersOnly || num(m, "role") != MEMBER)) out.add(m);
        }
        out.sort((a, b) -> rank(num(a, "role")) - rank(num(b, "role")));
        return out;
    }

    private static int rank(int role) {
        return role == OWNER ? 0 : role == PARTNER ? 1 : role == 4 ? 2 : 3;
    }

    private static boolean manages(ApiServer s, String groupId, String userId) {
        JsonObject m = membership(s, groupId, userId);
        return m != null && num(m, "state") == JOINED && (num(m, "role") == OWNER || num(m, "role") == PARTNER);
    }

    private static JsonObject content(ApiServer s, String type, String id) {
        for (JsonObject c : s.table("group.contents")) {
            if (type.equals(str(c, "entity_type")) && id.equals(str(c, "entity_id"))) return c;
        }
        return null;
    }

    private static List<JsonObject> topicContents(ApiServer s, String topicId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newestFirst(s.table("group.contents"))) {
            for (JsonElement t : array(c, "group_topic")) {
                if (t.isJsonObject() && topicId.equals(str(t.getAsJsonObject(), "topic_id"))) out.add(c);
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> table) {
        List<JsonObject> out = new ArrayList<>(table);
        out.sort((a, b) -> str(b, "publish_time").compareTo(str(a, "publish_time")));
        return out;
    }

    /** The caller's user id, or "" for a caller who is not signed in. */
    private static String callerId(ApiServer s, ApiServer.Call call) {
        return MeRoutes.userIdOf(s, call.param("lh_authinfo", ""));
    }

    /** A page in the groups' paginator shape: iTotal and aLists. */
    private static JsonObject paging(JsonArray all, int offset, int limit) {
        JsonObject data = new JsonObject();
        data.addProperty("iTotal", all.size());
        data.add("aLists", slice(all, offset, limit));
        return data;
    }

    private static JsonArray slice(JsonArray all, int offset, int limit) {
        JsonArray rows = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && rows.size() < limit; i++) rows.add(all.get(i));
        return rows;
    }

    private static JsonObject envelope(String code, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("message", msg);
        o.add("data", data);
        return o;
    }

    private static JsonObject find(List<JsonObject> table, String key, String value) {
        return MeRoutes.find(table, key, value);
    }

    private static String str(JsonObject o, String key) {
        return MeRoutes.str(o, key);
    }

    private static int num(JsonObject o, String key) {
        return MeRoutes.num(o, key);
    }

    private static JsonArray array(JsonObject o, String key) {
        return MeRoutes.array(o, key);
    }
}

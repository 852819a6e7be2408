/*
 * Registers the account, profile, follow and personal-page routes on an ApiServer and answers each
 * one from named in-memory JSON tables that the routes read and write through s.table, s.put and
 * s.one. An SMS-code login or password registration succeeds only after sendCode has stored a code
 * for that phone, and a successful one deletes the phone's codes and stores a session. Callers are
 * resolved through me.sessions by caller and userIdOf, which fall back to reading the id from an
 * "auth-<id>" string. Follows are stored under the follower's auth info and mapped back to user
 * ids on every lookup. The str, num and array helpers give "", 0 or an empty array when a field is
 * missing or malformed.
 */
package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import standin.ApiServer;

/**
 * Stand-in server routes of me: login, account, profile, follows and the user's own pages.
 * Tables: me.users (the people: id, user_name, user_photo, mobile, country_num, password (as the
 * app sends it), gender, signiture, IsBrand, sQuarizaNo, ... and bindings: the third-party types
 * tied to the account, "2" QQ, "3" WeChat), me.sessions (lh_authinfo, user_id: who a caller is;
 * an auth info "auth-<id>" names user <id> as well), me.codes (mobile, code: the SMS codes the
 * server sent; a test reads them here), me.open_ids (type, open_id, user_id). What the app sends is
 * kept: profile edits in me.users, remarks in me.remarks, feedback in me.feedback.
 */
final class MeRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MeRoutes() {
    }

    static void register(ApiServer s) {
        login(s);
        profile(s);
        people(s);
        ownPages(s);
    }

    // ---- login, register, bindings --------------------------------------------------------------

    private static void login(ApiServer s) {
        // an SMS code for a phone: a new one each time, kept in me.codes
        s.route("validate_code", call -> sendCode(s, call.param("mobile", "")));
        s.route("login/regiseter_code", call -> {
            if (userByMobile(s, call.param("mobile", "")) != null) {
                return ApiServer.fail("00002", "该手机号已注册");
            }
            return sendCode(s, call.param("mobile", ""));
        });
        // the SMS code login; an unknown phone is registered when a nickname comes with it
        s.route("dynamic_login", call -> {
            String mobile = call.param("mobile", "");
            if (!codeMatches(s, mobile, call.param("code", ""))) {
                return ApiServer.fail("00001", "验证码错误");
            }
            JsonObject user = userByMobile(s, mobile);
            boolean created = false;
            if (user == null) {
                if (call.param("user_name", "").isEmpty()) {
                    return ApiServer.fail("000015", "该手机号尚未注册");
                }
                user = newUser(s, call, mobile);
                created = true;
            }
            s.table("me.codes").removeIf(c -> mobile.equals(str(c, "mobile")));
            JsonObject env = loggedIn(s, user);
            env.addProperty("show_data", created ? "1" : "0");
            return ApiServer.raw(env);
        });
        s.route("logininfo", call -> {
            JsonObject user = userByMobile(s, call.param("mobile", ""));
            if (user == null || !str(user, "password").equals(call.param("password", ""))) {
                return ApiServer.fail("00001", "账号或密码错误");
            }
            return ApiServer.raw(loggedIn(s, user));
        });
        // registering with a password: judge carries the register code
        s.route("registerinfo", call -> {
            String mobile = call.param("mobile", "");
            if (userByMobile(s, mobile) != null) {
                return ApiServer.fail("00002", "该手机号已注册");
            }
            if (!codeMatches(s, mobile, call.param("judge", ""))) {
                return ApiServer.fail("00001", "验证码错误");
            }
            JsonObject user = newUser(s, call, mobile);
            user.addProperty("password", call.param("password", ""));
            s.table("me.codes").removeIf(c -> mobile.equals(str(c, "mobile")));
            return ApiServer.raw(loggedIn(s, user));
        });
        s.route("checkcode", call -> codeMatches(s, call.param("mobile", ""), call.param("code", ""))
                ? null : ApiServer.fail("00001", "验证码错误"));
        // is a third-party account tied to a phone account: log in, or "000013" (not yet)
        s.route("is_binding", call -> {
            JsonObject user = userByOpenId(s, call.param("type", ""), call.param("open_id", ""));
            if (user == null) {
                return ApiServer.fail("000013", "未绑定手机号");
            }
            return ApiServer.raw(loggedIn(s, user));
        });
        // ties a third-party account to a phone (checked by checkcode before) and logs in
        s.route("bindinginfo", call -> {
            String mobile = call.param("mobile", "");
            JsonObject user = userByMobile(s, mobile);
            if (user == null) {
                user = newUser(s, call, mobile);
            }
            bind(s, user, call.param("type", ""), call.param("open_id", ""));
            return ApiServer.raw(loggedIn(s, user));
        });
        // ties a third-party account to the caller's account
        s.route("internal_binding", call -> {
            JsonObject user = caller(s, call);
            if (user == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            bind(s, user, call.param("type", ""), call.param("open_id", ""));
            return null;
        });
        s.route("users/unbind_3rd_account", call -> {
            JsonObject user = caller(s, call);
            if (user == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            String type = call.param("account", "");
            s.table("me.open_ids").removeIf(o -> type.equals(str(o, "type")) && str(user, "id").equals(str(o, "user_id")));
            JsonArray bindings = new JsonArray();
            for (JsonElement b : array(user, "bindings")) {
                if (!type.equals(b.getAsString())) bindings.add(b);
            }
            user.add("bindings", bindings);
            return null;
        });
        s.route("login_out", call -> {
            String auth = call.param("lh_authinfo", "");
            s.table("me.sessions").removeIf(x -> auth.equals(str(x, "lh_authinfo")));
            return null;
        });
    }

    private static Object sendCode(ApiServer s, String mobile) {
        if (mobile.isEmpty()) {
            return ApiServer.fail("00001", "请输入手机号");
        }
        s.table("me.codes").removeIf(c -> mobile.equals(str(c, "mobile")));
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        s.put("me.codes", code);
        return null;
    }

    private static boolean codeMatches(ApiServer s, String mobile, String code) {
        for (JsonObject c : s.table("me.codes")) {
            if (mobile.equals(str(c, "mobile")) && !code.isEmpty() && code.equals(str(c, "code"))) return true;
        }
        return false;
    }

    /** A new account for a phone, from what the app sent (user_name, image or user_photo, gender). */
    private static JsonObject newUser(ApiServer s, ApiServer.Call call, String mobile) {
        int id = 10000;
        for (JsonObject u : s.table("me.users")) id = Math.max(id, num(u, "id") + 1);
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id));
        user.addProperty("user_name", call.param("user_name", "用户" + id));
        user.addProperty("user_photo", call.param("image", call.param("user_photo", "")));
        user.addProperty("gender", call.param("gender", ""));
        user.addProperty("mobile", mobile);
        user.addProperty("country_num", call.param("country_num", "86"));
        user.addProperty("sQuarizaNo", String.valueOf(id));
        user.add("bindings", new JsonArray());
        s.put("me.users", user);
        if ("1".equals(call.param("login_from", ""))) {
            // a new user come for the new-user gift gets it
            JsonObject claim = new JsonObject();
            claim.addProperty("user_id", String.valueOf(id));
            s.put("me.gift_claims", claim);
        }
        return user;
    }

    private static void bind(ApiServer s, JsonObject user, String type, String openId) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("open_id", openId);
        o.addProperty("user_id", str(user, "id"));
        s.put("me.open_ids", o);
        JsonArray bindings = array(user, "bindings");
        boolean has = false;
        for (JsonElement b : bindings) has |= type.equals(b.getAsString());
        if (!has) bindings.add(type);
        user.add("bindings", bindings);
    }

    /** A login's answer: the auth info (at the envelope's top, where the app reads it) of a new session. */
    private static JsonObject loggedIn(ApiServer s, JsonObject user) {
        String auth = "auth-" + str(user, "id");
        s.table("me.sessions").removeIf(x -> auth.equals(str(x, "lh_authinfo")));
        JsonObject session = new JsonObject();
        session.addProperty("lh_authinfo", auth);
        session.addProperty("user_id", str(user, "id"));
        s.put("me.sessions", session);
        JsonObject env = new JsonObject();
        env.addProperty("code", ApiServer.OK);
        env.addProperty("msg", "登录成功");
        env.addProperty("message", "登录成功");
        env.addProperty("authinfo", auth);
        env.add("data", null);
        return env;
    }

    // ---- profile, remarks, feedback -------------------------------------------------------------

    private static void profile(ApiServer s) {
        // a user's detail: the caller's own (no other_user_id, or their own id) or another's
        s.route("user_detail", call -> {
            JsonObject me = caller(s, call);
            String other = call.param("other_user_id", "");
            JsonObject user = other.isEmpty() ? me : user(s, other);
            if (user == null) {
                return ApiServer.fail("00003", other.isEmpty() ? "请先登录" : "用户不存在");
            }
            return detail(s, user, me);
        });
        // the caller's profile edits; the answer is the profile as it is now
        s.route("update_user", call -> {
            JsonObject me = caller(s, call);
            if (me == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            for (String key : new String[]{"user_photo", "real_name", "user_name", "gender", "birthday", "signiture",
                    "content", "background_img", "sQuarizaNo"}) {
                if (call.params.containsKey(key)) me.addProperty(key, call.param(key));
            }
            if (call.params.containsKey("photos")) {
                JsonArray photos = new JsonArray();
                String text = call.param("photos", "").trim();
                if (text.startsWith("[")) {
                    photos = new JsonParser().parse(text).getAsJsonArray();
                } else {
                    for (String p : text.split(",")) if (!p.trim().isEmpty()) photos.add(p.trim());
                }
                me.add("photo_urls", photos);
            }
            JsonObject data = detail(s, me, me);
            data.add("extend_photo_urls", array(me, "photo_urls"));
            return data;
        });
        // a remark name the caller gives another user
        s.route("revise_notes", call -> {
            JsonObject me = caller(s, call);
            if (me == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            String target = call.param("target_user_id", "");
            s.table("me.remarks").removeIf(r -> str(me, "id").equals(str(r, "user_id")) && target.equals(str(r, "target_user_id")));
            JsonObject r = new JsonObject();
            r.addProperty("user_id", str(me, "id"));
            r.addProperty("target_user_id", target);
            r.addProperty("remark", call.param("remark", ""));
            s.put("me.remarks", r);
            return null;
        });
        s.route("user_feedback", call -> {
            s.put("me.feedback", call.record());
            return null;
        });
    }

    /** A user's detail as the profile calls read it, seen by a caller (who may be null). */
    private static JsonObject detail(ApiServer s, JsonObject user, JsonObject viewer) {
        JsonObject d = user.deepCopy();
        d.remove("password");
        String id = str(user, "id");
        boolean self = viewer != null && id.equals(str(viewer, "id"));
        d.addProperty("id", id);
        d.addProperty("user_id", num(user, "id"));
        if (self) {
            d.addProperty("user_mobile", str(user, "mobile"));
        } else {
            d.remove("mobile");
        }
        StringBuilder bindings = new StringBuilder();
        for (JsonElement b : array(user, "bindings")) {
            bindings.append(bindings.length() == 0 ? "" : ",").append(b.getAsString());
        }
        d.addProperty("is_binding", "[" + bindings + "]");
        d.addProperty("user_bg_url", str(user, "background_img"));
        JsonObject relation = new JsonObject();
        relation.addProperty("followers", following(s, id).size());
        relation.addProperty("funs", fans(s, id).size());
        relation.addProperty("thumbups", num(user, "thumbups"));
        relation.addProperty("is_followed", viewer == null ? 0 : relation(s, str(viewer, "id"), id));
        d.add("followers", relation);
        String remark = "";
        for (JsonObject r : s.table("me.remarks")) {
            if (viewer != null && str(viewer, "id").equals(str(r, "user_id")) && id.equals(str(r, "target_user_id"))) {
                remark = str(r, "remark");
            }
        }
        d.addProperty("remark", remark);
        return d;
    }

    // ---- people: follows and fans, the block list, search ------------------------------------

    private static void people(ApiServer s) {
        // a user's follows (funs 0) or fans (funs 1), a page (offset) of limit rows, as the caller sees them
        s.route("user/new_follow_fans_list", call -> {
            JsonObject me = caller(s, call);
            String id = call.param("user_id", "");
            List<String> ids = "1".equals(call.param("funs", "0")) ? fans(s, id) : following(s, id);
            int limit = call.intParam("limit", 16);
            int page = Math.max(1, call.intParam("offset", 1));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * limit; i < ids.size() && rows.size() < limit; i++) {
                JsonObject u = user(s, ids.get(i));
                if (u != null) rows.add(relationRow(s, u, me));
            }
            return rows;
        });
        // people to follow: those a user follows (iFollowUserId), else everybody, less the caller
        // and whom the caller follows already
        s.route("user/interest_person_follow", call -> {
            JsonObject me = caller(s, call);
            String myId = me == null ? "" : str(me, "id");
            String of = call.param("iFollowUserId", "");
            List<String> mine = following(s, myId);
            JsonArray users = new JsonArray();
            for (JsonObject u : s.table("me.users")) {
                String id = str(u, "id");
                if (!id.equals(myId) && !mine.contains(id) && (of.isEmpty() || following(s, of).contains(id))) {
                    users.add(interestRow(s, u, myId));
                }
            }
            int offset = call.intParam("iOffset", 0);
            int limit = call.intParam("iLimit", 20);
            JsonArray rows = new JsonArray();
            for (int i = offset; i >= 0 && i < users.size() && rows.size() < limit; i++) rows.add(users.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("iTotalNum", users.size());
            data.add("aList", rows);
            return data;
        });
        // follows several users at once ("12,34")
        s.route("user/batch_follow_user", call -> {
            String auth = call.param("lh_authinfo", "");
            if (userIdOf(s, auth).isEmpty()) {
                return ApiServer.fail("00003", "请先登录");
            }
            for (String id : call.param("sUserData", "").split(",")) {
                String other = id.trim();
                if (other.isEmpty()) continue;
                s.table("life.follows").removeIf(f -> auth.equals(str(f, "lh_authinfo")) && other.equals(str(f, "user_id")));
                JsonObject f = new JsonObject();
                f.addProperty("lh_authinfo", auth);
                f.addProperty("user_id", other);
                s.put("life.follows", f);
            }
            return null;
        });
        // users by name or number: a search (nickname), the @mention picker (ait_user), find by name
        s.route("user/user_search", call -> {
            JsonObject me = caller(s, call);
            JsonArray rows = new JsonArray();
            for (JsonObject u : matching(s, call.param("nickname", ""))) {
                JsonObject row = card(u);
                row.addProperty("moment_num", num(u, "moment_num"));
                row.add("tags", array(u, "tags"));
                row.addProperty("im_user_name", str(u, "im_user_name"));
                JsonObject relation = new JsonObject();
                relation.addProperty("funs", fans(s, str(u, "id")).size());
                relation.addProperty("is_followed", me == null ? 0 : relation(s, str(me, "id"), str(u, "id")));
                row.add("followers", relation);
                rows.add(row);
            }
            return rows;
        });
        s.route("user/user_search_follow", call -> {
            JsonObject me = caller(s, call);
            JsonArray users = new JsonArray();
            for (JsonObject u : matching(s, call.param("sSearchContent", ""))) {
                users.add(interestRow(s, u, me == null ? "" : str(me, "id")));
            }
            JsonArray rows = new JsonArray();
            for (int i = call.intParam("iOffset", 0); i >= 0 && i < users.size() && rows.size() < 20; i++) rows.add(users.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("iTotalNum", users.size());
            data.add("aList", rows);
            return data;
        });
        s.route("users/user_ait", call -> {
            JsonArray rows = new JsonArray();
            for (JsonObject u : matching(s, call.param("ait_user", ""))) rows.add(card(u));
            return rows;
        });
        // the @mention picker's start: people the caller follows that follow back, then all followed
        s.route("users/user_ait_follower", call -> {
            JsonObject me = caller(s, call);
            String myId = me == null ? "" : str(me, "id");
            JsonArray relation = new JsonArray();
            JsonArray follows = new JsonArray();
            for (String id : following(s, myId)) {
                JsonObject u = user(s, id);
                if (u == null) continue;
                if (relation(s, myId, id) == 3) relation.add(card(u));
                follows.add(card(u));
            }
            JsonObject data = new JsonObject();
            data.add("relation_user", relation);
            data.add("follow_user", page(follows, call.intParam("page", 1), 20));
            return data;
        });
        s.route("users/ait_find_username", call -> {
            JsonObject u = find(s.table("me.users"), "user_name", call.param("user_name", ""));
            if (u == null) {
                return ApiServer.fail("00001", "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", str(u, "id"));
            return data;
        });
        // the block list: blacklist_add (from a page's share sheet), blacklist (pages), blacklist_out
        s.route("blacklist_add", call -> {
            JsonObject me = caller(s, call);
            if (me == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            String target = call.param("be_blacklist_user_id", "");
            s.table("me.blacklist").removeIf(b -> str(me, "id").equals(str(b, "user_id")) && target.equals(str(b, "be_blacklist_user_id")));
            JsonObject b = new JsonObject();
            b.addProperty("user_id", str(me, "id"));
            b.addProperty("be_blacklist_user_id", target);
            s.put("me.blacklist", b);
            return null;
        });
        s.route("blacklist", call -> {
            JsonObject me = caller(s, call);
            if (me == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            JsonArray users = new JsonArray();
            for (JsonObject b : s.table("me.blacklist")) {
                JsonObject u = user(s, str(b, "be_blacklist_user_id"));
                if (str(me, "id").equals(str(b, "user_id")) && u != null) users.add(card(u));
            }
            return page(users, call.intParam("page", 1), 15);
        });
        s.route("blacklist_out", call -> {
            JsonObject me = caller(s, call);
            if (me == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            String target = call.param("be_blacklist_user_id", "");
            s.table("me.blacklist").removeIf(b -> str(me, "id").equals(str(b, "user_id")) && target.equals(str(b, "be_blacklist_user_id")));
            return null;
        });
    }

    // ---- the user's own pages: coins, member value, identities, invites, the new-user gift -------

    private static void ownPages(ApiServer s) {
        // the caller's coin and member value records (me.bonus_records, me.value_records: user_id and the row)
        s.route("bonus_records", call -> ownRecords(s, call, "me.bonus_records"));
        s.route("lhubvalue_records", call -> ownRecords(s, call, "me.value_records"));
        // the identities of the caller's person (me.identities: user_id, the identity's user_id as
        // sAccountAuthInfo's owner, sName, sAvator, iIsBrand); the one logged in is marked
        s.route("user/account_brand_list", call -> {
            JsonObject me = caller(s, call);
            if (me == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            String person = identityOwner(s, str(me, "id"));
            JsonArray list = new JsonArray();
            for (JsonObject i : s.table("me.identities")) {
                if (!person.equals(str(i, "user_id"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("sAvator", str(i, "sAvator"));
                row.addProperty("sName", str(i, "sName"));
                row.addProperty("sAccountAuthInfo", "auth-" + str(i, "account_id"));
                row.addProperty("iIsBrand", "1".equals(str(i, "iIsBrand")) || "true".equals(str(i, "iIsBrand")));
                row.addProperty("iIsLogin", str(me, "id").equals(str(i, "account_id")));
                list.add(row);
            }
            return list;
        });
        // switching to another identity of the same person
        s.route("user/change_account", call -> {
            JsonObject me = caller(s, call);
            String target = userIdOf(s, call.param("sAccountAuthInfo", ""));
            if (me == null || !identityOwner(s, str(me, "id")).equals(identityOwner(s, target)) || user(s, target) == null) {
                return ApiServer.fail("00001", "无法切换到该身份");
            }
            JsonObject session = new JsonObject();
            session.addProperty("lh_authinfo", call.param("sAccountAuthInfo", ""));
            session.addProperty("user_id", target);
            s.put("me.sessions", session);
            return null;
        });
        // inviting: the invitation (me.invite, one record: the members' and the friends' fields),
        // an invitation to a phone (kept in me.invites), a share reported, the friends invited
        s.route("user_invite_detail", call -> {
            if (caller(s, call) == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            return s.one("me.invite");
        });
        s.route("user_invite_promptly", call -> {
            JsonObject me = caller(s, call);
            if (me == null) {
                return ApiServer.fail("00003", "请先登录");
            }
            if (num(s.one("me.invite"), "invite_qualification") != 1) {
                return ApiServer.fail("00001", "暂未获得邀请资格");
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("user_id", str(me, "id"));
            invite.addProperty("mobile", call.param("content", ""));
            s.put("me.invites", invite);
            JsonObject data = new JsonObject();
            data.addProperty("title", str(s.one("me.invite"), "title"));
            data.addProperty("content", str(s.one("me.invite"), "desc"));
            data.addProperty("photo", str(s.one("me.invite"), "image"));
            data.addProperty("url", str(s.one("me.invite"), "share_url"));
            return data;
        });
        s.route("users/invite_user_share", call -> {
            s.put("me.invite_shares", call.record());
            JsonObject data = new JsonObject();
            data.addProperty("bonus", num(s.one("me.invite"), "share_bonus"));
            data.addProperty("title", str(s.one("me.invite"), "share_reward_title"));
            data.addProperty("button", str(s.one("me.invite"), "share_reward_button"));
            return data;
        });
        s.route("users/getInviteRecordList", call -> {
            JsonObject me = caller(s, call);
            String id = me == null ? "" : str(me, "id");
            JsonArray list = new JsonArray();
            for (JsonObject r : s.table("me.invite_records")) {
                if (id.equals(str(r, "user_id"))) list.add(r);
            }
            JsonObject page = page(list, Math.max(1, call.intParam("Page", 1)), 10);
            JsonObject data = new JsonObject();
            data.addProperty("total", list.size());
            data.addProperty("RecommendRewards", num(s.one("me.invite"), "RecommendRewards"));
            data.add("list", page.get("data"));
            return data;
        });
        // the new-user gift (me.gift) and its share text (me.gift_copy)
        s.route("new_user_gift", call -> s.one("me.gift"));
        s.route("gift_copywriting", call -> s.one("me.gift_copy"));
    }

    private static Object ownRecords(ApiServer s, ApiServer.Call call, String table) {
        JsonObject me = caller(s, call);
        if (me == null) {
            return ApiServer.fail("00003", "请先登录");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject r : s.table(table)) {
            if (str(me, "id").equals(str(r, "user_id"))) rows.add(r);
        }
        return page(rows, call.intParam("page", 1), 15);
    }

    /** The person an account belongs to (me.identities' user_id of the account), or the account itself. */
    private static String identityOwner(ApiServer s, String accountId) {
        JsonObject i = find(s.table("me.identities"), "account_id", accountId);
        return i == null ? accountId : str(i, "user_id");
    }

    /** A user as a follow list's row (RelationBean), seen by a caller who may be null. */
    private static JsonObject relationRow(ApiServer s, JsonObject u, JsonObject viewer) {
        String id = str(u, "id");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", viewer == null ? "" : str(viewer, "id"));
        row.addProperty("object_user_id", id);
        row.addProperty("object_user_name", str(u, "user_name"));
        row.addProperty("object_user_photo", str(u, "user_photo"));
        row.addProperty("user_type", num(u, "user_type"));
        row.addProperty("IsBrand", num(u, "IsBrand"));
        row.addProperty("member_grade", num(u, "member_grade"));
        row.addProperty("signiture", str(u, "signiture"));
        row.addProperty("moment_num", num(u, "moment_num"));
        row.add("tags", array(u, "tags"));
        JsonObject fans = new JsonObject();
        fans.addProperty("funs", fans(s, id).size());
        row.add("fans", fans);
        row.addProperty("relationship", viewer == null ? 0 : relation(s, str(viewer, "id"), id));
        String remark = "";
        for (JsonObject r : s.table("me.remarks")) {
            if (viewer != null && str(viewer, "id").equals(str(r, "user_id")) && id.equals(str(r, "target_user_id"))) {
                remark = str(r, "remark");
            }
        }
        row.addProperty("remark", remark);
        return row;
    }

    /** The users whose name or number holds the text. */
    private static List<JsonObject> matching(ApiServer s, String text) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject u : s.table("me.users")) {
            if (!text.isEmpty() && (str(u, "user_name").contains(text) || str(u, "sQuarizaNo").equals(text))) users.add(u);
        }
        return users;
    }

    /** A user as a suggestion's row (InterestUserBean). */
    private static JsonObject interestRow(ApiServer s, JsonObject u, String viewerId) {
        JsonObject row = new JsonObject();
        row.addProperty("iUserId", str(u, "id"));
        row.addProperty("iUserType", num(u, "user_type"));
        row.addProperty("sName", str(u, "user_name"));
        row.addProperty("sAvatar", str(u, "user_photo"));
        row.addProperty("sBackAvatar", str(u, "background_img"));
        row.addProperty("iIsBrand", num(u, "IsBrand"));
        row.addProperty("sSign", str(u, "signiture"));
        row.addProperty("iFollow", relation(s, viewerId, str(u, "id")));
        row.addProperty("sQuarizaNo", str(u, "sQuarizaNo"));
        return row;
    }

    /** A user as a list's card (UserInfo): id, name, avatar, type, signature. */
    private static JsonObject card(JsonObject u) {
        JsonObject c = new JsonObject();
        for (String key : new String[]{"id", "user_name", "user_photo", "user_type", "IsBrand", "signiture", "member_grade",
                "sQuarizaNo"}) {
            if (u.has(key)) c.add(key, u.get(key));
        }
        c.addProperty("user_photo_url", str(u, "user_photo"));
        return c;
    }

    /** One page of a list in the paginator's shape (total, per_page, current_page, last_page, data). */
    static JsonObject page(JsonArray all, int page, int size) {
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && items.size() < size; i++) {
            items.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", all.size());
        data.addProperty("per_page", size);
        data.addProperty("current_page", page);
        data.addProperty("last_page", Math.max(1, (all.size() + size - 1) / size));
        data.add("data", items);
        return data;
    }

    // ---- follows (life.follows: lh_authinfo of the follower, user_id of the followed) ------------

    /** The ids a user follows. */
    static List<String> following(ApiServer s, String id) {
        List<String> ids = new ArrayList<>();
        for (JsonObject f : s.table("life.follows")) {
            if (id.equals(userIdOf(s, str(f, "lh_authinfo"))) && !ids.contains(str(f, "user_id"))) ids.add(str(f, "user_id"));
        }
        return ids;
    }

    /** The ids of a user's fans. */
    static List<String> fans(ApiServer s, String id) {
        List<String> ids = new ArrayList<>();
        for (JsonObject f : s.table("life.follows")) {
            String fan = userIdOf(s, str(f, "lh_authinfo"));
            if (id.equals(str(f, "user_id")) && !fan.isEmpty() && !ids.contains(fan)) ids.add(fan);
        }
        return ids;
    }

    /** How one user stands to another: 0 none, 1 the other follows, 2 follows the other, 3 both. */
    static int relation(ApiServer s, String from, String to) {
        if (from.isEmpty() || to.isEmpty()) return 0;
        boolean mine = following(s, from).contains(to);
        boolean theirs = following(s, to).contains(from);
        return mine && theirs ? 3 : mine ? 2 : theirs ? 1 : 0;
    }

    // ---- who is who --------------------------------------------------------------------------

    /** The user a call comes from (by its lh_authinfo), or null. */
    static JsonObject caller(ApiServer s, ApiServer.Call call) {
        String auth = call.param("lh_authinfo", "");
        if (auth.isEmpty()) return null;
        for (JsonObject x : s.table("me.sessions")) {
            if (auth.equals(str(x, "lh_authinfo"))) return user(s, str(x, "user_id"));
        }
        return auth.startsWith("auth-") ? user(s, auth.substring(5)) : null;
    }

    /** The user id an auth info stands for, or "". */
    static String userIdOf(ApiServer s, String auth) {
        for (JsonObject x : s.table("me.sessions")) {
            if (auth.equals(str(x, "lh_authinfo"))) return str(x, "user_id");
        }
        return auth.startsWith("auth-") ? auth.substring(5) : "";
    }

    static JsonObject user(ApiServer s, String id) {
        return find(s.table("me.users"), "id", id);
    }

    private static JsonObject userByMobile(ApiServer s, String mobile) {
        return mobile.isEmpty() ? null : find(s.table("me.users"), "mobile", mobile);
    }

    private static JsonObject userByOpenId(ApiServer s, String type, String openId) {
        for (JsonObject o : s.table("me.open_ids")) {
            if (type.equals(str(o, "type")) && openId.equals(str(o, "open_id"))) return user(s, str(o, "user_id"));
        }
        return null;
    }

    // ---- records -----------------------------------------------------------------------------

    static JsonObject find(List<JsonObject> table, String key, String value) {
        for (JsonObject o : table) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull()
                ? (o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString()) : "";
    }

    static int num(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonArray array(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return new JsonArray();
        JsonElement e = o.get(key);
        if (e.isJsonArray()) return e.getAsJsonArray();
        String text = e.getAsString().trim();
        return text.startsWith("[") ? new JsonParser().parse(text).getAsJsonArray() : new JsonArray();
    }
}

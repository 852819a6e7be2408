package standin.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.ApiServer;

/**
 * Stand-in server routes of the shared packages: usage records (user_action_log, kept in
 * "shared.actions", one record per action with the user's auth info) and the unread counts
 * (type_message_count, from the record of "shared.message_count"; user_message_count, its
 * message_count). The region tree is
 * MainTabRoutes' get_address_detail (table "tabs.districts").
 */
final class SharedRoutes {
    private SharedRoutes() {
    }

    static void register(ApiServer s) {
        s.route("user_action_log", call -> {
            JsonElement actions = call.body.trim().startsWith("{")
                    ? new JsonParser().parse(call.body).getAsJsonObject().get("actions") : null;
            if (actions != null && actions.isJsonArray()) {
                for (JsonElement action : (JsonArray) actions) {
                    JsonObject record = new JsonObject();
                    record.addProperty("lh_authinfo", call.param("lh_authinfo", ""));
                    record.add("action", action);
                    s.put("shared.actions", record);
                }
            } else {
                s.put("shared.actions", call.record());
            }
            return null;
        });
        s.route("type_message_count", call -> s.one("shared.message_count"));
        // the home tab's count: the record's message_count, read beside the envelope's code
        s.route("user_message_count", call -> {
            JsonObject env = new JsonObject();
            env.addProperty("code", ApiServer.OK);
            env.add("message_count", s.one("shared.message_count").get("message_count"));
            return ApiServer.raw(env);
        });
    }
}

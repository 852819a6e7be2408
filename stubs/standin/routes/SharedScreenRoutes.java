package standin.routes;

import com.google.gson.JsonObject;

import standin.ApiServer;

/**
 * Stand-in server routes of the shared screens, views and services.
 * <ul>
 * <li>Private chat: the signed-in user's IM account (get_im_user_detail, the record of
 * "views.im_account"), the IM users by name (get_user_name, the records of "views.im_users" whose
 * im_user_name is asked), the blacklist check (whether_at_blacklist: code "00007" with the
 * record's message when "views.blacklist" holds a record with that target_user_id) and the read
 * flags (readImMessage, kept in "views.read").</li>
 * <li>After-sale: an application (my/order_service) is kept in "views.services" and answered with
 * its new ticket (service_no numbered from the count kept, af_status 1 under review).</li>
 * <li>Installation booking (my/user_order_reserve) is kept in "views.reserves", and its order in mall.orders is
 * marked booked (is_reserve).</li>
 * <li>Evaluation (my/order_unpleasant, my/order_evaluate) is answered by MallRoutes from its orders.</li>
 * </ul>
 */
final class SharedScreenRoutes {
    private SharedScreenRoutes() {
    }

    static void register(ApiServer s) {
        s.route("get_im_user_detail", call -> s.one("views.im_account"));
        s.route("get_user_name", call -> {
            String name = call.param("im_user_name", "");
            return s.array("views.im_users", u -> u.has("im_user_name")
                    && name.equals(u.get("im_user_name").getAsString()));
        });
        s.route("whether_at_blacklist", call -> {
            String target = call.param("target_user_id", "");
            for (JsonObject b : s.table("views.blacklist")) {
                if (b.has("target_user_id") && target.equals(b.get("target_user_id").getAsString())) {
                    return ApiServer.fail("00007", b.has("message") ? b.get("message").getAsString() : "");
                }
            }
            return null;
        });
        s.route("readImMessage", call -> {
            s.put("views.read", call.record());
            return null;
        });
        s.route("my/order_service", call -> {
            JsonObject service = call.record();
            s.put("views.services", service);
            JsonObject ticket = new JsonObject();
            ticket.addProperty("service_no", "AS" + s.table("views.services").size());
            ticket.addProperty("af_status", 1);
            ticket.addProperty("service_type", call.intParam("service_type", 1));
            ticket.addProperty("reason_content", call.param("reason_content", ""));
            ticket.addProperty("reason_tag", call.param("reason_tag", ""));
            ticket.addProperty("return_method", call.intParam("return_method", 0));
            ticket.addProperty("quantity", call.intParam("quantity", 1));
            ticket.addProperty("contact_name", call.param("contact_name", ""));
            ticket.addProperty("contact_phone", call.param("contact_phone", ""));
            ticket.addProperty("contact_address", call.param("contact_address", ""));
            ticket.addProperty("inhouse_date", call.param("inhouse_date", ""));
            ticket.addProperty("inhouse_hours", call.param("inhouse_hours", ""));
            return ticket;
        });
        s.route("my/user_order_reserve", call -> {
            s.put("views.reserves", call.record());
            JsonObject order = MallRoutes.order(s, call);
            if (order != null) order.addProperty("is_reserve", true);
            return null;
        });
    }
}

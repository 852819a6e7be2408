package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of groups. */
final class GroupRoutes {
    private GroupRoutes() {
    }

    static void register(ApiServer s) {
    }
}

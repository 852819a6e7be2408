package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of the commerce module. */
final class CommerceRoutes {
    private CommerceRoutes() {
    }

    static void register(ApiServer s) {
    }
}

package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of the shared packages. */
final class SharedRoutes {
    private SharedRoutes() {
    }

    static void register(ApiServer s) {
    }
}

package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of the main tabs and root screens. */
final class MainTabRoutes {
    private MainTabRoutes() {
    }

    static void register(ApiServer s) {
    }
}

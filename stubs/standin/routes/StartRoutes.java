package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of the start: splash, main screen. */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(ApiServer s) {
    }
}

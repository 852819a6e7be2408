package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of life: feeds and share popups. */
final class LifeFeedRoutes {
    private LifeFeedRoutes() {
    }

    static void register(ApiServer s) {
    }
}

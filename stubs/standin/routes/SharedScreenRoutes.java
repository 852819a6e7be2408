package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of the shared screens, views and services. */
final class SharedScreenRoutes {
    private SharedScreenRoutes() {
    }

    static void register(ApiServer s) {
    }
}

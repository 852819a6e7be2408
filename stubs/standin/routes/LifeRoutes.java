package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of life: articles, moments, topics. */
final class LifeRoutes {
    private LifeRoutes() {
    }

    static void register(ApiServer s) {
    }
}

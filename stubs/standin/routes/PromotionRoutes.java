package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of share posters, promotions and welfare. */
final class PromotionRoutes {
    private PromotionRoutes() {
    }

    static void register(ApiServer s) {
    }
}

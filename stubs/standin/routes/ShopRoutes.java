package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of the physical store. */
final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(ApiServer s) {
    }
}

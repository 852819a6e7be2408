package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of the mall: catalogue, cart, order, pay. */
final class MallRoutes {
    private MallRoutes() {
    }

    static void register(ApiServer s) {
    }
}

package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of me: login, account, profile. */
final class MeRoutes {
    private MeRoutes() {
    }

    static void register(ApiServer s) {
    }
}

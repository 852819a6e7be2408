package standin.routes;

import standin.ApiServer;

/** Stand-in server routes of events. */
final class EventRoutes {
    private EventRoutes() {
    }

    static void register(ApiServer s) {
    }
}

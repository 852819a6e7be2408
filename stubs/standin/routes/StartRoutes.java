package standin.routes;

import standin.ApiServer;

/**
 * Stand-in server routes of the start: splash, main screen.
 * Tables: start.config (the global config that the mall tab's first channel loads and waits for, as
 * MainPresenter.loadAppConfig reads it: search_user_tips, mall {cs_conf, discount_conf, banner,
 * category_banner}, appProtocol, first_time, second_time, ...).
 */
final class StartRoutes {
    private StartRoutes() {
    }

    static void register(ApiServer s) {
        s.route("config/global", call -> s.one("start.config"));
    }
}

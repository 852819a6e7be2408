package standin.routes;

import standin.ApiServer;

/** The stand-in server's table of routes: each part registers its own. */
public final class Routes {
    private Routes() {
    }

    public static void registerAll(ApiServer s) {
        StartRoutes.register(s);
        SharedRoutes.register(s);
        SharedBeanRoutes.register(s);
        SharedScreenRoutes.register(s);
        MainTabRoutes.register(s);
        LifeRoutes.register(s);
        LifeFeedRoutes.register(s);
        MallRoutes.register(s);
        MeRoutes.register(s);
        GroupRoutes.register(s);
        EventRoutes.register(s);
        ShopRoutes.register(s);
        PromotionRoutes.register(s);
        CommerceRoutes.register(s);
    }
}

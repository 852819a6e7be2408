package com.quariza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.base.BaseActivity;
import com.quariza.baselib.config.ApiConfig;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.commerce.CrowdfundingRepository;
import com.quariza.commerce.ProductEventsRepository;
import com.quariza.contract.CrowdfundingContract;
import com.quariza.contract.ProductEventsContract;
import com.quariza.entity.CrowdfundingEventsEntity;
import com.quariza.entity.CrowdfundingEventsPageEntity;
import com.quariza.entity.GroupContentEntity;
import com.quariza.entity.PastEventsEntity;
import com.quariza.entity.ProductEventsEntity;
import com.quariza.entity.ProductEventsPageEntity;
import com.quariza.presenter.CrowdfundingPresenter;
import com.quariza.presenter.ProductEventsPresenter;
import com.quariza.view.activity.SkuStockRules;
import com.cyrivio.myhome.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The activity and crowdfunding presenters against the stand-in server. (Kept in src/test/waiting
 * until group.bean.GroupHomeContentItemBean, and so GroupContentEntity, is in the build.)
 */
public class CommerceEventsPresenterTest extends AppTestBase {

    RepositoryManager repositories() {
        return new RepositoryManager(ApiConfig.BASE_URL, AppContextHolder.component.getGson());
    }

    <R extends com.quariza.baselib.base.ModelHolder> R repository(R repo) {
        repo.setRepositoryManager(repositories());
        repo.setGson(AppContextHolder.component.getGson());
        return repo;
    }

    /** An activity page's view. */
    public static class EventsScreen extends BaseActivity<ProductEventsPresenter> implements ProductEventsContract.View2 {
        ProductEventsEntity events;
        String countdown;
        String error;
        int errorType;

        @Override public int getLayout() { return 0; }
        @Override public String getViewTag() { return "EventsScreen"; }
        @Override public void boundContentTalkingProduct(GroupContentEntity bean) { }
        @Override public void boundPastProductEvents(PastEventsEntity bean) { }
        @Override public void boundProductEvents(ProductEventsEntity bean) { events = bean; }
        @Override public void boundProgressingProductEvents(ProductEventsEntity bean) { }
        @Override public void showErrorView(String message, int code) { error = message; errorType = code; }
        @Override public void hideErrorView() { error = null; }
        @Override public void updateCountdownText(String text) { countdown = text; }
    }

    /** An activity going on counts down to its end; one that does not exist says so. */
    @Test
    public void anActivityCountsDownToItsEnd() {
        server.put("commerce.activities", "{\"activity_info\":{\"activity_id\":\"88\"},\"product_info\":{\"product_id\":\"12\",\"title\":\"橡木椅\"},"
                + "\"status\":2,\"price\":{\"now\":6900,\"market\":9900},\"stock\":{\"total\":10,\"remaining\":4,\"sold\":6},"
                + "\"time_conf\":{\"time_remaining\":90061}}");
        EventsScreen screen = Robolectric.buildActivity(EventsScreen.class).setup().get();
        ProductEventsPresenter presenter = new ProductEventsPresenter(screen, repository(new ProductEventsRepository()),
                new ProductEventsPageEntity(""), app, repositories());

        presenter.loadProductEvents("88");
        waitUntil("the countdown", () -> screen.countdown != null);
        assertEquals("橡木椅", screen.events.getProduct_info().getTitle());
        assertEquals("距结束 1天 01: 01: 01", screen.countdown);
        assertNull(screen.error);
        presenter.cancelCountdown();

        presenter.loadProductEvents("99");
        waitUntil("the error", () -> screen.error != null);
        assertEquals("活动不存在", screen.error);
        assertEquals(1, screen.errorType);
    }

    /** A crowdfunding page's view. */
    public static class CrowdfundingScreen extends BaseActivity<CrowdfundingPresenter> implements CrowdfundingContract.View2 {
        CrowdfundingEventsEntity events;
        String countdown;

        @Override public int getLayout() { return 0; }
        @Override public String getViewTag() { return "CrowdfundingScreen"; }
        @Override public void boundCrowdfundingEvents(CrowdfundingEventsEntity bean) { events = bean; }
        @Override public void boundCrowdfundingStore(GroupContentEntity bean) { }
        @Override public void showErrorView(String message, int code) { }
        @Override public void hideErrorView() { }
        @Override public void updateCountdownText(String text) { countdown = text; }
    }

    /** A crowdfunding with days left shows the days; its grades come with their stock. */
    @Test
    public void crowdfundingShowsTheDaysLeftAndItsGrades() {
        server.put("commerce.crowdfunding", "{\"activity_info\":{\"activity_id\":\"66\",\"title\":\"一起做一张桌子\",\"status\":2,"
                + "\"time_conf\":{\"end_time\":1000000,\"server_time\":740800},\"crowdfunding\":{\"achieved\":5000,\"target\":10000}},"
                + "\"supporters_num\":2,\"msu_list\":[{\"msu_id\":\"m1\",\"msu_title\":\"早鸟档\",\"price\":29900,"
                + "\"stock\":{\"total\":20,\"remaining\":5,\"sold\":15}}]}");
        CrowdfundingScreen screen = Robolectric.buildActivity(CrowdfundingScreen.class).setup().get();
        CrowdfundingPresenter presenter = new CrowdfundingPresenter(screen, repository(new CrowdfundingRepository()),
                new CrowdfundingEventsPageEntity(""), app, repositories());

        presenter.loadEvents("66");
        waitUntil("the crowdfunding", () -> screen.countdown != null);
        assertEquals("一起做一张桌子", screen.events.getActivity_info().getTitle());
        assertEquals("距结束 3天", screen.countdown);
        assertEquals(15, screen.events.getMsu_list().get(0).getStock().getTotal() - screen.events.getMsu_list().get(0).getStock().getRemaining());
        assertEquals(50, SkuStockRules.INSTANCE.percent(screen.events.getActivity_info().getCrowdfunding().getAchieved(),
                screen.events.getActivity_info().getCrowdfunding().getTarget()));
    }
}

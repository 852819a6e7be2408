package com.quariza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.base.BaseActivity;
import com.quariza.baselib.config.ApiConfig;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.commerce.CouponRepository;
import com.quariza.commerce.GoodsRepository;
import com.quariza.contract.CouponListContract;
import com.quariza.contract.GoodsDetailContract;
import com.quariza.entity.CouponItemEntity;
import com.quariza.entity.CouponListPageEntity;
import com.quariza.entity.GoodsSingleDetailContentEntity;
import com.quariza.entity.GoodsSingleDetailEntity;
import com.quariza.entity.GoodsSingleDetailPageEntity;
import com.quariza.entity.ProfessionalServiceEntity;
import com.quariza.presenter.CouponListPresenter;
import com.quariza.presenter.GoodsDetailPresenter;
import com.quariza.view.activity.SkuStockRules;
import com.cyrivio.myhome.AppTestBase;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.bean.MallThumbsEntity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The commerce module's jobs as far as the build has them (their screens come in with the app's
 * big import cycle): each presenter, with its repository, against the stand-in server, reporting to
 * a screen that records what it is told.
 */
public class CommercePresenterJobsTest extends AppTestBase {

    RepositoryManager repositories() {
        return new RepositoryManager(ApiConfig.BASE_URL, AppContextHolder.component.getGson());
    }

    <R extends com.quariza.baselib.base.ModelHolder> R repository(R repo) {
        repo.setRepositoryManager(repositories());
        repo.setGson(AppContextHolder.component.getGson());
        return repo;
    }

    /** A product page's view: keeps what the presenter tells it. */
    public static class GoodsScreen extends BaseActivity<GoodsDetailPresenter> implements GoodsDetailContract.View2 {
        GoodsSingleDetailEntity detail;
        List<? extends CouponListBean.Ticket_list> coupons;
        MutableBox<Boolean> added = new MutableBox<>();
        List<MallThumbsEntity> thumbs;
        Boolean liked;

        @Override public int getLayout() { return 0; }
        @Override public String getViewTag() { return "GoodsScreen"; }
        @Override public void updataThumbs(List<MallThumbsEntity> list) { thumbs = list; }
        @Override public void initCoupon(List<? extends CouponListBean.Ticket_list> list) { coupons = list; }
        @Override public void bandBasicData(GoodsSingleDetailEntity data) { detail = data; }
        @Override public void operateThumbs(boolean isSuccess, String operate, ImageView imageView) { liked = isSuccess && "1".equals(operate); }
        @Override public void initRecommendGoods(List<MallChannelsItemEntity> list, boolean isRefresh) { }
        @Override public void initProductContent(GoodsSingleDetailContentEntity data) { }
        @Override public void initOrgProductList(List<MallChannelsItemEntity> list) { }
        @Override public void initServiceDESC(List<ProfessionalServiceEntity> list) { }
        @Override public void updateFollow(boolean success) { }
        @Override public void updateAddCart(boolean s, int count) { added.value = s; }
        @Override public void updateCartNumber(String s) { }
    }

    static class MutableBox<T> {
        T value;
    }

    /** A product with two options, one sold out, of a brand: shown in stock, one option goes into the cart, liked. */
    @Test
    public void productLoadsWithItsStockAndBrandAndGoesIntoTheCart() {
        loginAs("7");
        server.put("mall.products", "{\"id\":\"12\",\"title\":\"橡木椅\",\"cover\":\"http://img/chair.png\",\"org_user_id\":\"501\","
                + "\"options\":[{\"optionId\":\"121\",\"title\":\"白色\",\"price\":9900,\"marketPrice\":12900,\"stock\":3},"
                + "{\"optionId\":\"122\",\"title\":\"黑色\",\"price\":8900,\"marketPrice\":12900,\"stock\":0}]}");
        server.put("commerce.orgs", "{\"org_user_id\":\"501\",\"name\":\"木作坊\"}");
        GoodsScreen screen = Robolectric.buildActivity(GoodsScreen.class).setup().get();
        GoodsDetailPresenter presenter = new GoodsDetailPresenter(screen, repository(new GoodsRepository()),
                new GoodsSingleDetailPageEntity(""), app, repositories());

        presenter.loadProductDetail("12");
        waitUntil("the product", () -> screen.detail != null);
        assertEquals("橡木椅", screen.detail.getBasic().getTitle());
        assertEquals(3, screen.detail.getTotal_remaining());
        assertEquals("木作坊", screen.detail.getOrg_info().getName());
        assertEquals("白色", screen.detail.getOptions().get(0).getSpecItems().get(0).getSpecItemTitle());
        // the sold-out black option is passed over for the white one
        assertEquals("121", SkuStockRules.INSTANCE.pickOption(screen.detail.getOptions(), "122").getOptionId());

        presenter.addToCart("121", 2);
        waitUntil("the cart add", () -> screen.added.value != null);
        assertEquals(true, screen.added.value);
        JsonObject line = server.table("mall.cart").get(0);
        assertEquals("121", line.get("option_id").getAsString());
        assertEquals(2, line.get("quantity").getAsInt());

        presenter.toggleThumbs("12", "1", new ImageView(screen));
        waitUntil("the like", () -> screen.liked != null);
        presenter.loadThumbs("12");
        waitUntil("the likes", () -> screen.thumbs != null);
        assertEquals(1, (int) screen.thumbs.get(0).getCount());
        assertEquals(true, screen.thumbs.get(0).getLike());
    }

    /** The coupon list's view. */
    public static class CouponScreen extends BaseActivity<CouponListPresenter> implements CouponListContract.View2 {
        List<CouponItemEntity> shown;
        String empty;

        @Override public int getLayout() { return 0; }
        @Override public String getViewTag() { return "CouponScreen"; }
        @Override public void initTicketList(boolean isResetData, List<CouponItemEntity> list) { shown = new ArrayList<>(list); }
        @Override public void refreshcomplete() { }
        @Override public void showErrorView(String message) { }
        @Override public void showEmptyView(String message) { empty = message; }
    }

    /** Each tab shows the user's coupons of its status: unused, used, expired. */
    @Test
    public void couponsAreListedByStatus() {
        loginAs("7");
        server.put("mall.coupons",
                "{\"ticket_relation_id\":1,\"ticket_title\":\"满100减10\",\"user\":\"auth-7\",\"values\":1000,\"time_end\":\"2999-01-01\",\"used\":0}",
                "{\"ticket_relation_id\":2,\"ticket_title\":\"新人券\",\"user\":\"auth-7\",\"values\":500,\"time_end\":\"2999-01-01\",\"used\":1}",
                "{\"ticket_relation_id\":3,\"ticket_title\":\"旧券\",\"user\":\"auth-7\",\"values\":500,\"time_end\":\"2001-01-01\",\"used\":0}",
                "{\"ticket_relation_id\":4,\"ticket_title\":\"别人的券\",\"user\":\"auth-8\",\"values\":500,\"time_end\":\"2999-01-01\",\"used\":0}");
        CouponScreen screen = Robolectric.buildActivity(CouponScreen.class).setup().get();
        CouponListPresenter presenter = new CouponListPresenter(screen, repository(new CouponRepository()),
                new CouponListPageEntity(""), app, repositories());

        presenter.loadCoupons("1", "1", false);
        waitUntil("the unused coupons", () -> screen.shown != null);
        assertEquals(1, screen.shown.size());
        assertEquals("满100减10", screen.shown.get(0).getTicket_title());
        assertFalse(presenter.hasMore());

        screen.shown = null;
        presenter.loadCoupons("3", "1", false);
        waitUntil("the expired coupons", () -> screen.shown != null);
        assertEquals("旧券", screen.shown.get(0).getTicket_title());
        assertEquals("3", server.last("asset/ticket_list").param("status"));
    }
}

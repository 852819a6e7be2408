/*
 * Declares the callback contracts that screens implement so that result data, errors and loading
 * states can be handed to them. Each contract is a nested interface. The outer class has no fields
 * or methods of its own. Several interfaces extend others: PayView extends LoadingView,
 * CouponDetailView and EventDetailView extend ToastView, HeadRefreshView extends OpenRefreshView,
 * SongView extends ListRefreshView and AsyncListView extends ContentListView, so implementers take
 * on the parent's methods too. Many interfaces repeat identical signatures, such as
 * closeRefresh(), setCartCount(int) or setContent(int, ArrayList<HomeGridBean>, String), so one
 * class can satisfy several contracts with a single method. Payloads travel as the app's bean
 * types, as raw Object, or as an org.json JSONArray, and no state is shared here.
 */
package com.cyrivio.myhome.presenter;

import android.app.Activity;
import android.view.View;

import com.cyrivio.myhome.bean.AfterSaleBean;
import com.cyrivio.myhome.bean.FoodBean;
import com.cyrivio.myhome.bean.GiftBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.bean.LifeActiveItemBean;
import com.cyrivio.myhome.bean.LifeSelectItemBean;
import com.cyrivio.myhome.bean.LogisticsBean;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.bean.ProtocolBean;
import com.cyrivio.myhome.bean.SKUInfoBean;
import com.cyrivio.myhome.bean.ShareContentBean;
import com.cyrivio.myhome.bean.UnjoyfulDetailBean;
import com.cyrivio.myhome.bean.WXPayBean;
import com.cyrivio.myhome.event.bean.EnrollOrderBean;
import com.cyrivio.myhome.event.bean.EnrollResponseBean;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.event.bean.EventSingleAdapterBean;
import com.cyrivio.myhome.event.bean.EventValenceBean;
import com.cyrivio.myhome.group.bean.GroupDetailBean;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.group.bean.GroupJoinMethodBean;
import com.cyrivio.myhome.group.bean.GroupPermissionBean;
import com.cyrivio.myhome.group.bean.GroupShareBean;
import com.cyrivio.myhome.group.bean.GroupTopicDetailBean;
import com.cyrivio.myhome.group.bean.GroupTopicMatchBean;
import com.cyrivio.myhome.group.bean.GroupUserBean;
import com.cyrivio.myhome.group.bean.LiteUserInfo;
import com.cyrivio.myhome.group.bean.PresaleItemBean;
import com.cyrivio.myhome.group.bean.RaiseItemBean;
import com.cyrivio.myhome.life.bean.CacheDynamicBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DiscoverBean;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.life.bean.InterestUserBean;
import com.cyrivio.myhome.life.bean.LifeCommentBean;
import com.cyrivio.myhome.life.bean.RefreshAsynContentBean;
import com.cyrivio.myhome.life.bean.TopicMatchBean;
import com.cyrivio.myhome.mall.bean.AnnounceBean;
import com.cyrivio.myhome.mall.bean.BrandStoryBean;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.CategoryBean;
import com.cyrivio.myhome.mall.bean.ChannelOtherBean;
import com.cyrivio.myhome.mall.bean.ClassifyMallResultBean;
import com.cyrivio.myhome.mall.bean.ConfirPriceBean;
import com.cyrivio.myhome.mall.bean.CouponBean;
import com.cyrivio.myhome.mall.bean.CouponDetailBean;
import com.cyrivio.myhome.mall.bean.GiftShowListBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallAutoBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.bean.MallManualBean;
import com.cyrivio.myhome.mall.bean.MallPromotionBean;
import com.cyrivio.myhome.mall.bean.ModuleDetailBean;
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.mall.bean.ProductThumbsInfo;
import com.cyrivio.myhome.mall.bean.SearchProductBean;
import com.cyrivio.myhome.mall.bean.ShowItemBean;
import com.cyrivio.myhome.mall.bean.SingleCouponResultBean;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.mall.bean.TopChannelBean;
import com.cyrivio.myhome.mall.bean.TransferBean;
import com.cyrivio.myhome.manager.api.model.ActiveSingleDataModel;
import com.cyrivio.myhome.me.bean.AddressBean;
import com.cyrivio.myhome.me.bean.FriendInviteBean;
import com.cyrivio.myhome.me.bean.FriendInviteListBean;
import com.cyrivio.myhome.me.bean.HpContentBean;
import com.cyrivio.myhome.me.bean.InviteDetail;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.promotion.bean.BargainResultBean;
import com.cyrivio.myhome.promotion.bean.MyBargainBean;
import com.cyrivio.myhome.promotion.bean.ShareBargainResultBean;
import com.cyrivio.myhome.promotion.bean.ShareGroupResultBean;
import com.cyrivio.myhome.shop.bean.AddBagResultBean;
import com.cyrivio.myhome.shop.bean.BagListResultBean;
import com.cyrivio.myhome.shop.bean.MediaResultBean;
import com.cyrivio.myhome.shop.bean.MenuListResultBean;
import com.cyrivio.myhome.shop.bean.ReserveStatusBean;
import com.cyrivio.myhome.shop.bean.ScanResultBean;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.welfare.bean.WelfareBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 定义Presenter回调给View的接口
 */
public class ViewCallbacks {
    /**
     * Mixes a push-style callback with getActivity, a getter that returns an Android Activity, so
     * anything holding this view can reach an Activity through it as well as toggle the button
     * state with a boolean.
     */
    public interface ChangeIdentifyView {
        void showChangeIdentifybtn(boolean isShow);
        Activity getActivity();
    }
    /**
     * Payloads here are mixed: setBanner takes a raw org.json JSONArray rather than a bean, so the
     * implementer parses each banner entry itself, while update passes a code, a url and content
     * as separate values.
     */
    public interface ConfigView{
        void checkAddress(String photoUrl);
        void update(int code ,String url ,String content);
        void setGiftInfo(GiftBean bean);
        void setBanner(JSONArray banners);
        void setNotice(NoticeBean bean);

    }


    /**
     * setContent and setContentV3 take the same flag and coverUrl arguments and differ only in the
     * list element type, HomeGridBean versus MallChannelsItemEntity. Every implementer must define
     * both.
     */
    public interface AnnounceView{
        void setMessage(int style);
        void setHeader(ArrayList<String> l);
        void setBroadcast(ArrayList<AnnounceBean> l);
        void setShowList(ArrayList<GiftShowListBean> l);
        void setContent(int flag ,ArrayList<HomeGridBean> l ,String coverUrl );
        void setContentV3(int flag ,ArrayList<MallChannelsItemEntity> l ,String coverUrl );

    }
    /**
     * Share data arrives in two forms: a bare url string through resultShareUrl, or a full
     * ShareContentBean through setShareContent.
     */
    public interface ShareUrlView{
        void resultShareUrl(String url);
        void setShareContent(ShareContentBean bean);
    }
    public interface ShopMediaView{
        void setPage(int page);
        void setShopDetail2(ShopDetailBean bean);

        void setSearchResult(String s , ArrayList<HomeGridBean> l);
        void setGoodsList(ArrayList<HomeGridBean> l);
        /**
         * Images and videos come as two separate lists of the same MediaResultBean.MediaItemBean
         * type, so only the argument position tells them apart, not the type.
         */
        void setMediaList(ArrayList<MediaResultBean.MediaItemBean> imgList, ArrayList<MediaResultBean.MediaItemBean> videoList);
        void setSubmitResult(boolean isSuccess ,String info);
    }
    public interface RecommendUserView {
        void setRecommendUsers(List<CommentListBean.RecommendUserData> recommendUserList);
    }
    /**
     * Groups five unrelated result shapes, so any implementer must define all five even if it only
     * needs one. showTimes takes two long values, and showOutcome pairs a status with an info
     * string and a userIdentifier.
     */
    public interface StringResultView {
        void showOutcome(boolean status,String info ,String userIdentifier);
        void showCode(int code, String id);

        void showText(String s);
        void showTimes(long num ,long pri);
        void showMessage(int flag ,String title);

    }
    public interface OutcomeView {
        void setOutcome(boolean status, String info, String data);
    }
    /**
     * Success and code sending are separate callbacks. success hands back the phone and pass
     * strings, while failures arrive only as a message through showErrorTip.
     */
    public interface SmsView {
        void success(String phone,String pass);
        void sendCodeSuccess();
        void showErrorTip(String msg);
    }

    /**
     * setContent here and in UserListView carry the same page, user list and reason, but in a
     * different parameter order. They are distinct signatures, so a class implementing both needs
     * two methods. setResult(boolean, String) also differs from SetResultView's and ResultView's
     * setResult, so they coexist as overloads.
     */
    public interface UserResultView {


        void setResult(boolean status, String info);
        void setContent(int page ,ArrayList<UserInfo> l,String reason);

    }
    public interface UserListView {
        void setContent(ArrayList<UserInfo> l, String reason, int page);
    }
    /**
     * PayView extends this interface, so every payment view must also define showLoading and
     * closeLoading.
     */
    public interface LoadingView  {
        void showLoading();
        void closeLoading();


    }


    /**
     * Unlike the other setResult callbacks in this file, this one carries an int requestCode
     * first. Its signature therefore overloads those methods rather than colliding with them.
     */
    public interface ResultView  {
        void setResult(int requestCode, boolean isSuccess, String content);


    }
    /**
     * setContent delivers a page and a total alongside the HomepageBean list and an otherType
     * string, all in one call.
     */
    public interface UserInfoView {
        void setInfo(UserInfo bean);
        void setContent(int page ,int total,ArrayList<HomepageBean> l,String otherType);
        void setUserId(String id);


    }


    public interface SetResultView {
        void setResult(boolean status);
    }

    public interface StatusView {
        void setStatus(boolean status);
    }

    public interface SuccessView {
        void setSuccess(String info);
    }

    /**
     * Declares no methods, so implementing it adds no obligations and it serves only as a type.
     */
    public interface BaseView {
    }

    public interface AfterSaleView {
        void setContent(ArrayList<AfterSaleBean> l);

    }

    /**
     * setDeleteResult returns the id with the status, so the implementer can match the outcome to
     * a list entry. setDefaultResult carries only the status.
     */
    public interface AddressView {
        void  setAddressList(ArrayList<AddressBean> l,String from);
        void setDeleteResult(boolean status,String id);
        void setDefaultResult(boolean status);

    }

    public interface LogisticsView {
        void setContent(LogisticsBean l);

    }

    /**
     * setDetail delivers the order bean and its package list together with a requestCode. The
     * cancel, already-paid and delete results each pair a status flag with the order id.
     */
    public interface OrderView {
        void setDetail(int requestCode ,OrderDetailBean bean ,ArrayList<PackageBean> packages);
        void setCancel(boolean status,String id);
        void setAlreadyPaid(boolean status,String id);
        void setDelete(boolean status,String id);

    }

    public interface ConfirmView {
        void confirmSuccess();
        void showConfirmErro(String errorInfo);

    }


    /**
     * GoResultView and UnjoyfulDetailView both declare setGoResult(int) and toastError(String)
     * with identical signatures, so a class implementing both satisfies each pair with one method.
     */
    public interface GoResultView {
        void setGoResult(int type );
        void toastError(String errorInfo);

    }

    public interface UnjoyfulDetailView {
        void setGoResult(int type);
        void showDetail(UnjoyfulDetailBean.Data data);
        void toastError(String errorInfo);
    }

    /**
     * Because this extends LoadingView, implementers supply eight methods in all. Two payment
     * routes exist: goPay takes a url string and goWxPay takes a WXPayBean. Its goPay(String)
     * differs from OrderConfirmView's goPay(String, String), so a class implementing both has two
     * overloads.
     */
    public interface PayView extends LoadingView {
        void goPay(String url);
        void goWxPay(WXPayBean bean);
        void paySuccess();
        void WxPayReturnSuccess(boolean status,String info);
        void showContent(OrderDetailBean bean);
        void showError(String msg);


    }

    public interface ShowItemView {
        void  setContent(int page ,ArrayList<ShowItemBean> l,String coverUrl,String listTitle);

    }
    /**
     * CouponDetailView and EventDetailView extend this interface, so both also require
     * toastView(String).
     */
    public interface ToastView {
        void  toastView(String msg);
    }
    public interface TransferView {
        void showTransferInfo(TransferBean.Data data );
        void showAgainSendInfo(String errorMsg );
    }
    public interface CouponDetailView extends ToastView{
        void  setContent(CouponDetailBean.Data content);

    }


    /**
     * setContent is overloaded, and the compiler picks the overload from argument types.
     * (ModuleDetailBean, String) is one version and (String, int, ArrayList<HomeGridBean>, String)
     * is the other, so a call passing a String first can never reach the bean version.
     * setCartCount(int) matches the same method in GoodsDetailView and CartSkuView.
     */
    public interface ModuleView {
        void setContent(ModuleDetailBean content, String coverUrl);
        void setContent(String coverUrl,int flag ,ArrayList<HomeGridBean> list, String listTitle);
        void setCartCount(int cartCount);
    }

    /**
     * setMessage(int) has the same signature as AnnounceView's, so one method serves both in a
     * class implementing the two.
     */
    public interface ClassifyMallView {
        void setContent(ClassifyMallResultBean resultBean);
        void setMessage(int style);


    }

    public interface ReceiveCouponView {
        void receiveCouponOver();
        void receiveCouponResult(boolean status, String msg);
    }

    /**
     * updateList takes an isLoadMore flag next to the list bean, so the same callback serves both
     * a fresh list and an appended page.
     */
    public interface FriendInviteView {
        void setInviteDetail(FriendInviteBean bean);
        void setInviteResult(int code, String info, String id);
        void updateList(FriendInviteListBean bean, boolean isLoadMore);
    }

    /**
     * OpenRefreshView is declared further down in this class, and Java allows that forward
     * reference between nested types. Implementers need showHeadView plus the five OpenRefreshView
     * methods, and the head content arrives as an untyped Object.
     */
    public interface HeadRefreshView extends OpenRefreshView {
        void showHeadView(Object contentObject);

    }
    /**
     * Event info, order creation and price calculation arrive through three separate callbacks,
     * each with its own bean type from the event bean package.
     */
    public interface EnrollView {

        void setEventInfo(EventBean bean);

        void setCreateOrder(EnrollOrderBean bean);

        void setCalcPrice(EnrollResponseBean bean);

    }

    /**
     * Adds four methods to toastView. setHeadContent takes a nested result type from
     * ActiveSingleDataModel in the api model package rather than a bean class.
     */
    public interface EventDetailView extends ToastView{
        void setHeadContent(ActiveSingleDataModel.ActiveDetailResult bean);
        void showDynamicList(List<EventSingleAdapterBean> content);
        void showPayType(boolean isOnline,int payType);
        void showEnrollIngView(EventValenceBean valence);
    }

    /**
     * showList and showContent take Object, so the declared type does not constrain the payload
     * and implementers must cast to the type they expect. AsyncListView extends this interface,
     * which brings the total to seven methods there.
     */
    public interface ContentListView {
        void showList(Object list,boolean isLoadAll);
        void showTopComments(ArrayList<DynamicDetailBean> list);
        void showContent(Object content);
        void showFail(String error);
        void loadMoreFail(String error);
        void closeRefresh();

    }


    public interface ContentView {
        void setContent(Object content);
    }

    /**
     * closeRefresh and showEmpty have the same signatures as the ones in ListRefreshView, and
     * closeRefresh also matches ContentListView's and CommentRefreshView's. A class implementing
     * several of these needs only one method for each name.
     */
    public interface OpenRefreshView {
        void openRefresh(Object content,boolean isLoadAll);
        void closeRefresh();
        void showEmpty();
        void clickFail(String error);
        void clickSuccess(String info);
    }

    /**
     * Three parameterless step callbacks. The interface itself enforces no order among them.
     */
    public interface ActionView {
        void stepOne();
        void stepTwo();
        void stepThree();

    }

    /**
     * showBouns(long, long) has the same signature as SongView's, while GoodsDetailView's
     * showBouns(long) is a separate overload. showOrderList receives the nested SKUInfoBean.Data
     * list, and showMaxCoupn a single CouponBean.
     */
    public interface OrderConfirmView {
        void confirmSuccess(int flag );
        void toastError(String errorInfo);
        void  syncFinalPrice(ConfirPriceBean bean);
        void  showOrderList(List<SKUInfoBean.Data> todobouns);
        void  showDefaultAddress(AddressBean address);
        void goPay(String payWay, String orderNo );
        void showMaxCoupn(CouponBean bean);
        void showBouns(long price,long nobouns);


    }
    /**
     * setContent is overloaded: (int, ArrayList) delivers one page, and (ArrayList, ArrayList)
     * delivers two lists of the same TopicMatchBean type. Those two lists are told apart only by
     * position.
     */
    public interface TopicMatchView {
        void  setContent(int page,ArrayList<TopicMatchBean> l);
        void  setContent(ArrayList<TopicMatchBean> l,ArrayList<TopicMatchBean> reommendL);
    }
    /**
     * Prices in setCart arrive as strings. showRecommendGoods matches GoodsDetailView's signature
     * exactly, and setSkuRelated matches CartSkuView's. setAddResult(boolean, String) differs from
     * CartSkuView's setAddResult(boolean, int, String), so the two coexist as overloads.
     */
    public interface CartView {
        void setCart(ArrayList<CartBean> l, String outPriceFalg, String totalPrice, String visualPrice);
        void setCartEmpty(String recomandCopy,String type);

        void updateDiscounts(ConfirPriceBean bean,boolean isMustDown);
        void setEditResult(boolean status, String id, String num);
        void setDeleteResult(boolean status,String id);
        void setMergeResult(boolean status);
        void setAddResult(boolean status,String addUrl);
        void setSkuRelated(GoodsSingleDetailsBean.Data data);
        void showRecommendGoods(List<MallChannelsItemEntity> data, boolean isLoadAll, int LOAD_FLAG_ADD);
    }


    /**
     * setFansList pairs an int flag and a total count with the RelationBean list. The follow and
     * unfollow results each echo the id they were asked for.
     */
    public interface FansView {
        void  setFansList(int flag ,ArrayList<RelationBean> l,int count);
        void  setFollowResult(boolean status,String id);
        void  setUnfollowResult(boolean status,String id);
    }

    public interface HomepageView {
        void setLifeContent(int page ,ArrayList<HomepageBean> l ,String type);
        void setShopDetail(ShopDetailBean shop);
    }

    public interface BlackView {
        void setBlack(boolean status,String msg);
        void setLHInfos(ArrayList<UserInfo> l);
        void setJMessageInfo(String successInfo,String userInfo);

    }

    /**
     * Position, shop info and channel list come through three independent setters, not one
     * combined payload.
     */
    public interface ShopDetailView {
        void setPosition(int position);
        void setShopInfo(ShopDetailBean shop);
        void setChannels(ArrayList<TopChannelBean> channels);
    }

    public interface MyBargainView {
        void setContent(int postType ,ArrayList<MyBargainBean> content ,boolean isLoadMore);
    }

    public interface ReserveView {
        void setReserveResult(boolean status, String message);
    }

    /**
     * ShareGroupView and ShareBargainView both declare ShareContent, but with different nested
     * Data parameter types. A class implementing both therefore gets two overloads.
     */
    public interface ShareGroupView {
        void ShareContent(ShareGroupResultBean.Data pd);
    }

    /**
     * setReserveStatus hands over the status list, two long values and an int index in one call.
     * setStationSentence takes two strings in the order developerConfig, chinese.
     */
    public interface ReserveStatusView {
        void setReserveStatus(ArrayList<ReserveStatusBean> statuses, long countDong, long countOver, int index);

        void setStationSentence(String developerConfig, String chinese);
        void setReserveStation(boolean status,String msg);
    }

    public interface ShareBargainView {
        void ShareContent(ShareBargainResultBean.Data pd);
    }

    public interface ProtocolView {

        void setProtocolData( ProtocolBean result);
    }


    /**
     * One callback carries a boolean outcome, a message and a SkuBean.Ticket together.
     */
    public interface ServiceView {
        void generateService(boolean is,String message, SkuBean.Ticket ticket);
    }
    /**
     * ListRefreshView is declared right after this interface. Implementers supply its six methods
     * plus these five, eleven in all.
     */
    public interface SongView extends ListRefreshView{

        void setNeedBouns(int innerNumber,String couponId);
        void setWaitCount(int waitCount,String point);
        void chooseSong(boolean status,String message,String id);
        void showBouns(long newBouns,long Freezebouns);
        void setLoadMoreData(int innerNumber);
    }

    /**
     * refreshList and loadMore take Object, so implementers cast the payload. loadMoreFail() here
     * takes no argument, unlike ContentListView's loadMoreFail(String), so a class implementing
     * both must define both.
     */
    public interface ListRefreshView  {
        void refreshList(Object contents);
        void loadMore(Object contents);
        void showErro(String error);
        void showEmpty();
        void closeRefresh();
        void loadMoreFail();
    }
    public interface DiscoverView {
        void showDiscover(DiscoverBean bean);
        void showUser(DiscoverBean.UserWrapper bean);
    }
    /**
     * Declares its own loading pair, bargainLoading and closeBargainLoading, instead of extending
     * LoadingView. It has no showLoading or closeLoading.
     */
    public interface BargainView {
        void bargainViewSuccess(BargainResultBean.BargainBean bargainBean);
        void bargainViewFailure(String msg);
        void bargainLoading();
        void closeBargainLoading();

    }

    public interface ReplyView {
        void showError2(String errorInfo);
        void showTopic(Object ob);
    }

    /**
     * setUploadResult and setUploadVideoResult have identical signatures here and in
     * CommentUploadView, so one method each serves both. Every result carries a long id, which
     * lets the implementer match the outcome to the item it belongs to. Progress arrives as an int
     * through updateProgress.
     */
    public interface UploadView {
        void updateProgress(int value);
        void setResult(boolean isSuccess, CacheDynamicBean bean, long id);
        void setUploadResult(ArrayList<String> imgs, long id);
        void setUploadVideoResult(String videoUrl, String imgUrl, long id);
        void sendSuccess(boolean isSuccess, CommentListBean.Data bean, long id);
    }

    public interface CommentUploadView {
        void setUploadProgress(int value);
        void setUploadResult(ArrayList<String> imgs, long id);
        void setUploadVideoResult(String videoUrl, String imgUrl, long id);
        void againSendSuccess(long id, CommentListBean.Data data);
        void againSendFail(long id);
    }
    /**
     * setPromotion takes two MallPromotionBean values that are told apart only by position.
     * showData takes an untyped Object.
     */
    public interface MallChannelView {
        void setPromotion(MallPromotionBean promotion1, MallPromotionBean promotion2);
        void showData(Object object);
        void  setHomeGrid(int currentPostion, ArrayList<HomeGridBean> dataResult, String title);
        void  setChannelOther(ChannelOtherBean channelOtherBean);
        void  setAutoList(ArrayList<MallAutoBean> list);
        void  setManualList(ArrayList<MallManualBean> list);
    }
    /**
     * Only setHomeGridList and setHomeGridResult are abstract, so an implementer must define just
     * these two. The two default methods route into them.
     */
    public interface HomeGridListView {

        void setHomeGridList(List<HomeGridBean> data);
        void setHomeGridResult(boolean status ,boolean isLoadMore ,int currentPostion ,int code ,String outCome,String title);
        /**
         * Forwards all six arguments unchanged. For example, setSignResult(true, false, 2, 0,
         * "ok", "t") ends up as setHomeGridResult(true, false, 2, 0, "ok", "t"). An implementer
         * that must tell sign results apart has to override this default.
         */
        default void setSignResult(boolean status, boolean isLoadMore, int currentPostion, int code, String outCome, String title) { setHomeGridResult(status, isLoadMore, currentPostion, code, outCome, title); }
        /**
         * Forwards the list straight to setHomeGridList, so random products and the normal grid
         * list reach the same handler unless this method is overridden.
         */
        default void setRandomProducts(List<HomeGridBean> data) { setHomeGridList(data); }
    }
    /**
     * setContent(int, ArrayList<HomeGridBean>, String) has the same signature as in HomeGridView
     * and CouponEditView. A class implementing several of them satisfies all with one method.
     */
    public interface HomeGridContentView {
        void  setContent(int currentPostion, ArrayList<HomeGridBean> dataResult, String title);
    }
    public interface GroupTopicDetailView {
        void setGroupTopicDetail(GroupTopicDetailBean data);
    }
    /**
     * setLbsLogin receives longitude and latitude as strings. Both setCouponInfo and
     * setReceiveResult take a NoticeBean, so only the method called tells the implementer which
     * step the data belongs to.
     */
    public interface CouponScanView  {
        void setScanResult(ScanResultBean resultBean,String cmd);
        void setLbsLogin(String longitude,String latitude);
        void setCouponInfo(NoticeBean noticeBean);
        void setReceiveResult(NoticeBean noticeBean);

        void showErrorTip(String errorInfo);

    }

    /**
     * Twelve methods. showBasic, showQuantity and showDynamic each receive the whole
     * GoodsSingleDetailsBean, not a slice of it, and setThumbsUp reports the new state for a
     * single goodsId.
     */
    public interface GoodsDetailView {
        void showBasic(GoodsSingleDetailsBean data);
        void showQuantity(GoodsSingleDetailsBean data);
        void hideLoading();
        void showDynamic(GoodsSingleDetailsBean data);
        void showBouns(long bouns);
        void setCartCount(int cardText);
        void addCartStatus(boolean status,int cartCount,String meg);
        void showCouponList(SingleCouponResultBean resultBean);
        void topShowList(List<ShowItemBean> content);
        void showRecommendGoods(List<MallChannelsItemEntity> data, boolean isLoadAll, int LOAD_FLAG_ADD);
        void setThumbsUp(String goodsId, boolean isThumbsUp);
        void setThumbsInfo(ArrayList<ProductThumbsInfo> thumbsInfos);
    }
    public interface GoodsHeadView {
        void showHeadData(GoodsSingleDetailsBean data);

    }
    public interface CommentDisplayView {
        /**
         * The parameter is spelled fully qualified because the imported name CommentListBean
         * refers to life.bean.CommentListBean. These are two different types.
         */
        void displayCommentList(com.cyrivio.myhome.bean.CommentListBean commentListBean, boolean isRefresh);
        void showLoadMore(com.cyrivio.myhome.bean.CommentListBean commentListBean);
        void closeRefresh();
    }

    public interface BagView {
        /**
         * Passes an Android View through, together with the bag token, result bean, tag, number
         * and isSet flag, so the implementer receives the originating view along with the outcome.
         */
        void AddBag(boolean status, String bagToken, AddBagResultBean endResult, View firstView, String tag, int number, boolean isSet);
        void delBag(boolean status ,String msg);
        /**
         * The bag contents arrive as two lists of different types: FoodBean entries and
         * BagListResultBean.DownProduct entries.
         */
        void showBagList(List<FoodBean> bagFoodContent, List<BagListResultBean.DownProduct> cache_content);
        void modifyBag(String bagToken, int number, int position,String imgUrl);
    }
    public interface MenuListView {
        void showMenuList(MenuListResultBean menuListData);
    }
    public interface ShopListView {
        void setShopList(ArrayList<ShopDetailBean> shop);
    }
    /**
     * setAddResult here also carries an int count, so its signature differs from CartView's
     * setAddResult(boolean, String).
     */
    public interface CartSkuView {
        void setSkuRelated(GoodsSingleDetailsBean.Data data);
        void setAddResult(boolean status, int cartCount, String errorInfo);
        void setCartCount(int count);

    }
    public interface CouponEditView {
        void setContent(int currentPostion, ArrayList<HomeGridBean> dataResult, String title);
        void setDeleteResult(boolean status, int position);
        void setAddResult(boolean succes, int position);
    }

    public interface GroupPermissionView {
        void setGroupPermission(GroupPermissionBean data);
    }
    public interface GroupDetailView {
        void setGroupDetail(GroupDetailBean data);
    }
    /**
     * GroupHomeContentView, RaiseListView, PresaleListView and GroupListView put the list first
     * and then postType and total. GroupItemListView and GroupTopicMatchView put postType first,
     * so callers must follow each interface's own order.
     */
    public interface GroupHomeContentView {
        void setGroupHomeContent(ArrayList<GroupHomeContentItemBean> l, int postType, int total);
    }
    public interface RaiseListView {
        void setContent(List<RaiseItemBean> l, int postType, int total);
    }
    public interface PresaleListView {
        void setContent(List<PresaleItemBean> l, int postType, int total);
    }
    public interface GroupItemListView {
        void setContent(int postType, List<GroupItemBean> l, int total);
    }
    public interface GroupTopicMatchView {
        void setContent(int postType, List<GroupTopicMatchBean> l, int total);
    }
    public interface GroupListView {
        void setGroupList(List<GroupInfoBean> l, int postType, int total);
    }
    public interface GroupMemberView {
        void setCancelResult(boolean status, String msg);
        /**
         * A single call delivers the top list and the member list, both of GroupUserBean, along
         * with a count, the current user and the group info.
         */
        void setGroupMember(int postType, List<GroupUserBean> topList, List<GroupUserBean> memberList, int count, GroupUserBean currentUser, GroupInfoBean groupInfo);
        void setKickOutResult(boolean status, String msg);
    }
    public interface GroupApplyView {
        void setApplyResult(boolean b,String error,boolean isAdded);
    }
    public interface GroupExitView {
        void setExitResult(boolean b,String msg);
    }
    public interface TopicListView {

        void showActiveTopic(Object content);
        void showError(String errorInfo);
        void showArticleList(Object data);
        void showTop(Object data);
    }
    public interface GroupShareView {
        void setShareContent(GroupShareBean data);
    }
    /**
     * setValidateResult and setUpdateResult share the (boolean, String) shape, so only the method
     * called distinguishes the two outcomes.
     */
    public interface GroupJoinView {
        void setJoinMethod(ArrayList<GroupJoinMethodBean> data);
        void setValidateResult(boolean b,String msg);
        void setUpdateResult(boolean b,String msg);
    }


    public interface CommentListView {
        /**
         * The Data types here come from life.bean.CommentListBean, the imported name, not from the
         * bean-package class used by CommentDisplayView.
         */
        void setCommentPage(int page,List<CommentListBean.Data> l);
        void setRefreshComments(List<RefreshAsynContentBean.RefreshAsynBean> l);
        void setCommentsResult(boolean status,int commentCount,List<CommentListBean.Data> l);
        void setLoadMore(boolean isAll);
    }


    public interface HomeGridView {

        void setContent(int currentPostion, ArrayList<HomeGridBean> dataResult, String title);
    }
    public interface WelfareView {

        void setContent(WelfareBean bean);
    }
    public interface CategoryView {
        void setCategoryList(ArrayList<CategoryBean> list, String coverUrl, String jData, int currentPostion);
        /**
         * setProductList takes a setNull flag in addition to the position and the product list.
         */
        void setProductList(int currentPostion, ArrayList<HomeGridBean> dataResult,boolean setNull);
    }

    public interface ShowItemReplyView {
        void setCommentList(int currentPostion,int dataResult,List<LifeActiveItemBean> lightComment , int replyNumber);
        void setRelatedComments(int currentPostion, List<LifeCommentBean> dataResult, int count);
    }


    /**
     * All three setters share the position, count, list and title shape. They differ only in list
     * element type: MallChannelsItemEntity, LifeSelectItemBean or HpContentBean.
     */
    public interface LifeSelectView {

        void setChannelItems(int currentPostion,int count, ArrayList<MallChannelsItemEntity> dataResult, String title);
        void setSelectItems(int currentPostion, int count,ArrayList<LifeSelectItemBean> dataResult, String title);
        void setHpContent(int currentPostion, int count,ArrayList<HpContentBean> dataResult, String title);

    }
    public interface InviteDetailView {
        void setInviteDetail(InviteDetail bean);
        void setResult(boolean status, String info,String phone,String coupn,String money);
    }

    public interface AddResultView {
        void setAddResult(boolean isSuccess,String message);
    }

    public interface AsyncListView extends ContentListView{
        void refreshAsynList(List<RefreshAsynContentBean.RefreshAsynBean> asynList);
    }

    public interface InterestUserView {
        void setInterestUserList(int currentPostion, List<InterestUserBean> dataResult , int count, int interestCount);
        void setHotUserList(int currentPostion, List<InterestUserBean> dataResult , int count);
        void setBatchFollowResult(boolean status,String info);
    }

    /**
     * showList2, showTopComments2 and closeLoading2 are separate methods from ContentListView's
     * showList and showTopComments and from LoadingView's closeLoading. A class implementing these
     * interfaces together must define each one.
     */
    public interface DynamicDetailView {
        void showList2(Object list,boolean isLoadAll,boolean hasViewTop);
        void showTopComments2(ArrayList<DynamicDetailBean> list);
        void closeLoading2();
    }
    public interface InterestUserListView {
        void setUserList(int currentPostion, List<InterestUserBean> dataResult , int count);
    }

    /**
     * Takes the same RefreshAsynBean list as AsyncListView.refreshAsynList, but under a different
     * method name, so the two do not merge.
     */
    public interface DynamicRefreshView {
        void refreshDynamicData(List<RefreshAsynContentBean.RefreshAsynBean> asynList);
    }



    public interface BrandStoryView {
        /**
         * The error indicator isError is an int rather than a boolean.
         */
        void showBrandStory(BrandStoryBean info, int isError);
    }

    public interface CommentRefreshView {
        void closeRefresh();
        void refreshComment(boolean isSuccess,DynamicDetailBean bean);
        void showTop(Object dataInfo);
        /**
         * setPraiseList has the same signature as MomentView's, so one method serves both.
         */
        void setPraiseList(int currentPostion, List<LiteUserInfo> dataResult);
        void showErro(String erroInfo);
    }

    /**
     * closeReferesh here and in ShareContentView is a different method name from the closeRefresh
     * declared elsewhere in this class. A class implementing both kinds must define each.
     */
    public interface RefreshView {
        void loadFail(boolean outCome);
        void closeReferesh();
        void refresh(Object obj,boolean isLoadMore);
    }
    public interface MomentView {
        void setResult(boolean isSuccess, int flag, DynamicDetailBean bean);
        void setPraiseList(int currentPostion, List<LiteUserInfo> dataResult);
        void setMoment(DynamicDetailBean bean);
    }

    public interface ShareContentView {
        void loadMoreFail(String outCome);
        void showFail(String outcome);
        void closeReferesh();
        void showList(Object list,boolean isLoadAll);
        void showContent(Object list);

        /**
         * resultShareUrl(String) matches ShareUrlView's signature, so one method satisfies both.
         */
        void resultShareUrl(String url);
    }


    public interface SearchView {
        void setHintResult(ArrayList<SearchProductBean> result);
        void setHotResult(ArrayList<SearchProductBean> result);
        void setHistoryResult(ArrayList<SearchProductBean> products1);
        /**
         * Unlike the three list setters above it, resetHistoryResult reports a status together
         * with an id rather than a list of SearchProductBean.
         */
        void resetHistoryResult(boolean status, String id);


    }

    public interface BooleanView {
        void setEnabled(boolean enabled);
    }

    /**
     * Answer of a check whether content belongs to a group: the answer, the server's message
     * and the id the check was asked for.
     */
    public interface GroupResultView {
        void showResult(boolean result, String message, String id);
    }

    /**
     * Declares no methods, so implementing it adds no obligations.
     */
    public interface EmptyView2 {
    }

}

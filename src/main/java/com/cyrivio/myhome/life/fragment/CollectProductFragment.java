/*
 * Shows the user's favorited products as a paged list with pull-to-refresh, where swiping a row
 * left reveals share and delete actions. Requests go to FavoritePresenter, and results come back
 * through the setContent and setDeleteResult callbacks. Each list request carries the flag "all"
 * or "add", and setContent uses that flag to decide whether the adapter's rows are replaced or
 * appended. The total count from the latest response tells load-more whether to ask for another
 * page. onCreateView must run initList before initListeners, because the listeners attach to the
 * adapter and presenter that initList creates.
 */
package com.cyrivio.myhome.life.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.fragment.BaseFragment;
import com.cyrivio.myhome.life.feed.FavoritePresenter;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.manager.ShareUtils;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.swipe.SwipeMenu;
import com.cyrivio.myhome.view.swipe.SwipeMenuBridge;
import com.cyrivio.myhome.view.swipe.SwipeMenuCreator;
import com.cyrivio.myhome.view.swipe.SwipeMenuItem;
import com.cyrivio.myhome.view.swipe.SwipeMenuItemClickListener;
import com.cyrivio.myhome.view.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

//收藏商品列表
public class CollectProductFragment extends BaseFragment implements ViewCallbacks.CouponEditView {

    private SwipeMenuRecyclerView recyclerView;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private HomeGridAdapter adapter;
    /**
     * Created at the end of initList; the swipe-menu, refresh and load-more listeners all call
     * through it.
     */
    private FavoritePresenter presenter11;
    /**
     * Total number of favorites reported by the latest setContent; load-more asks for another page
     * only while the adapter holds fewer rows than this.
     */
    private int totalCount;


    //分享的时候用到的
    private SharePopup2 shareHelper;//分享辅助类
    //分享文案
    private  String shareTitle;//商品标题(分享文案)
    /**
     * These share fields are overwritten on every share tap, so they always hold the most recently
     * shared product.
     */
    private String shareHighlight;  //亮点文案(分享文案)
    private String shareImage;//分享图片
    private String shareUrl;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_collect_product, null);
        activity = getActivity();
        refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refreshCollect);
        recyclerView = (SwipeMenuRecyclerView) inflate.findViewById(R.id.rvCollect);

        BaseActivity baseActivity = (BaseActivity) getActivity();
        // The host activity must be a BaseActivity, because the cast here fails otherwise; the
        // popup is built on this fragment's root view.
        shareHelper = new SharePopup2(baseActivity, inflate, 0);
        shareHelper.setPageName("product_collect_list");
        shareHelper.hideBottomArea();
        initList();

        initListeners();

        return inflate;
    }

    /**
     * 商品容器
     */
    private void initList() {
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true, (int) ResourceHelper.getDimension(R.dimen.dp40), (int) ResourceHelper.getDimension(R.dimen.dp80));
        recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
        // Starts with no data; rows arrive later through setContent.
        adapter = new HomeGridAdapter(null);
        //设置滑动相关参数
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // Handles a tap on a swipe-menu button for a list row.
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closes and resets the open menu before acting, so the row is not left swiped
                // open behind the share popup.
                menuBridge.closeMenu();
                menuBridge.resetMenu();
                int pos = menuBridge.getAdapterPosition();
                // Index of the tapped button within the menu; swipeMenuCreator adds share first
                // and delete second, which gives the 0 and 1 tested below.
                int targetType = menuBridge.getPosition();
                ArrayList<HomeGridBean> beans = (ArrayList<HomeGridBean>) adapter.getData();
                if (beans != null && beans.size() > 0) {
                    // A stale position is only logged; nothing is shared or deleted.
                    if (pos >= 0 && pos < beans.size()) {
                        // 0: 分享, 1: 删除
                        if (targetType == 0) {
                            HomeGridBean bean = beans.get(pos);
                            shareTitle = bean.getTitle();
                            shareHighlight = bean.getHightlight();
                            shareImage = bean.getShareImg();
                            shareUrl = bean.getShareUrl();
                            CommonViewHelper.showToastById(activity, R.string.btn_share);
                            // The highlight text is the share body, and the title is used when the
                            // highlight is empty. For example, a highlight of "" and a title of
                            // "Lamp" share "Lamp".
                            String shareContent = TextUtils.isEmpty(shareHighlight) ? shareTitle : shareHighlight;
                            shareHelper.showShareList(shareUrl, shareImage, shareTitle, shareContent, 0);
                            // Stores the URL and the product id as the current share target in
                            // ShareUtils' static fields before the popup is shown.
                            ShareUtils.content = shareUrl;
                            ShareUtils.setShareTarget(10, bean.getProductId()+"");
                            shareHelper.show3();
                        } else if (targetType == 1) {
                            HomeGridBean bean = beans.get(pos);
                            String id = bean.getProductId();
                            // The row position is passed along and comes back in setDeleteResult,
                            // which removes the row at that index.
                            presenter11.deleteFavorite("10", id,pos);
                        }
                    } else {
                        LogUtil.info("超出范围啦，pos=" + pos);
                    }

                } else {
                    CommonViewHelper.showToastFromActivity(activity,"没数据啦" );
                }
            }
        });
        recyclerView.addItemDecoration(new SectionDecoration() {

            @Override
            public SectionStyle getSectionStyle(int index) {
                // Every section gets the same 8dp white gap above it.
                SolidSectionStyle style = new SolidSectionStyle();
                style.top = (int) ResourceHelper.getDimension(R.dimen.dp8);
                style.color = Color.WHITE;
                return style;
            }
        });
        recyclerView.setAdapter(adapter);

        //加载数据
        refreshLayout.setRefreshing(true);
        // The spinner is turned on just before the first "all" request, and setContent turns it
        // off.
        presenter11 = new FavoritePresenter(this);
        presenter11.getList("10","all");

    }


    /**
     * 初始化列表监听
     */
    private  void  initListeners(){
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh uses "all", so the response replaces the whole list.
                presenter11.getList("10","all");
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Another page is requested only when the list is non-empty and below the total.
                // For example, 20 loaded of 35 sends "add", and 35 of 35 ends loading.
                if (presenter11 != null && adapter.getData().size() > 0 && adapter.getData().size() < totalCount) {
                    refreshLayout.setRefreshing(true);
                    presenter11.getList("10","add");
                } else {
                    // With more than 6 rows the end footer is shown; shorter lists pass true,
                    // which hides the footer.
                    if (adapter.getData().size() > 6) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                }
            }
        }, recyclerView);

        //进入商品详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter mAdapter, View view, int position) {

                // Opens the product detail page; appending "" turns the product id into a String.
                GoodsSingleDetailActivity.Companion.start(adapter.getItem(position).getProductId()+"","",activity);
            }
        });
    }


    /**
     * 商品侧滑菜单实现
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The empty-state view gets no menu, so it cannot be swiped.
            if (viewType != BaseQuickAdapter.EMPTY_VIEW) {
                int menuWidth = DensityUtil.dpToPx(activity, 60);
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity)
                        .setBackground(ResourceHelper.getColor(R.color.color_main_red))
                        .setTitle(ResourceHelper.getString(R.string.text_delete))
                        .setTitleColor(Color.WHITE)
                        .setTitleSize(13)
                        .setWidth(menuWidth)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                SwipeMenuItem shareItem = new SwipeMenuItem(activity)
                        .setBackground(ResourceHelper.getColor(R.color.color_collect_bg))
                        .setTitle(ResourceHelper.getString(R.string.btn_share))
                        .setTitleColor(Color.WHITE)
                        .setTitleSize(14)
                        .setWidth(menuWidth)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                // The order of these two calls sets the button indexes the click listener relies
                // on: share is 0 and delete is 1.
                rightMenu.addMenuItem(shareItem);
                rightMenu.addMenuItem(deleteItem);
            }
        }
    };




    //====================删除结果
    @Override
    public void setDeleteResult(boolean flag,int position) {
        // The spinner stops whether or not the delete succeeded.
        refreshLayout.setRefreshing(false);
        if(flag){
            adapter.remove(position);
            // When the last row is removed, the empty view takes its place.
            if( adapter.getData().size() == 0) {
               showEmptyView();
            }
        }
    }

    /**
     * Add results are ignored on this screen.
     */
    @Override
    public void setAddResult(boolean flag, int type) {
    }

    //===================获取数据
    @Override
    public void setContent(int total, ArrayList<HomeGridBean> beans, String flag) {
        // Finishes the load-more footer before the data changes, so a later scroll can trigger
        // load-more again.
        adapter.loadMoreComplete();
        totalCount = total;
        if (beans != null && beans.size() > 0) {
            int size = beans.size();
            for (int i = 0; i < size; i++) {
                // Every bean is forced to item type 1, so HomeGridAdapter renders all of them with
                // the same row type.
                beans.get(i).setItemType(1);
            }


            if ("all".equals(flag)) {//第一次获取，adapter全部set
                adapter.setNewData(beans);
            } else {
                //分页加载，adapter添加数据
                adapter.addData(beans);
            }
        } else {
            // An empty first page clears the list and shows the empty view; an empty "add" page
            // only ends load-more.
            if ("all".equals(flag)) {
                adapter.setNewData(null);
                showEmptyView();
            } else {
                adapter.loadMoreEnd();
            }
        }
        refreshLayout.setRefreshing(false);
    }


    private void showEmptyView() {
        // A new empty view is inflated on each call and handed to the adapter.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_dd_empty_new, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(params);
        TextView tvDDEmpty = (TextView) emptyView.findViewById(R.id.tvDDEmpty);

        // Without network the message is the network error string, so the user is not told the
        // list is empty when it could not load.
        if (AppSettingsHelper.isNetworkAvailable((Context) activity)) {
            tvDDEmpty.setText("还没有商品哟～");
        } else {
            tvDDEmpty.setText(R.string.error_network);
        }
        adapter.setEmptyView(emptyView);

    }









}

/*
 * Runs a pull-to-refresh welfare screen: a RecyclerView of promotion cards under a header with the
 * balance, the coupon count and invite, sign-in and show cards. onCreateView inflates the layouts
 * and then calls initViews, initData and bindListeners in that order. Each refresh turns the
 * spinner on and calls WelfarePresenter.loadWelfare, and setContent turns it off while filling the
 * header cards and replacing the list. Header amounts and sign state are read from values stored
 * through SpUtils2 in refreshAmounts. Sign-in results arrive in setHomeGridResult, which shows the
 * shared DailySignDialog and posts the signed state on the RxBus, and setHomeGridList fills that
 * dialog with products.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.CouponListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.presenter.SignPresenter;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.ShowListActivity;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.FriendInviteActivity;
import com.cyrivio.myhome.me.IntegralGetIntroduceActivity;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.welfare.bean.PromotionCard;
import com.cyrivio.myhome.welfare.bean.WelfareBean;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.view.dialog.DailySignDialog;
import com.cyrivio.myhome.welfare.adapter.PromotionCardAdapter;
import com.cyrivio.myhome.welfare.presenter.WelfarePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利页面的碎片页面。
 */
@Deprecated
@NBSInstrumented
public class WelfareFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,
		ViewCallbacks.HomeGridListView, ViewCallbacks.WelfareView{
	private SwipeRefreshLayout refreshLayout;
	private BaseRecyclerView recyclerView;
	private Activity activity;
	/**
	 * Holds the promotion cards; the welfare header is attached as its header view, so adapter
	 * position 0 is the header.
	 */
	private PromotionCardAdapter welfareAdapter;

	// 签到弹窗
	private DailySignDialog.DailySignBuilder signDialog;
	private SignPresenter signPresenter;
	private WelfarePresenter welfarePresenter;

	// 头部视图及控件
	private View layoutMoney;
	private View layoutCoupon;
	private TextView tvMoney;
	private TextView tvCoupon;

	private View layoutInvite;
	private View layoutSign;
	private View layoutShow;

	private TextView tvInvite;
	private TextView tvInviteTip;
	private TextView btnInvite;

	private TextView tvSign;
	private TextView tvSignTip;
	private TextView btnSign;

	private TextView tvShow;
	private TextView tvShowTip;
	private TextView btnShow;

	/**
	 * Gap in pixels around each card, computed from 15dp in initViews.
	 */
	private int itemSpacing;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = this.getActivity();

		loadDataIfReady(true);

		View root = inflater.inflate(R.layout.fragment_order, null);
		View header = inflater.inflate(R.layout.layout_welfare_header, null);

		// Order matters: initData reads tvMoney and refreshLayout, and bindListeners needs the
		// header views and the adapter, all of which initViews sets.
		initViews(root, header);
		initData();
		bindListeners();

		return root;
	}

	private void initViews(View root,View header) {
		refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refreshLayout);
		refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
		refreshLayout.setProgressViewOffset(true, (int) ResourceHelper.getDimension(R.dimen.progress_offest_start), (int)ResourceHelper.getDimension(R.dimen.progress_offest_end));
		recyclerView = (BaseRecyclerView) root.findViewById(R.id.recyclerView);
		// The list's own reload trigger runs the same refresh as a swipe.
		recyclerView.setReloadListener(new RefreshListener() {
			@Override
			public void onRefresh() {
				WelfareFragment.this.onRefresh();
			}
		});

		layoutMoney = header.findViewById(R.id.layoutWelfareMoney);
		layoutCoupon = header.findViewById(R.id.layoutWelfareCoupon);
		tvMoney = (TextView) header.findViewById(R.id.tvWelfareMoney);
		tvCoupon = (TextView) header.findViewById(R.id.tvWelfareCoupon);

		layoutInvite = header.findViewById(R.id.layoutWelfareInvite);
		tvInvite = (TextView) header.findViewById(R.id.tvWelfareInvite);
		tvInviteTip = (TextView) header.findViewById(R.id.tvWelfareInviteTip);
		btnInvite = (TextView) header.findViewById(R.id.btnWelfareInvite);

		layoutSign = header.findViewById(R.id.layoutWelfareSign);
		tvSign = (TextView) header.findViewById(R.id.tvWelfareSign);
		tvSignTip = (TextView) header.findViewById(R.id.tvWelfareSignTip);
		btnSign = (TextView) header.findViewById(R.id.btnWelfareSign);

		layoutShow = header.findViewById(R.id.layoutWelfareShow);
		tvShow = (TextView) header.findViewById(R.id.tvWelfareShow);
		tvShowTip = (TextView) header.findViewById(R.id.tvWelfareShowTip);
		btnShow = (TextView) header.findViewById(R.id.btnWelfareShow);

		// Starts with no data; setContent supplies the cards later.
		welfareAdapter = new PromotionCardAdapter(null);
		welfareAdapter.setHeaderView(header);
		welfareAdapter.setEnableLoadMore(true);

		recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
		// Converted once so the decoration reuses the same pixel value for every row.
		itemSpacing = DensityUtil.dpToPx(activity, 15.0f);
		recyclerView.addItemDecoration(new SectionDecoration() {
			@Override
			public SectionStyle getSectionStyle(int position) {
				SolidSectionStyle result = new SolidSectionStyle();
				// 除头部外的条目留出间距
				if (position > 0) {
					// Position 0 is the header, which gets no gap; every card gets left, right and
					// bottom gaps of itemSpacing.
					result.left = itemSpacing;
					result.right = itemSpacing;
					result.bottom = itemSpacing;
				}

				// 0 is the fully transparent ARGB color, so the gaps show whatever lies behind the
				// list.
				result.color = 0;
				return result;
			}
		});

		recyclerView.setAdapter(welfareAdapter);
	}

	private void initData() {
		// Both presenters receive this fragment as their view; welfarePresenter is assigned before
		// onRefresh, whose posted runnable calls it.
		signPresenter = new SignPresenter(this);
		refreshAmounts();
		welfarePresenter = new WelfarePresenter(this);
		onRefresh();
	}

	@Override
	public void onRefresh() {
        // Posting defers the spinner and the load until the refresh layout's message queue runs,
        // so a call from initData does its work once the view is attached. The spinner stays on
        // until setContent turns it off.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                welfarePresenter.loadWelfare();
                // Only a MainActivity host also refreshes user info; any other host just reloads
                // the list.
                if(WelfareFragment.this.activity instanceof MainActivity){
                    ((MainActivity)WelfareFragment.this.activity).updateUserInfo();
                }
            }
        });
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(this);

		// Only the money and coupon blocks and the three buttons get clicks; taps elsewhere on the
		// invite, sign and show cards are not handled here.
		layoutMoney.setOnClickListener(this);
		layoutCoupon.setOnClickListener(this);

		btnInvite.setOnClickListener(this);
		btnSign.setOnClickListener(this);
		btnShow.setOnClickListener(this);

		welfareAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
				// Cards reach the adapter from setContent already filtered by canShow.
				PromotionCard card = (PromotionCard) welfareAdapter.getItem(position);
				String url = card.getLinkUrl();
				// url解析处理
				Intent intent = new AppProtocolRouter(activity).getIntentFromString(url);
				// A link the router cannot turn into an app intent opens as a web page in
				// H5DetailsActivity under the h5Url extra.
				if (intent == null) {
					startActivity(new Intent(activity, H5DetailsActivity.class).putExtra("h5Url", url));
				} else {
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Each of the five actions needs a login; logged-out taps all go to startSplashDefault
		// instead.
		switch (v.getId()) {
			case R.id.layoutWelfareCoupon:
				if (AppSettingsHelper.isLoggedIn()) {
					startActivity(new Intent(activity, CouponListActivity.class));
				} else {
					AppSettingsHelper.startSplashDefault(activity);
				}
				break;
			case R.id.layoutWelfareMoney:
				if (AppSettingsHelper.isLoggedIn()) {
					startActivity(new Intent(activity, IntegralGetIntroduceActivity.class));
				} else {
					AppSettingsHelper.startSplashDefault(activity);
				}
				break;
			case R.id.btnWelfareInvite:
				if (AppSettingsHelper.isLoggedIn()) {
					startActivity(new Intent(activity, FriendInviteActivity.class));
				} else {
					AppSettingsHelper.startSplashDefault(activity);
				}
				break;
			case R.id.btnWelfareSign:
				if (AppSettingsHelper.isLoggedIn()) {
					// Nothing is shown here; the sign dialog opens only when setHomeGridResult is
					// called.
					signPresenter.loadSignInfo();
				} else {
					AppSettingsHelper.startSplashDefault(activity);
				}
				break;
			case R.id.btnWelfareShow:
				if (AppSettingsHelper.isLoggedIn()) {
					startActivity(new Intent(activity, ShowListActivity.class));
				} else {
					AppSettingsHelper.startSplashDefault(activity);
				}
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 刷新头部余额/优惠卷等数据
	 */
	public void refreshAmounts() {
		// Before initViews has run the header views are unset, so early calls return without
		// effect.
		if (tvMoney == null) {
			return;
		}
		// 福利余额
        if (AppSettingsHelper.isLoggedIn()) { // 已登录
			// Balance and sign state come from values stored under bonus and user_sign; the
			// default 0 makes an unset balance show as zero.
			String moneyS = SpUtils2.getValue(activity, "bonus", 0).toString();
			int balance = Integer.parseInt(moneyS);
			// 处理福利余额
            String moneyStr = PriceFormatter.formatTenths(balance);

            // Offsets are taken in moneyStr but applied to the formatted text, so they only line
            // up when text_welfare_money starts with the amount. If formatTenths gives "12.5",
            // spanIndex is 2 and the dot, decimals and any trailing words draw at 0.56 size; for
            // "12" it is also 2 and only the text after the number shrinks.
            int spanIndex;
            if (moneyStr.contains(".")) {
                spanIndex = moneyStr.indexOf(".");
            } else {
                spanIndex = moneyStr.length();
            }
            SpannableString spannable = new SpannableString(String.format(ResourceHelper.getString(R.string.text_welfare_money),moneyStr));
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.56f);
            spannable.setSpan(sizeSpan, spanIndex, spannable.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMoney.setText(spannable);

            // 签到按钮状态
            String signStr = SpUtils2.getValue(activity, "user_sign","").toString();
            // Only the exact string "true" counts as signed; an unset value falls to the unsigned
            // style.
            if ("true".equals(signStr)) {
                btnSign.setText(R.string.btn_signed);
                btnSign.setBackgroundResource(R.drawable.bg_welfare_signed_btn);
            } else {
                btnSign.setText(R.string.btn_sign);
                btnSign.setBackgroundResource(R.drawable.bg_welfare_sign_btn);
            }

            // 优惠券余额
            String couponStr = SpUtils2.getValue(activity, "ticket_num",0).toString();
            SpannableString couponSpannable = new SpannableString(String.format(ResourceHelper.getString(R.string.text_welfare_coupon), couponStr));
            // The count keeps full size and the text after it shrinks: with ticket_num 3 the span
            // starts at offset 1, assuming the format string begins with the count.
            couponSpannable.setSpan(new RelativeSizeSpan(0.56f),couponStr.length(),couponSpannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCoupon.setText(couponSpannable);
        } else { // 未登录
			// Logged out, the balance is formatted from zero and the button always shows the
			// unsigned style, while the coupon count is still read from storage.
			String moneyStr = PriceFormatter.formatTenths(0);
			int spanIndex;
			if (moneyStr.contains(".")) {
				spanIndex = moneyStr.indexOf(".");
			} else {
				spanIndex = moneyStr.length();
			}
			SpannableString spannable = new SpannableString(String.format(ResourceHelper.getString(R.string.text_welfare_money),moneyStr));
			RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.56f);
			spannable.setSpan(sizeSpan, spanIndex, spannable.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvMoney.setText(spannable);

			// 签到按钮状态
			btnSign.setText(R.string.btn_sign);
			btnSign.setBackgroundResource(R.drawable.bg_welfare_sign_btn);

			// 优惠券余额
			String couponStr = SpUtils2.getValue(activity, "ticket_num",0).toString();
			SpannableString couponSpannable = new SpannableString(String.format(ResourceHelper.getString(R.string.text_welfare_coupon), couponStr));
			couponSpannable.setSpan(new RelativeSizeSpan(0.56f),couponStr.length(),couponSpannable.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvCoupon.setText(couponSpannable);
        }
    }

	/**
	 * 签到成功后弹出提示，更新福利余额
	 */
	@Override
	public void setHomeGridResult(boolean needShow, boolean didSign, int continuousDays, int bonus, String singsuccessTitle, String singsuccessText) {
		// needShow is a fresh sign-in: it shows the dialog, marks the button signed, redraws the
		// balance from storage and broadcasts. didSign alone skips the balance redraw; with both
		// false nothing happens.
		if(needShow){ // 弹窗显示签到结果，更新福利余额
			showSignDialog(needShow, didSign, continuousDays, bonus,singsuccessTitle,singsuccessText);
			btnSign.setText(R.string.btn_signed);
			btnSign.setBackgroundResource(R.drawable.bg_welfare_signed_btn);
			// A stored bonus that is not an integer string throws here; the failure is reported
			// under the dailySign tag and logged, and the old balance text stays.
			try {
				String moneyStr = PriceFormatter.formatTenths(Integer.parseInt(SpUtils2.getValue(activity, "bonus", 0).toString()));

				int spanIndex;
				if (moneyStr.contains(".")) {
					spanIndex = moneyStr.indexOf(".");
				} else {
					spanIndex = moneyStr.length();
				}
				SpannableString spannable = new SpannableString(String.format(ResourceHelper.getString(R.string.text_welfare_money)
						, moneyStr));
				RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.56f);
				spannable.setSpan(sizeSpan, spanIndex, spannable.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tvMoney.setText(spannable);
			}catch (Exception e){
				ErrorReporter.reportWithTag("catch", e, "dailySign");
				LogUtil.warn(e.toString());
			}

			//广播通知其他页面更新签到状态
			BusObject.FeedTopModuleStatus status = new BusObject.FeedTopModuleStatus();
			status.setSingIn(true);
			status.setPerfectUserInfo(true);
			// Posted on the feed_top_module tag with both the sign-in and user-info flags set to
			// true.
			RxBus.get().post("feed_top_module", status);
		} else if (didSign){
			showSignDialog(needShow, didSign, continuousDays, bonus,singsuccessTitle,singsuccessText);
			btnSign.setText(R.string.btn_signed);
			btnSign.setBackgroundResource(R.drawable.bg_welfare_signed_btn);
			//广播通知其他页面更新签到状态
			BusObject.FeedTopModuleStatus status = new BusObject.FeedTopModuleStatus();
			status.setSingIn(true);
			status.setPerfectUserInfo(true);
			RxBus.get().post("feed_top_module", status);
		}
	}

	/**
	 * 显示签到弹窗与刷新动画
	 * @param needShow
	 * @param didSign
	 * @param days
	 * @param coins
	 */
	private void showSignDialog(boolean needShow, boolean didSign, int days, int coins,String singsuccessTitle,String singsuccessText){
		if (needShow || didSign) {
			// The dialog is built once and reused by later calls; its refresh action restarts the
			// animation and asks for another batch of random products.
			if (signDialog == null) {
				signDialog = new DailySignDialog.DailySignBuilder(activity)
						.setCancelable(false)
						.setRefreshListener(new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								signDialog.startRefreshAnimation();
								signPresenter.loadRandomProducts();
							}
						})
						.create2();
			}

			if (needShow) {// 首次签到成功时的提示
				signDialog.updateTitle(singsuccessTitle)
						.updateSubTitle(singsuccessText)
						.show();
				// The animation starts after show(); setHomeGridList stops it when the random
				// products arrive.
				signDialog.startRefreshAnimation();
				signPresenter.loadRandomProducts();
				// A fresh sign-in also reloads the welfare list and, in a MainActivity host, the
				// user info.
				welfarePresenter.loadWelfare();
				if(activity instanceof MainActivity){
					((MainActivity)activity).updateUserInfo();
				}
			} else if (didSign) {// 已签到过时的提示
				String title ;
				// Blank or placeholder server texts fall back to title_signed filled with the
				// streak length, and to a fixed subtitle.
				if(!ValidationUtils.isNotNullOrPlaceholder(singsuccessTitle)){
					title = String.format(ResourceHelper.getString(R.string.title_signed), days);
				} else {
					title = singsuccessTitle;
				}
				String subTitle ;
				if(!ValidationUtils.isNotNullOrPlaceholder(singsuccessText)){
					subTitle =  "去社区看看今天的新鲜事吧";
				} else {
					subTitle = singsuccessText;
				}
				signDialog.updateTitle(title)
						.updateSubTitle(subTitle)
						.show();
				signDialog.startRefreshAnimation();
				signPresenter.loadRandomProducts();
			}
		}
	}

	/**
	 * 更新签到弹窗商品信息，并停止刷新动画
	 * @param products 商品信息
	 */
	@Override
	public void setHomeGridList(List<HomeGridBean> products) {
		// Products only fill the sign dialog, so without one they are dropped.
		if (signDialog == null) {
			return;
		}
		// Arriving products end whichever refresh animation is running, whether from a first
		// sign-in, a repeat sign or the dialog's refresh action.
		signDialog.stopRefreshAnimation();
		signDialog.setProducts(products).show();
	}

	/**
	 * 显示福利列表内容
	 * @param show
	 */
	@Override
	public void setContent(WelfareBean show) {
		// 停止加载
		refreshLayout.setRefreshing(false);
		// The load-more state ends on every call, including a null result.
		welfareAdapter.loadMoreComplete();
		if (show != null) {
			WelfareBean.TopCard invite = show.getInvite();
			// Each of the three top cards is hidden when absent or when canShow is false, and
			// otherwise takes its title and description.
			if (invite == null || !invite.canShow()) {
				layoutInvite.setVisibility(View.GONE);
			} else {
				layoutInvite.setVisibility(View.VISIBLE);
				tvInvite.setText(invite.getTitle());
				tvInviteTip.setText(invite.getDescribe());
			}

			WelfareBean.TopCard sign = show.getSign();
			if (sign == null || !sign.canShow()) {
				layoutSign.setVisibility(View.GONE);
			} else {
				layoutSign.setVisibility(View.VISIBLE);
				tvSign.setText(sign.getTitle());
				tvSignTip.setText(sign.getDescribe());
			}

			WelfareBean.TopCard mineShow = show.getShow();
			if (mineShow == null || !mineShow.canShow()) {
				layoutShow.setVisibility(View.GONE);
			} else {
				layoutShow.setVisibility(View.VISIBLE);
				tvShow.setText(mineShow.getTitle());
				tvShowTip.setText(mineShow.getDescribe());
			}

			ArrayList<PromotionCard> welfares = new ArrayList<>();
			ArrayList<PromotionCard> welfareList = show.getWelfare();
			// Keeps the server order but drops cards whose canShow is false; an absent or empty
			// list yields an empty list, which still replaces the old cards.
			if (welfareList != null && welfareList.size() > 0) {
				int size = welfareList.size();
				for (int i = 0; i < size; i++) {
					PromotionCard card = welfareList.get(i);
					if (card.canShow()) {
						welfares.add(card);
					}
				}
			}
			welfareAdapter.setNewData(welfares);
		} else {
			// A null bean hides the top cards and shows the empty view, but leaves the current
			// cards in the adapter.
			layoutInvite.setVisibility(View.GONE);
			layoutSign.setVisibility(View.GONE);
			layoutShow.setVisibility(View.GONE);

			// 空视图
			recyclerView.showEmptyDefault();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Passes getPageName() to WhApplication.setPrepageName only when the fragment becomes
		// hidden.
		if(hidden){
			WhApplication.setPrepageName(getPageName());
		}
	}
}

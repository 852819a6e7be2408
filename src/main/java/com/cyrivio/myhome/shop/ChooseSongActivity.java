/*
 * Lists a store's songs through StoreMediaPresenter, with pull-to-refresh and paged loading. A
 * song request runs as a chain of callbacks. setWaitCount stores the queue length and asks for the
 * cost, and setNeedBouns stores the cost and opens the request sheet. The sheet's button calls the
 * presenter's chooseSong, and the chooseSong callback reports the outcome and reloads the coins.
 * The coins come from showBouns, which is loaded at start only for a logged-in user and after each
 * successful request, so a sheet shown before they arrive works with 0.
 */
package com.cyrivio.myhome.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.IntegralGetIntroduceActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.adapter.MediaAdapter;
import com.cyrivio.myhome.shop.bean.MediaResultBean;
import com.cyrivio.myhome.shop.presenter.StoreMediaPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.PriceFormatter;

import java.util.List;

/**
 * 点歌: the store's songs ("store_id"; "1" is the store's status, 1 = open), 20 a page. A tap on
 * 点歌 asks how many requests wait before it and what it costs, then shows the request sheet
 * (queue place, cost, the user's coins); its button books the song, which then plays in turn.
 */
public class ChooseSongActivity extends BaseActivity implements ViewCallbacks.SongView {
    Context context = this;
    StoreMediaPresenter presenter;
    SwipeRefreshLayout refreshLayout;

    private MediaAdapter adapter;
    private RecyclerView songList;
    /**
     * Any value other than 1 disables the sheet's button, whatever the coins are.
     */
    private int storeStatus;
    /**
     * The total last reported through setLoadMoreData. loadMore reuses it after each page.
     */
    private int total;
    /**
     * Stays 0 until showBouns runs, so with no coin data any positive cost shows as not enough.
     */
    private long coins;
    private long frozenCoins;
    private int waitCount;
    private int cost;
    /**
     * The song the sheet books. Both setWaitCount and setNeedBouns overwrite it, so the button
     * always sends the latest song.
     */
    private String pendingMediaHash;
    private PopupWindow tipsPopup;
    private View tipsView;
    private TextView sequenceInfoView;
    private TextView coinTipView;
    private SuperTextView sureButton;
    private View maskView;

    @Override
    public int getLayout() {
        return R.layout.activity_choose_song;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setTitleText(getString(R.string.shop_song_list));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The store status comes from the extra "1" and defaults to 1, meaning open, when the
        // extra is absent.
        storeStatus = getIntent().getIntExtra("1", 1);
        maskView = findViewById(R.id.mLayerView);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        songList = (RecyclerView) findViewById(R.id.recyclerView);
        songList.setLayoutManager(new WhLinearLayoutManager(this));
        adapter = new MediaAdapter(R.layout.item_choose_song, null);
        songList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new ChooseSongItemChildClickListener(this));
        // Refresh and load-more both go through loadSongs and differ only in the flag.
        adapter.setOnLoadMoreListener(() -> presenter.loadSongs(false), songList);
        refreshLayout.setOnRefreshListener(() -> presenter.loadSongs(true));

        // The listeners above read presenter when they run, not when they are set. The first load
        // is posted to run after onCreate, so presenter exists by then.
        presenter = new StoreMediaPresenter(getIntent().getStringExtra("store_id"), this);
        refreshLayout.post(new ChooseSongRefreshTask(this));
        // Coins are loaded only for a logged-in user. Otherwise they stay 0 and every paid request
        // shows as short.
        if (AppSettingsHelper.isLoggedIn()) {
            presenter.loadBonus();
        }
    }

    // ---- the list ----

    @Override
    @SuppressWarnings("unchecked")
    public void refreshList(Object contents) {
        adapter.setNewData((List<MediaResultBean.MediaItemBean>) contents);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadMore(Object contents) {
        List<MediaResultBean.MediaItemBean> songs = (List<MediaResultBean.MediaItemBean>) contents;
        // A null or empty page ends paging and leaves the list as it is.
        if (songs == null || songs.isEmpty()) {
            adapter.loadMoreEnd();
            return;
        }
        adapter.addData(songs);
        // Reuses the last total. For example, with a total of 45, three pages give 40 < 45, so
        // paging goes on; a fourth page of 5 reaches 45 and ends it.
        setLoadMoreData(total);
    }

    @Override
    public void setLoadMoreData(int total) {
        this.total = total;
        if (adapter.getData().size() >= total) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showEmpty() {
        // Clears the list before the empty message.
        adapter.setNewData(null);
        toast(getString(R.string.store_song_empty));
    }

    @Override
    public void showErro(String error) {
        toast(error);
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }

    // ---- a request: wait count, cost, the sheet, the booking ----

    @Override
    public void setWaitCount(int waitCount, String mediaHash) {
        // First step of a request: it keeps the queue length and asks the cost for the same song.
        this.waitCount = waitCount;
        pendingMediaHash = mediaHash;
        presenter.loadNeedBonus(mediaHash);
    }

    @Override
    public void setNeedBouns(int cost, String mediaHash) {
        this.cost = cost;
        pendingMediaHash = mediaHash;
        showTipsPopup();
    }

    @Override
    public void showBouns(long coins, long frozenCoins) {
        this.coins = coins;
        this.frozenCoins = frozenCoins;
    }

    private void showTipsPopup() {
        // The sheet is inflated once and reused. Its listeners read coins, cost and
        // pendingMediaHash when clicked, so they act on the latest values.
        if (tipsView == null) {
            tipsView = getLayoutInflater().inflate(R.layout.window_choose_song_tips, null);
            sequenceInfoView = (TextView) tipsView.findViewById(R.id.tvSequenceInfo);
            coinTipView = (TextView) tipsView.findViewById(R.id.tvTips);
            sureButton = (SuperTextView) tipsView.findViewById(R.id.btnSure);
            sureButton.setOnClickListener(v -> {
                if (pendingMediaHash != null) {
                    presenter.chooseSong(pendingMediaHash);
                }
            });
            coinTipView.setOnClickListener(v -> {
                // The coin tip opens the coin help screen only when the user is short.
                if (coins - cost < 0) {
                    startActivity(new Intent(this, IntegralGetIntroduceActivity.class));
                }
            });
        }
        // A wait of 0 or 1 plays next. A wait of 3, for example, reads 将在 3 首之后播放.
        if (waitCount == 0 || waitCount == 1) {
            sequenceInfoView.setText("点歌成功后，将在下一首播放");
        } else {
            sequenceInfoView.setText("点歌成功后，将在 " + waitCount + " 首之后播放");
        }
        coinTipView.setText("本次预定 " + cost + " 果币");
        // Colour, text and button state are set on both branches because the sheet is reused, so a
        // red shortfall from an earlier song doesn't carry over.
        coinTipView.setTextColor(ContextCompat.getColor(this, R.color.home_item_content));
        // For example, 5 coins against a cost of 8 is short. Frozen coins are then shown as well,
        // formatted by formatTenths.
        if (coins - cost < 0) {
            if (frozenCoins > 0) {
                coinTipView.setText("果币不足(已冻结 " + PriceFormatter.formatTenths(frozenCoins) + " 果币) ，点击查看 如何赚果币");
            } else {
                coinTipView.setText("果币不足，点击查看 如何赚果币");
            }
            coinTipView.setTextColor(ContextCompat.getColor(this, R.color.color_main_red));
            sureButton.setText("果币不足");
            sureButton.setSolid(ContextCompat.getColor(this, R.color.line_account));
            sureButton.setEnabled(false);
        } else {
            sureButton.setText(cost + "果币 预定");
            sureButton.setSolid(ContextCompat.getColor(this, R.color.main_tab_sel));
            sureButton.setEnabled(true);
        }
        // Checked last, so a closed store disables the button even when the coins are enough.
        if (storeStatus != 1) {
            sureButton.setText("店铺休息中");
            sureButton.setSolid(ContextCompat.getColor(this, R.color.line_account));
            sureButton.setEnabled(false);
        }
        maskView.setVisibility(View.VISIBLE);
        // The popup is created once. Dismissing it hides the mask that was shown just above.
        if (tipsPopup == null) {
            tipsPopup = new PopupWindow(tipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsPopup.setAnimationStyle(R.style.popup_window_anim);
            tipsPopup.setBackgroundDrawable(new ColorDrawable());
            tipsPopup.setFocusable(true);
            tipsPopup.setOutsideTouchable(true);
            tipsPopup.setOnDismissListener(() -> maskView.setVisibility(View.GONE));
        }
        tipsPopup.showAtLocation(songList, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void chooseSong(boolean ok, String message, String mediaHash) {
        // The sheet closes whatever the outcome.
        if (tipsPopup != null) {
            tipsPopup.dismiss();
        }
        if (!ok) {
            // Known server codes are replaced by readable text. Any other message is shown as it
            // came.
            if ("is_demandable_is_invalid".equals(message)) {
                message = "这首歌被点了，换一首吧";
            } else if ("user_bonus_is_too_small".equals(message)) {
                message = "果币不够";
            } else if ("is_rock_is_invalid".equals(message)) {
                message = "这首歌下架了，换一首吧";
            } else if ("plantime_is_too_big".equals(message)) {
                message = "点歌已满，不能预约";
            }
            toast(message);
            return;
        }
        for (MediaResultBean.MediaItemBean song : adapter.getData()) {
            // Only the first matching song is marked as no longer demandable, and the list is
            // redrawn below.
            if (mediaHash.equals(song.getMedia_hash())) {
                song.setIs_demandable(false);
                String place;
                try {
                    // On success the message carries the queue place. A non-numeric message leaves
                    // the place text empty.
                    int position = Integer.parseInt(message);
                    place = position == 0 || position == 1 ? "将在下一首播放" : "将在 " + position + " 首之后播放";
                } catch (NumberFormatException e) {
                    place = "";
                }
                toast("“" + song.getName() + "”" + place);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        // Reloads the coins after a successful booking, so the next sheet sees the new balance.
        presenter.loadBonus();
    }
}

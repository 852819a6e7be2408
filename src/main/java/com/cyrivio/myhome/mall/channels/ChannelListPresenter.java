/*
 * Fetches pages of mall channel products through signed requests, hands them to a ChannelsView,
 * and runs a once-per-second timer that refreshes countdown text on the shown items. loadChannels
 * and loadPage each build a parameter map only to compute the signature. They then send the same
 * values through the API service on an IO thread and deliver the result on the main thread.
 * Responses write the paging fields, which the caller reads through the getters. The timer is
 * started or replaced when a loadChannels call with flag false returns items, so at most one
 * ticks, and cancelCountDown stops it.
 */
package com.cyrivio.myhome.mall.channels;

import android.content.Context;
import android.os.CountDownTimer;

import com.quariza.baselib.entity.base.BaseResponseBean;
import com.cyrivio.myhome.mall.bean.MallChannelsEntity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.manager.ApiSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class ChannelListPresenter {
    /**
     * Page numbers as reported by the server: currentPage starts at 1 and lastPage at 0 until a
     * response overwrites them.
     */
    private int currentPage = 1;
    private int lastPage;
    private MallChannelsContract.ChannelsView view;
    private Context context;
    /**
     * The only timer that may be ticking; null when none was started or it was cancelled.
     */
    private ActivityCountDownTimer countDownTimer;
    protected final String tag = getClass().getSimpleName();

    public ChannelListPresenter(MallChannelsContract.ChannelsView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * 加载频道数据
     */
    public void loadChannels(final int categoryId, int page, int categoryType, final boolean flag) {
        // The map exists only to compute the signature over the sent values plus the common
        // parameters. The call below passes the same values separately, so a field added to one
        // must be added to the other or the signature will not cover what is sent.
        HashMap<String, String> params = new HashMap<>(10);
        // flag true sends refresh_storage "0" and flag false sends "1"; flag also picks the view
        // method for the data and decides whether empty or failure messages are shown.
        final String _refresh = flag ? "0" : "1";

        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("channel_id", String.valueOf(categoryId));
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(categoryType));
        params.put("refresh_storage", _refresh);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService()
                .channelProductList(sign, String.valueOf(categoryId), String.valueOf(page), String.valueOf(categoryType), _refresh, authinfo, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponseBean<MallChannelsEntity>) o);
                    }

                    // Paging is updated from any success response that has data, even when its
                    // item list is empty. Items go to showChannelsWithTitle when flag is true;
                    // otherwise they go to showChannels and a fresh countdown starts over the same
                    // list objects, so the timer's edits reach the shown items.
                    public void handleResponse(BaseResponseBean<MallChannelsEntity> response) {
                        view.hideLoading();
                        if ("00006".equals(response.getCode())) {
                            if (response.getData() != null) {
                                setCurrentPage(response.getData().getCurrent_page());
                                setLastPage(response.getData().getLast_page());
                            }
                            //商品数据
                            if (response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                                if (flag) {
                                    view.showChannelsWithTitle(response.getData().getData(), response.getData().getImploded_entity_id_list());
                                } else {
                                    view.showChannels(response.getData().getData(), response.getData().getImploded_entity_id_list());
                                    startCountDown(response.getData().getData());
                                }
                            } else {
                                // With flag true an empty page is silent and the view keeps what
                                // it has; with flag false the server message is shown.
                                if (!flag) {
                                    view.showMessage(response.getMessage());
                                }
                            }
                        } else if (!flag) {
                            view.showEmpty(response.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A transport or parsing error always ends loading and shows the empty
                        // state, whatever flag is, after the base subscriber's own handling.
                        view.hideLoading();
                        view.showEmpty("");
                    }
                });
    }

    /**
     * 加载频道数据
     */
    public void loadPage(int page, final boolean flag) {
        // Same signing scheme as loadChannels, with only auth info and the page number as request
        // values.
        HashMap<String, String> params = new HashMap<>(10);
        String authinfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authinfo);
        params.put("page", String.valueOf(page));
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getService()
                .getThumbedUpList(sign, String.valueOf(page), authinfo, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponseBean<MallChannelsEntity>) o);
                    }

                    // Unlike loadChannels, only lastPage is updated and only when items arrive,
                    // the id list is passed as an empty string, and no countdown starts. A failure
                    // code or an empty list shows the message only when flag is false.
                    public void handleResponse(BaseResponseBean<MallChannelsEntity> response) {
                        view.hideLoading();
                        //商品数据
                        if ("00006".equals(response.getCode()) && response.getData() != null && response.getData().getData() != null && response.getData().getData().size() > 0) {
                            setLastPage(response.getData().getLast_page());
                            if (flag) {
                                view.showChannelsWithTitle(response.getData().getData(), "");
                            } else {
                                view.showChannels(response.getData().getData(), "");
                            }
                        } else if (!flag) {
                            view.showMessage(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        view.hideLoading();
                        view.showEmpty("");
                    }
                });

    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    /**
     * Cancels any running timer before starting a new one, so two timers never edit the same
     * items; 864000000 ms at a 1000 ms interval is 864000 ticks, about ten days.
     */
    private void startCountDown(List<MallChannelsItemEntity> TestList) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new ActivityCountDownTimer(864000000, 1000, TestList, view);
        countDownTimer.start();
    }

    /**
     * Stops and drops the timer; without this call it keeps ticking and calling the view until its
     * ten days run out.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Static, so it holds no reference to the presenter; it keeps the item list and view it was
     * given and edits those items in place on each tick.
     */
    private static class ActivityCountDownTimer extends CountDownTimer {
        private List<MallChannelsItemEntity> TestList;
        private MallChannelsContract.ChannelsView view;

        /**
         * @param millisInFuture    从开始调用start()到倒计时完成并onFinish()方法被调用的毫秒数
         * @param countDownInterval 接收onTick(long)回调的间隔时间
         */
        public ActivityCountDownTimer(long millisInFuture, long countDownInterval, List<MallChannelsItemEntity> TestList, MallChannelsContract.ChannelsView view) {
            super(millisInFuture, countDownInterval);
            this.TestList = TestList;
            this.view = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick touches only items of type 17 whose activity info has status 2. For each,
            // the remaining time is end_time minus server_time and is formatted with the stock
            // into the item's countdown text. server_time is advanced by 1 while time remains, so
            // the gap shrinks by one per one-second tick. Example: end_time 100 and server_time 95
            // give 5, then 4 on the next tick, and so on down to 0, where it stops moving.
            for (int i = 0; i < TestList.size(); i++) {
                MallChannelsItemEntity itemEntity = TestList.get(i);
                if (itemEntity.getType() == 17 && itemEntity.getActivity_info() != null) {
                    if (itemEntity.getActivity_info().getStatus() == 2) {
                        long finish_time = itemEntity.getActivity_info().getTime_conf().getEnd_time() - itemEntity.getActivity_info().getTime_conf().getServer_time();
                        String stock = TimeFormatUtils.formatStockOrCountdown(itemEntity.getStock(), finish_time);
                        itemEntity.setCountDownText(stock);
                        if (finish_time > 0) {
                            itemEntity.getActivity_info().getTime_conf().setServer_time(itemEntity.getActivity_info().getTime_conf().getServer_time() + 1);
                        }
                        // The view is given the index of each changed item, once per matching item
                        // per tick.
                        view.showCartCount(i);
                    }
                }
            }
        }

        /**
         * Nothing happens when the ten days run out; the last text stays on the items.
         */
        @Override
        public void onFinish() {

        }
    }
}

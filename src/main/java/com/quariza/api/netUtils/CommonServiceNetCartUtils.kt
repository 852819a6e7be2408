/*
 * Sends cart, thumbs-up and follow requests through one shared RepositoryManager and reports each
 * outcome to a CommonCallBack. Every request runs on the io scheduler, is delivered on the Android
 * main thread, and passes through ErrorConsumerObserver, whose error branch calls onFailed. A
 * response reaches onSuccess only when its code equals "00006", and any other code also goes to
 * onFailed. The constructor is private, so callers use the companion functions directly.
 */
package com.quariza.api.netUtils

import com.quariza.api.CartApi
import com.quariza.baselib.base.AppContextHolder
import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.config.ApiConfig
import com.quariza.baselib.http.net.ErrorConsumerObserver
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.baselib.util.RxLifecycleHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommonServiceNetCartUtils private constructor() {

    companion object {

        /**
         * Built once when the companion is first accessed, from ApiConfig.BASE_URL and the
         * app-wide Gson, then reused by every request here.
         */
        private val mRetrofitManager: RepositoryManager =
            RepositoryManager(ApiConfig.BASE_URL,  AppContextHolder.component.getGson())

        /**
         * 加入购物车
         */
        fun addCommodityToCart(
            i: Int,
            option_id: String,
            callBack: CommonCallBack
        ) {

            // The count is sent as a string, so i = 3 goes out as "3". Because the chain uses safe
            // calls, a null stream from addCommodityToCart skips subscription and the callback is
            // not called at all.
            mRetrofitManager.getService(CartApi::class.java)
                .addCommodityToCart(option_id,""+i)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ErrorConsumerObserver({ errorCode, errorMsg ->
                    callBack.onFailed()
                }, {
                    // Success depends on the response code, not just on the request completing, so
                    // a delivered response with any other code still ends in onFailed.
                    if (it.code == "00006") {
                        callBack.onSuccess(it)
                    } else {
                        callBack.onFailed()
                    }
                }))
        }

        /**
         * 获取点赞列表数据
         */
        fun getThumbsList(
            product_ids: String,
            mRootView: ViewTagProvider,
            callBack: CommonCallBack
        ) {

            // The stream is tied to mRootView's lifecycle through RxLifecycleHelper before results
            // are switched to the main thread.
            mRetrofitManager.getService(CartApi::class.java)
                .getThumbsUpInfo(product_ids)
                ?.subscribeOn(Schedulers.io())
                ?.compose(RxLifecycleHelper.bindToLifecycle(mRootView))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ErrorConsumerObserver({ errorCode, errorMsg ->
                    callBack.onFailed()
                }, {
                    if (it.code == "00006") {
                        // onSuccess receives the whole response, code included, typed as Any?.
                        callBack.onSuccess(it)
                    } else {
                        callBack.onFailed()
                    }
                }))
        }

        /**
         * 点赞接口
         */
        fun operateThumbs(
            product_id: String,
            thumbs: String,
            callBack: CommonCallBack
        ) {

            mRetrofitManager.getService(CartApi::class.java)
                .voteThumbs(product_id,thumbs)
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ErrorConsumerObserver({ errorCode, errorMsg ->
                    callBack.onFailed()
                }, {
                    if (it.code == "00006") {
                        callBack.onSuccess(it)
                    } else {
                        callBack.onFailed()
                    }
                }))
        }

        /**
         * 新关注接口
         */
        fun newFollw(
            followId: String,
            callBack: CommonCallBack
        ) {

            // Unlike the other methods, this chain makes plain calls without null checks, so
            // followUser's stream is subscribed directly.
            mRetrofitManager.getService(CartApi::class.java)
                .followUser(followId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorConsumerObserver({ errorCode, errorMsg ->
                    callBack.onFailed()
                }, {
                    if (it.code == "00006") {
                        callBack.onSuccess(it)
                    } else {
                        callBack.onFailed()
                    }
                }))
        }

          /**
         * 获取购物车数量
         */
        fun getCartCount(
            callBack: CommonCallBack
        ) {

            mRetrofitManager.getService(CartApi::class.java)
                .getCartCount()
                ?.subscribeOn(Schedulers.io())
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe(ErrorConsumerObserver({ errorCode, errorMsg ->
                    callBack.onFailed()
                }, {
                    if (it.code == "00006") {
                        // Only the payload in data is handed over, not the whole response as in
                        // the other methods, and a null data still counts as success.
                        callBack.onSuccess(it.data)
                    } else {
                        callBack.onFailed()
                    }
                }))
        }
    }

}

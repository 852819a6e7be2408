/*
 * Loads a product event's details, its in-progress and past events, and its group content through
 * the Api model, and runs a countdown shown in the view. Each load runs its request on the io
 * scheduler, is bound to the view's lifecycle and tag, and delivers its result on the main thread.
 * Data is bound only when the response code is "00006" and data is present. Only the main detail
 * load reports failures to the view and starts the countdown. At most one timer is held in
 * countdown: startCountdown replaces it and cancelCountdown stops it.
 */
package com.quariza.presenter

import android.app.Application
import android.os.CountDownTimer

import com.quariza.baselib.base.BasePresenter
import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.baselib.http.net.DisposableBase
import com.quariza.baselib.http.net.ErrorConsumerObserver
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.baselib.util.RxLifecycleHelper
import com.quariza.contract.ProductEventsContract
import com.quariza.entity.GroupContentEntity
import com.quariza.entity.PastEventsEntity
import com.quariza.entity.ProductEventsEntity
import com.quariza.entity.ProductEventsPageEntity
import com.cyrivio.myhome.R
import com.cyrivio.myhome.util.common.TimeFormatUtils
import com.cyrivio.myhome.util.common.ResourceHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProductEventsPresenter : BasePresenter<ProductEventsContract.View2, ProductEventsContract.Api, ProductEventsPageEntity> {

    /**
     * The one running timer, or null when none runs; startCountdown sets it and cancelCountdown
     * clears it.
     */
    private var countdown: ProductEventsCountdown? = null

    constructor(view: ProductEventsContract.View2
                , model: ProductEventsContract.Api
                , pageModel: ProductEventsPageEntity, application: Application, repositoryManager: RepositoryManager) : super(view) {
        // The collaborators are stored in fields inherited from BasePresenter, and the load
        // methods below read model and view from them.
        this.view = view
        this.model = model
        this.data = pageModel
        this.application = application
        this.repositoryManager = repositoryManager
    }

    // Shows remainingTime in the view on every tick and counts it down by one.
    class ProductEventsCountdown(millisInFuture: Long, countDownInterval: Long, private var remainingTime: Long, private val view: ProductEventsContract.View2) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {

        }

        /**
         * The value is formatted before it is decremented, so the first tick shows the full
         * remaining time. It stops at zero: starting from 2, the ticks show 2, 1, 0, 0, and so on.
         */
        override fun onTick(millisUntilFinished: Long) {
            val timeText = TimeFormatUtils.formatRemainingTime(remainingTime)
            view.updateCountdownText(timeText)
            if (remainingTime > 0) {
                remainingTime--
            }
        }
    }

    /**
     * This is the only load that changes the error view and starts the countdown.
     */
    fun loadProductEvents(activityId: String) {
        model?.loadProductEvents(activityId)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ErrorConsumerObserver<BaseResponseBean<ProductEventsEntity>>(
                { _, _ ->
                    view!!.showErrorView(ResourceHelper.getString(R.string.net_error), 2)
                },
                { t ->
                    hideLoading()
                    val onlyData = t.data
                    // A transport failure above shows the net_error string with type 2. A reply
                    // with another code, or with null data, shows the server message with type 1.
                    if (t.code == "00006" && onlyData != null) {
                        view!!.hideErrorView()
                        view!!.boundProductEvents(onlyData!!)
                        // The countdown starts after binding, from the same entity's time_conf.
                        startCountdown(onlyData!!)
                    } else {
                        view!!.showErrorView(t.message, 1)
                    }
                })
                .registerLifeCycleSupervisor(view?.getViewTag(), view as DisposableBase)
            )
    }

    /**
     * This load uses the same pipeline keyed by productId. Failures and replies that do not match
     * leave the view unchanged.
     */
    fun loadProgressingProductEvents(productId: String) {
        model?.loadProgressingEvents(productId)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ErrorConsumerObserver<BaseResponseBean<ProductEventsEntity>>(
                { _, _ ->
                },
                { t ->
                    hideLoading()
                    val onlyData = t.data
                    if (t.code == "00006" && onlyData != null) {
                        view!!.boundProgressingProductEvents(onlyData!!)
                    }
                })
                .registerLifeCycleSupervisor(view?.getViewTag(), view as DisposableBase)
            )
    }

    /**
     * This load works like the in-progress one but binds a PastEventsEntity. Failures are not
     * shown.
     */
    fun loadPastProductEvents(activityId: String) {
        model?.loadPastEvents(activityId)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ErrorConsumerObserver<BaseResponseBean<PastEventsEntity>>(
                { _, _ ->
                },
                { t ->
                    hideLoading()
                    val onlyData = t.data
                    if (t.code == "00006" && onlyData != null) {
                        view!!.boundPastProductEvents(onlyData!!)
                    }
                })
                .registerLifeCycleSupervisor(view?.getViewTag(), view as DisposableBase)
            )
    }
    /**
     * This load binds GroupContentEntity on a matching reply and ignores all failures.
     */
    fun loadGroupContent(activityId: String) {
        model?.loadGroupContent(activityId)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(ErrorConsumerObserver<BaseResponseBean<GroupContentEntity>>(
                {_,_->
                },
                { t ->
                    hideLoading()
                    val onlyData = t.data
                    if (t.code == "00006" && onlyData != null) {
                        view!!.boundContentTalkingProduct(onlyData!!)
                    }
                })
                .registerLifeCycleSupervisor(view?.getViewTag(), view as DisposableBase)
            )
    }

    /**
     * Any previous timer is cancelled first, so only the latest detail response drives the
     * display.
     */
    private fun startCountdown(data: ProductEventsEntity) {
        cancelCountdown()
        val status = data.status
        // For status 0 or 3, no new timer starts, but the cancel above has already stopped the old
        // one.
        if (status == 0 || 3 == status) return
        val remainingTime = data.time_conf?.time_remaining!!
        // When the remaining time is zero or negative, nothing is shown, because no timer starts.
        if (remainingTime <= 0) return
        if (countdown != null) {
            countdown!!.cancel()
            countdown = null
        }
        // 10*24*60*60*1000 is 864,000,000 ms, or ten days of 1000 ms ticks. The displayed value
        // comes from time_remaining, not from millisUntilFinished.
        countdown = ProductEventsCountdown(10 * 24 * 60 * 60 * 1000, 1000, data.time_conf?.time_remaining!!, this.view!!)
        countdown!!.start()
    }

    /**
     * This does nothing when no timer is set, so repeated calls are harmless.
     */
    fun cancelCountdown(){
        if (countdown != null) {
            countdown!!.cancel()
            countdown = null
        }
    }
}

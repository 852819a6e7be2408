/*
 * Loads crowdfunding event details and group store content from the model's Rx streams,
 * subscribing on the io scheduler and delivering on the main thread, bound to the view's
 * lifecycle. Each response goes to an inner handler that hides loading and passes the data to the
 * view only when the code matches and data is present. The events handler also drives a countdown:
 * a per-second timer when under a day remains, otherwise a single formatted text update. The
 * running timer is held in countdown, and it is cancelled before a new one is created, so only one
 * ticks at a time.
 */
package com.quariza.presenter

import android.app.Application

import com.quariza.baselib.base.BasePresenter
import com.quariza.baselib.base.ViewTagProvider
import com.quariza.baselib.http.net.DisposableBase
import com.quariza.baselib.http.net.ErrorConsumerObserver
import com.quariza.baselib.http.net.RepositoryManager
import com.quariza.baselib.util.RxLifecycleHelper
import com.quariza.baselib.entity.base.BaseResponseBean
import com.quariza.contract.CrowdfundingContract
import com.quariza.entity.CrowdfundingEventsEntity
import com.quariza.entity.CrowdfundingEventsPageEntity
import com.quariza.entity.GroupContentEntity
import com.cyrivio.myhome.R
import com.cyrivio.myhome.util.common.TimeFormatUtils
import com.cyrivio.myhome.util.common.ResourceHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CrowdfundingPresenter(
    view: CrowdfundingContract.View2,
    model: CrowdfundingContract.Api,
    pageModel: CrowdfundingEventsPageEntity,
    application: Application,
    repositoryManager: RepositoryManager
) : BasePresenter<CrowdfundingContract.View2, CrowdfundingContract.Api, CrowdfundingEventsPageEntity>(view) {

    init {
        this.view = view
        this.model = model
        this.data = pageModel
        this.application = application
        this.repositoryManager = repositoryManager
    }

    /**
     * The view must also implement ViewTagProvider and DisposableBase, or these casts throw
     * ClassCastException; with a null model nothing is requested.
     */
    fun loadEvents(activity_id: String) {
        model
            ?.loadCrowdfundingEvents(activity_id)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver(NetErrorHandler(), CrowdfundingEventsHandler())
                    .registerLifeCycleSupervisor(view?.viewTag, view as DisposableBase)
            )
    }

    /**
     * Errors go to NoopErrorHandler, so a failed store load leaves the view unchanged and shows no
     * error view.
     */
    fun loadGroupContent(activity_id: String) {
        model
            ?.loadCrowdfundingStore(activity_id)
            ?.subscribeOn(Schedulers.io())
            ?.compose(RxLifecycleHelper.bindToLifecycle(view as ViewTagProvider))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                ErrorConsumerObserver(NoopErrorHandler, GroupContentHandler())
                    .registerLifeCycleSupervisor(view?.viewTag, view as DisposableBase)
            )
    }

    private inner class CrowdfundingEventsHandler : (BaseResponseBean<CrowdfundingEventsEntity>) -> Unit {
        override fun invoke(response: BaseResponseBean<CrowdfundingEventsEntity>) {
            hideLoading()
            // A rejected response shows the error view with type 1, while NetErrorHandler uses
            // type 2 for network errors.
            if (response.code == "00006" && response.data != null) {
                view!!.hideErrorView()
                val data = response.data!!
                view!!.boundCrowdfundingEvents(data)
                refreshCountdown(data)
            } else {
                view!!.showErrorView(response.message, 1)
            }
        }
    }

    private inner class GroupContentHandler : (BaseResponseBean<GroupContentEntity>) -> Unit {
        override fun invoke(response: BaseResponseBean<GroupContentEntity>) {
            hideLoading()
            if (response.code == "00006" && response.data != null) {
                view!!.boundCrowdfundingStore(response.data!!)
            }
        }
    }

    private object NoopErrorHandler : (Int, String) -> Unit {
        override fun invoke(code: Int, message: String) {
        }
    }

    private inner class NetErrorHandler : (Int, String) -> Unit {
        override fun invoke(code: Int, message: String) {
            view!!.showErrorView(ResourceHelper.getString(R.string.net_error), 2)
        }
    }

    private var countdown: CountdownTimer? = null

    private fun refreshCountdown(data: CrowdfundingEventsEntity) {
        // Only status 2 gets a countdown; any other status returns without touching the countdown
        // text.
        if (data.activity_info?.status != 2) return
        val endTime = data.activity_info?.time_conf?.end_time
        // Remaining is end_time minus server_time, compared against 86400 below. For example, 1000
        // minus 400 gives 600, which starts the timer. The !! throws if end_time or server_time is
        // null.
        val remaining = endTime?.minus(data.activity_info?.time_conf?.server_time!!)!!
        // Less than one day left: count down second by second
        if (remaining < 86400 && remaining > 0) {
            // Cancelling first stops an earlier timer from ticking on the view alongside the new
            // one.
            cancelCountdown()
            countdown = CountdownTimer(
                864000000L,
                1000L,
                remaining,
                view!!
            )
            countdown!!.start()
        } else {
            // Reached for 86400 or more and also for zero or negative remaining values.
            view!!.updateCountdownText(TimeFormatUtils.formatRemainingShort(remaining))
        }
    }

    fun cancelCountdown() {
        countdown?.cancel()
        countdown = null
    }

    /**
     * The Android timer fires every countDownInterval ms for millisInFuture ms, but the text comes
     * from timeRemaining, a separate seconds count.
     */
    class CountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        private var timeRemaining: Long,
        private val mView: CrowdfundingContract.View2
    ) : android.os.CountDownTimer(millisInFuture, countDownInterval) {

        /**
         * The value is shown and then decremented, and it stops at zero. For example, 2 displays
         * 2, 1, 0, then 0 on every later tick.
         */
        override fun onTick(millisUntilFinished: Long) {
            mView.updateCountdownText(TimeFormatUtils.formatRemainingShort(timeRemaining))
            if (timeRemaining > 0) timeRemaining -= 1
        }

        override fun onFinish() {}
    }
}

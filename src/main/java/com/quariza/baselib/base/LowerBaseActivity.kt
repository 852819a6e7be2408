/*
 * Activity base that tracks request observers in requestList, exposed through DisposableBase as
 * disposibles. They can be cancelled all at once, by tag, or automatically in onDestroy before the
 * superclass tears down. It also owns a BehaviorSubject of lifecycle events, which subclasses can
 * obtain or replace by overriding provideLifecycleSubject.
 */
package com.quariza.baselib.base

import android.os.Bundle
import android.support.v4.app.FragmentActivity

import com.quariza.baselib.http.net.DisposableBase
import com.quariza.baselib.http.net.ErrorConsumerObserver
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

open class LowerBaseActivity : FragmentActivity(), DisposableBase {

    var requestList: MutableList<ErrorConsumerObserver<*>> = arrayListOf()

    override val disposibles: MutableList<ErrorConsumerObserver<*>>
        get() = requestList


    override fun disposeAll() {
        for (mErrConsumerObsver in requestList)
            mErrConsumerObsver.dispose()
    }

    /**
     * Disposes every observer whose tag equals the given one; several may share a tag, and
     * disposed entries stay in the list.
     */
    override fun dispose(tag: String) {
        for (mErrConsumerObsver in requestList)
            if (mErrConsumerObsver.tag == tag)
                mErrConsumerObsver.dispose()
    }

    private val lifecycleSubject = BehaviorSubject.create<ActivityEvent>()

    public open fun provideLifecycleSubject(): Subject<ActivityEvent> {
        return lifecycleSubject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        for (mErrConsumerObsver in requestList)
            mErrConsumerObsver.dispose()
        super.onDestroy()
    }
}

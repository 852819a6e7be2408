/*
 * Fragment base that forwards each lifecycle callback as a FragmentEvent into a BehaviorSubject
 * and holds the request observers that are disposed with its view. Entry events (ATTACH through
 * RESUME) are sent after the super call. Exit events (PAUSE through DETACH) are sent before it, so
 * subscribers react while the fragment is still in its earlier state. When the view is destroyed,
 * every observer in requestList is disposed, so a request lives only as long as the view.
 */
package com.quariza.baselib.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quariza.baselib.http.net.DisposableBase
import com.quariza.baselib.http.net.ErrorConsumerObserver
import com.trello.rxlifecycle2.android.FragmentEvent

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Fragment base of the base library: tells its lifecycle to the requests bound to it
 * (provideLifecycleSubject) and disposes the requests it holds when its view goes.
 */
abstract class LowerBaseFragment : Fragment(), DisposableBase {

    /**
     * disposeAll and dispose(tag) only call dispose on entries and never remove them from this
     * list.
     */
    var requestList: MutableList<ErrorConsumerObserver<*>> = arrayListOf()

    /**
     * The same list object as requestList, so registering through either name affects both.
     */
    override val disposibles: MutableList<ErrorConsumerObserver<*>>
        get() = requestList

    /**
     * A BehaviorSubject replays the latest event to a new subscriber, so a request bound late
     * still learns the current state.
     */
    private val lifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    /** The layout the fragment shows; the app's fragments inflate theirs in onCreateView. */
    open fun getLayout(): Int = 0

    /** The page type the fragment reports for usage tracking; 0 unless a fragment says otherwise. */
    open fun getPageType(): Int = 0

    /**
     * An override that returns another subject gets no events, because the callbacks below emit
     * only to lifecycleSubject.
     */
    open fun provideLifecycleSubject(): Subject<FragmentEvent> {
        return lifecycleSubject
    }

    override fun disposeAll() {
        for (observer in requestList)
            observer.dispose()
    }

    /**
     * Disposes every observer whose tag equals tag; duplicates are all disposed, and no match does
     * nothing.
     */
    override fun dispose(tag: String) {
        for (observer in requestList)
            if (observer.tag == tag)
                observer.dispose()
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        lifecycleSubject.onNext(FragmentEvent.ATTACH)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * CREATE_VIEW is sent here, once the view exists, not from onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
    }

    /**
     * Exit events go out before super, so bound requests stop while the fragment is still resumed.
     */
    override fun onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    /**
     * DESTROY_VIEW is emitted first, then all held requests are disposed, and only then does super
     * tear the view down.
     */
    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        disposeAll()
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH)
        super.onDetach()
    }
}

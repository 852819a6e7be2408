/*
 * Base of the app's bottom sheets. It turns each fragment lifecycle step into a FragmentEvent on
 * one BehaviorSubject, so Rx streams bound to it can end at a chosen event. Creating events are
 * sent after the super call and tearing-down events before it. onCreateView inflates getLayoutId()
 * into contentView; onViewCreated then sends CREATE_VIEW and calls initData, so subclasses can
 * rely on contentView there.
 */
package com.cyrivio.myhome.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Base of the bottom sheets: shows the layout getLayoutId() names (contentView), then initData()
 * fills it; requests bound to getLifecycleSubject() end with the sheet.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    protected View contentView;

    /**
     * A BehaviorSubject hands the latest event to late subscribers, so binding after onStart still
     * sees START.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    public abstract int getLayoutId();

    public abstract void initData();

    public Subject<FragmentEvent> getLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to its
        // container itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        // Runs after CREATE_VIEW is sent, so streams bound to the view lifecycle can already be
        // started here.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        // Sent before super, so bound streams stop while the fragment is still in its paused-from
        // state.
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        super.onDestroy();
    }
}

/*
 * Keeps one view for subclasses: attachView casts the given ViewTagProvider to
 * GroupDetailContract.BasePresenter and stores it in mView, so a view of any other type throws
 * ClassCastException at that cast.
 */
package com.cyrivio.myhome.group.presenter;

import com.quariza.baselib.base.ViewTagProvider;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.group.contract.GroupDetailContract;

@NBSInstrumented
public class BasePresenter {
  protected GroupDetailContract.BasePresenter mView;

  protected void attachView(ViewTagProvider view) {
    mView = (GroupDetailContract.BasePresenter) view;
  }
}

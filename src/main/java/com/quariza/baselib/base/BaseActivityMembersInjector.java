/*
 * Static helper that hands a presenter to a BaseActivity through its setMPresenter setter.
 */
package com.quariza.baselib.base;

public final class BaseActivityMembersInjector<T> {

  public static <T> void injectPresenter(BaseActivity<T> instance, T mPresenter) {
    instance.setMPresenter(mPresenter);
  }
}

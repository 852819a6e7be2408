/*
 * Static helper that hands a presenter to a BaseFragment through its setPresenter setter.
 */
package com.quariza.baselib.base;

public final class BaseFragmentMembersInjector<T> {

  public static <T> void injectPresenter(BaseFragment<T> instance, T presenter) {
    instance.setPresenter(presenter);
  }
}

/*
 * Base fragment that holds a ScrollPageListener supplied by its host through setScrollHelper.
 */
package com.cyrivio.myhome.fragment;

import com.cyrivio.myhome.callback.ScrollPageListener;

public class BaseOnScrollFragment extends BaseFragment {

    protected ScrollPageListener scrollHelper;

    public void setScrollHelper(ScrollPageListener scrollHelper) {
        this.scrollHelper = scrollHelper;
    }

}

package com.cyrivio.myhome.view.swipe;

/**
 * Told which menu button of which row was tapped.
 */
public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuBridge menuBridge);
}

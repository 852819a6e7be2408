package com.cyrivio.myhome.view.swipe;

/**
 * Fills the left and right menus of the rows of one view type.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}

package com.cyrivio.myhome.view.swipe;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons shown on one side of a row when it is swiped.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }

    boolean hasMenuItems() {
        return !items.isEmpty();
    }
}

package com.cyrivio.myhome.view.swipe;

/**
 * A tap on a menu button: which side's menu ({@link SwipeMenuRecyclerView#LEFT_DIRECTION} or
 * {@link SwipeMenuRecyclerView#RIGHT_DIRECTION}), which button (from 0, in the order added), which
 * row; and the menu, to close it.
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout layout;
    private final int direction;
    private final int position;
    private final int adapterPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int direction, int position, int adapterPosition) {
        this.layout = layout;
        this.direction = direction;
        this.position = position;
        this.adapterPosition = adapterPosition;
    }

    public int getDirection() {
        return direction;
    }

    public int getPosition() {
        return position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    /** Slides the menu shut. */
    public void closeMenu() {
        layout.smoothCloseMenu();
    }

    /** Shuts the menu at once. */
    public void resetMenu() {
        layout.closeMenuNow();
    }
}

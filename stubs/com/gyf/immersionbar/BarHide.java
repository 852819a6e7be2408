// Stand-in for ImmersionBar (com.gyf.immersionbar; the older com.gyf.barlibrary spelling is pointed
// here): which system bars to hide.
package com.gyf.immersionbar;

public enum BarHide {
    /** Hides the status bar and the navigation bar. */
    FLAG_HIDE_BAR,
    /** Shows both bars again. */
    FLAG_SHOW_BAR
}

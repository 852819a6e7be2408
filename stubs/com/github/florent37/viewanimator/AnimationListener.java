// Stand-in for ViewAnimator (com.github.florent37.viewanimator): animation callbacks.
package com.github.florent37.viewanimator;

public interface AnimationListener {
    /** Called when the animation ends. */
    interface Stop {
        void onStop();
    }
}

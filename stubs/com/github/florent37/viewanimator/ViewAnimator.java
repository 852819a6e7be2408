// Stand-in for ViewAnimator (com.github.florent37.viewanimator): the entry point of a fluent
// animation of one or more views.
package com.github.florent37.viewanimator;

import android.view.View;

public class ViewAnimator {
    private ViewAnimator() {
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }
}

/*
 * Scrolls the explain page so that targetView sits at the top, but only when shouldScroll is set.
 */
package com.cyrivio.myhome.event;

class EventExplainScrollRunnable implements Runnable {
    final EventExplainInfoActivity activity;

    EventExplainScrollRunnable(EventExplainInfoActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        // getTop is read when the runnable runs, so it stays 0 until targetView has been laid out.
        if (this.activity.shouldScroll)
            this.activity.scrollView.scrollTo(0, this.activity.targetView.getTop());
    }
}

/*
 * Turns plain clicks on a view into single or double click callbacks. The last click time is kept
 * in the listener itself, so the listener object carries the state from one click to the next.
 */
package com.cyrivio.myhome.life.share;

import android.view.View;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class DoubleClickBinder {
    // A second click within the listener's interval is a double click; otherwise a single click fires after the interval.
    public static void bindDoubleClick(View target, WhCallback.OnWhDoubleClickListener listener){
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trace engine's enter and exit calls wrap the whole handler, including the
                // path where the listener is null.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    // Zero means no click is waiting: the time is stored and a check is posted to
                    // run interval milliseconds later.
                    if (listener.lastTime == 0) {
                        final long clickTime = System.currentTimeMillis();
                        listener.lastTime = clickTime;
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // lastTime still holds this click's time only if no second click cleared it
                                // during the wait.
                                if (listener.lastTime == clickTime) {
                                    listener.lastTime = 0;
                                    listener.onWhClick(target, 0);
                                }
                            }
                        }, listener.interval);
                    } else if (System.currentTimeMillis() - listener.lastTime < listener.interval) {
                        // With interval 300, clicks at 1000 and 1200 are 200 apart, so the double
                        // click fires, and clearing lastTime stops the check at 1300 from also
                        // firing a single click.
                        listener.lastTime = 0;
                        listener.onWhDoubleClick(target, 0);
                    } else {
                        // Reached when the interval has passed but the posted check has not run
                        // yet; the waiting click is reported as single and this click starts no
                        // new wait.
                        if (listener.lastTime > 0) {
                            listener.lastTime = 0;
                            listener.onWhClick(target, 0);
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}

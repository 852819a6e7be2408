// Stand-in for the view snapshot library (com.snapshot.view): told when a snapshot is ready.
package com.snapshot.view.core.callback;

import com.snapshot.view.core.SnapshotResult;

public interface SnapshotCallback {
    void onSnapshot(SnapshotResult result);
}

/*
 * Tracks a single selected id in static state shared across the process. select replaces any
 * earlier selection, and clearSelection empties it and sets lastSelectedId back to 0, so 0 means
 * both "none" and id 0.
 */
package com.cyrivio.myhome.util.common;

import android.util.SparseBooleanArray;

public class SelectionState {

    public static SparseBooleanArray selectedIds = new SparseBooleanArray(4);
    public static int lastSelectedId = 0;

    public static void select(int id) {
        selectedIds.clear();
        selectedIds.append(id, true);
        SelectionState.lastSelectedId = id;
        }

    public static boolean isSelected(int id) {
        // Ids that were never selected return false.
        return selectedIds.get(id);
        }

    public static void clearSelection() {
        selectedIds.clear();
        lastSelectedId = 0;
        }

}

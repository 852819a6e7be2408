package com.mcxtzhang.indexlib.a;

/**
 * A row of a list with floating group titles: whether it takes part, and its group's title.
 */
public interface a_2 {
    boolean isShowSuspension();

    String getSuspensionTag();
}

package com.mcxtzhang.indexlib.suspension;

/**
 * A row of a list with floating group titles: whether it takes part, and its group's title.
 */
public interface ISuspensionInterface {
    boolean isShowSuspension();

    String getSuspensionTag();
}

package com.hwangjr.rxbus;

/**
 * Stand-in for RxBus (com.hwangjr.rxbus). The served 2.0.x has no {@code Bus.hasRegistered}, which
 * the app calls, so this small event bus stands in for it: one bus for the process.
 */
public final class RxBus {
    private static final Bus BUS = new Bus();

    private RxBus() {
    }

    public static Bus get() {
        return BUS;
    }
}

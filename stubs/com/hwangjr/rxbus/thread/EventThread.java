package com.hwangjr.rxbus.thread;

/** Stand-in for RxBus's EventThread: where a subscriber is called. */
public enum EventThread {
    MAIN_THREAD, NEW_THREAD, IO, COMPUTATION, IMMEDIATE
}

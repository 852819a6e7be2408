// Stand-in for the JPush core (cn.jiguang) interface: the report time is the server-synced clock,
// here the device clock.
package cn.jiguang.api;

public final class JCoreInterface {

    private JCoreInterface() {
    }

    /** The current time in seconds since 1970. */
    public static long getReportTime() {
        return System.currentTimeMillis() / 1000;
    }
}

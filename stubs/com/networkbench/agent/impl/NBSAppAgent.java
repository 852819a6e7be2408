// Stand-in for the Tingyun APM agent (com.networkbench): breadcrumbs only feed the APM report, so
// here they are dropped.
package com.networkbench.agent.impl;

public final class NBSAppAgent {

    private NBSAppAgent() {
    }

    public static void leaveBreadcrumb(String breadcrumb) {
    }
}

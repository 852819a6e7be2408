// Stand-in for the Tingyun APM (com.networkbench) wrapper of URL connections: it hands back the
// connection it is given.
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public final class NBSInstrumentation {

    private NBSInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}

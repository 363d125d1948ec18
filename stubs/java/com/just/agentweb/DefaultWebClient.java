// Stand-in for the library AgentWeb (com.just.agentweb): how links to other apps are opened.
package com.just.agentweb;

public final class DefaultWebClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private DefaultWebClient() {
    }
}

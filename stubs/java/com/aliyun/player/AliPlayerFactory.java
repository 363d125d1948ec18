// Stand-in for the Aliyun player SDK (com.aliyun.player): makes players.
package com.aliyun.player;

import android.content.Context;

/**
 * Builds a player, setting any given trace id.
 */
public final class AliPlayerFactory {

    private AliPlayerFactory() {
    }

    public static AliPlayer createAliPlayer(Context context, String traceId) {
        AliPlayer player = new AliPlayer(context);
        player.setTraceId(traceId);
        return player;
    }

    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context);
    }
}

// Stand-in for the library GSYVideoPlayer (com.shuyu.gsyvideoplayer): which engine class plays.
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {

    private static Class<? extends IPlayerManager> playManager = IjkPlayerManager.class;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<? extends IPlayerManager> manager) {
        playManager = manager;
    }

    public static IPlayerManager getPlayManager() {
        try {
            return playManager.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // A class that can't be made gives a new IjkPlayerManager in this stub, unlike
            // GSYVideoPlayer, which returns null.
            return new IjkPlayerManager();
        }
    }
}

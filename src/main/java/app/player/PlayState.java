/*
 * Player lifecycle states; AudioPlayer returns to READY after stop or finish.
 */
package app.player;

public enum PlayState {
    UNINIT, READY, PREPARE, OPENING, PLAYING, PAUSED
}

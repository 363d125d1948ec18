/*
 * The switch for the player's log (PlayerLog): on unless the app turns it off.
 */
package app.log;

public class LogConfig {
    public static boolean enabled = true;
}

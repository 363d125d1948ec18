/*
 * Declares an empty utility class in the MP3 package.
 */
package app.audio.mp3;

public class Mp3Utils {
}

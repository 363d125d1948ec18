/*
 * Converts a size in dp to pixels with the given display density, rounded to the nearest pixel.
 */
package screen.util.convert;

public class PixelConverter {

    public static int toPx(float dp, float density) {
        return (int) (dp * density + 0.5f);
    }
}

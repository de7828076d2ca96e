package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic, handed on to androidx.core's ColorUtils.
 */
public class ColorMath {

    /**
     * The foreground drawn over the background, alpha blended.
     */
    public static int composite(int backgroundColor, int foregroundColor) {
        return ColorUtils.compositeColors(foregroundColor, backgroundColor);
    }

    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}

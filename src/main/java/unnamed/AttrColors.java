/*
 * Helpers that turn theme attributes into color ints and blend colors. The resolve methods hand
 * the lookup to ThemeAttributes, and the blending methods hand the math to ColorMath.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

public class AttrColors {
    public static int resolveAttrColor(@NonNull Context context, @AttrRes int attrId, int defaultValue) {
        TypedValue tv = ThemeAttributes.resolveAttribute(context, attrId);
        // When the lookup returns null, defaultValue is returned. Otherwise the raw data field is
        // returned unchanged, so the attribute is expected to hold a color.
        return tv != null ? tv.data : defaultValue;
    }

    public static int resolveNamedColor(@NonNull Context context, @AttrRes int attrId, @NonNull String varName) {
        return ThemeAttributes.resolveRequired(context, attrId, varName);
    }

    public static int resolveViewColor(@NonNull View view, @AttrRes int attrId) {
        return ThemeAttributes.resolveForView(view, attrId);
    }

    public static int resolveViewColorOrDefault(@NonNull View view, @AttrRes int attrId, int defaultValue) {
        return resolveAttrColor(view.getContext(), attrId, defaultValue);
    }

    public static int compositeColor(int foregroundColor, int backgroundColor) {
        // ColorMath.composite takes the background first, so the two arguments are passed in
        // reverse order.
        return ColorMath.composite(backgroundColor, foregroundColor);
    }

    public static int scaleColorAlpha(int color, int baseColor, float alphaFactor) {
        // The base color's alpha is scaled and rounded. For example, alpha 200 with factor 0.5
        // gives 100. Then color is composited over the base color carrying that new alpha.
        int alpha = Math.round(Color.alpha(baseColor) * alphaFactor);
        return compositeColor(color, ColorMath.withAlpha(baseColor, alpha));
    }
}

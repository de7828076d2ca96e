package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * Resolves attributes of a Context's theme.
 */
public class ThemeAttributes {

    /**
     * The attribute's value in the theme, or null when the theme does not set it.
     */
    public static TypedValue resolveAttribute(Context context, int attributeResId) {
        TypedValue typedValue = new TypedValue();
        return context.getTheme().resolveAttribute(attributeResId, typedValue, true) ? typedValue : null;
    }

    /**
     * The attribute's data; throws naming the attribute (and who asked) when the theme lacks it.
     */
    public static int resolveRequired(Context context, int attributeResId, String errorMessageComponent) {
        TypedValue typedValue = resolveAttribute(context, attributeResId);
        if (typedValue == null) {
            throw new IllegalArgumentException(String.format(
                    "%s requires a value for the %s attribute to be set in your app theme.",
                    errorMessageComponent, context.getResources().getResourceName(attributeResId)));
        }
        return typedValue.data;
    }

    public static int resolveForView(View componentView, int attributeResId) {
        return resolveRequired(componentView.getContext(), attributeResId, componentView.getClass().getCanonicalName());
    }
}

package unnamed;

import android.text.Spannable;

/**
 * Makes a Spannable from any object.
 */
public interface SpannableFactory {
    Spannable toSpannable(Object source);
}

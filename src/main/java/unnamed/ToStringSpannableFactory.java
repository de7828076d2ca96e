package unnamed;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * A SpannableFactory class that calls toString on an instance and returns a new SpannableString
 * with the result.
 */
public class ToStringSpannableFactory implements SpannableFactory {

  @Override
  public Spannable toSpannable(Object charSequenceSource) {
    return new SpannableString(charSequenceSource.toString());
  }
}

package unnamed;

import android.content.Context;

/**
 * Remembers the answer to the rate-us prompt.
 */
public class AppRater {
    public static final String RATING_DECLINED_KEY = "rating_declined";

    public static void dismiss(Context context) {
        PasswordPrefs.putBoolean(context, RATING_DECLINED_KEY, true);
    }
}

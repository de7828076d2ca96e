/*
 * Wraps one private SharedPreferences file with typed getters and setters, and opens the file by
 * name on every call. Writes use apply, so a new value can be read back at once while the disk
 * write happens later. Defaults differ by getter: getString gives "0"; the PIN, question and
 * answer getters give an empty string; getBoolean gives false; the button colour defaults to white
 * and the opacity to 1.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * The app's one SharedPreferences store. A plain string that was never set reads "0".
 */
public class PasswordPrefs {
    private static final String PREFS_NAME = "chat_locker";
    private static final String BUTTON_COLOR_KEY = "button_color";
    private static final String BUTTON_OPACITY_KEY = "button_opacity";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // An unset PIN read through this method gives "0", not the empty string that getPin gives.
        // PinViewModel's emptiness check depends on going through getPin.
        return prefs(context).getString(key, "0");
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void savePassword(Context context, String pin) {
        // Stored as a plain string under PIN_KEY, the same key getPin reads, so getPin after
        // savePassword returns exactly the text saved.
        putString(context, AppConstants.PIN_KEY, pin);
    }

    public static String getPin(Context context) {
        return prefs(context).getString(AppConstants.PIN_KEY, "");
    }

    /**
     * The caller picks the key, so a question and its answer can live under any pair of keys, such
     * as AppConstants' SECURITY_QUESTION_KEY and SECURITY_ANSWER_KEY.
     */
    public static String getSecurityQuestion(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveSecurityQuestion(Context context, String key, String question) {
        putString(context, key, question);
    }

    public static String getSecurityAnswer(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void saveSecurityAnswer(Context context, String key, String answer) {
        putString(context, key, answer);
    }

    public static int getButtonColor(Context context) {
        return prefs(context).getInt(BUTTON_COLOR_KEY, Color.WHITE);
    }

    public static void setButtonColor(Context context, int color) {
        prefs(context).edit().putInt(BUTTON_COLOR_KEY, color).apply();
    }

    public static float getButtonOpacity(Context context) {
        return prefs(context).getFloat(BUTTON_OPACITY_KEY, 1f);
    }

    public static void setButtonOpacity(Context context, float opacity) {
        prefs(context).edit().putFloat(BUTTON_OPACITY_KEY, opacity).apply();
    }
}

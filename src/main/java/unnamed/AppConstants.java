package unnamed;

/**
 * Preference keys and extras shared by the screens.
 */
public class AppConstants {
    // The stored theme index, 0 to 4: LockerThemeActivity writes it and every screen reads it.
    public static final String THEME_KEY = "theme_index";
    public static final String KEY_THEME_BACKGROUND = "theme_background";

    // The PIN: the key it is stored under and the extra it is returned in.
    public static final String PIN_KEY = "pin";

    public static final String SECURITY_QUESTION_KEY = "security_question";
    public static final String SECURITY_ANSWER_KEY = "security_answer";

    // Counts successful unlocks, for an interstitial on every third one.
    public static int adCounter = 0;
}

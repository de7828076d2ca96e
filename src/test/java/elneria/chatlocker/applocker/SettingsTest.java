package elneria.chatlocker.applocker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elneria.chatlocker.applocker.Activity.LockerThemeActivity;
import elneria.chatlocker.applocker.Activity.PasswordActivity;
import elneria.chatlocker.applocker.Activity.SettingsActivity;
import unnamed.AppConstants;
import unnamed.PasswordPrefs;
import unnamed.SettingsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Created lazily by choose and kept for the whole test. JUnit builds a fresh test instance per
     * method, so it starts null in every test.
     */
    private SettingsActivity activity;
    private SettingsFragment fragment;

    private Preference choose(String key) {
        activity = activity != null ? activity : TestSupport.open(SettingsActivity.class);
        // This is a framework android.app fragment held in the activity's container, and it is
        // looked up again on each call.
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings_container);
        Preference preference = fragment.findPreference(key);
        fragment.onPreferenceClick(preference);
        // Idling lets any dialog or started activity posted by the click settle before the caller
        // inspects it.
        TestSupport.idle();
        return preference;
    }

    /**
     * Opens a new PIN screen and returns its "5" key, whose alpha and background show whether the
     * stored button style was applied.
     */
    private static TextView keyOfPinPad() {
        PasswordActivity pinScreen = TestSupport.open(PasswordActivity.class);
        return TestSupport.findText(pinScreen.findViewById(R.id.gl_keypad), "5");
    }

    @Test
    public void changePasswordStoresANewCode() {
        PasswordPrefs.savePassword(context, "1111");
        choose("Change Password");
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 3 is the change-password mode. In that mode a typed four-digit code is
        // saved at once, with its own toast.
        assertEquals(3, request.requestCode);
        PasswordActivity pinScreen = Robolectric.buildActivity(PasswordActivity.class, request.intent).setup().get();
        TestSupport.tapKeys(pinScreen, "9753");
        assertEquals("Code Changed Successfull", ShadowToast.getTextOfLatestToast());
        assertEquals("9753", PasswordPrefs.getPin(context));

        // Only when the result comes back does settings copy the code into "currentpass", show its
        // own toast and close.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(pinScreen).getResultIntent());
        assertEquals("9753", PasswordPrefs.getString(context, "currentpass"));
        assertEquals(context.getString(R.string.password_change_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forgotPasswordShowsThePinForTheRightAnswerOnly() {
        PasswordPrefs.savePassword(context, "8642");
        PasswordPrefs.saveSecurityAnswer(context, AppConstants.SECURITY_ANSWER_KEY, "Nemo");
        // With theme "4" saved, the dialog's bottom bar is expected in color5.
        PasswordPrefs.putString(context, AppConstants.THEME_KEY, "4");
        choose("Forgot Password");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getColor(R.color.color5), ((ColorDrawable) dialog.findViewById(R.id.ll_bottom_container).getBackground()).getColor());

        ((EditText) dialog.findViewById(R.id.et_answer)).setText("Dory");
        TestSupport.touch(dialog.findViewById(R.id.gb_get_password));
        assertEquals("Wrong Answer...", ((TextView) dialog.findViewById(R.id.tv_password)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_answer)).setText("NEMO");
        TestSupport.touch(dialog.findViewById(R.id.gb_get_password));
        assertEquals("Password : 8642", ((TextView) dialog.findViewById(R.id.tv_password)).getText().toString());
    }

    @Test
    public void removePasswordToggles() {
        // The first toggle turns the code off: passstatus becomes "1", the summary offers to
        // enable it, and a dialog confirms. The second toggle reverses both values.
        Preference remove = choose("Remove Password");
        assertEquals("1", PasswordPrefs.getString(context, "passstatus"));
        assertEquals("Enable your password here", remove.getSummary().toString());
        assertTrue(TestSupport.findText(TestSupport.latestDialog(), context.getString(R.string.password_deactivated)).isShown());

        // The same Preference object is reused, so its summary reflects the second toggle.
        choose("Remove Password");
        assertEquals("0", PasswordPrefs.getString(context, "passstatus"));
        assertEquals("Disable your password here", remove.getSummary().toString());
    }

    @Test
    public void buttonOpacityIsPreviewedStoredOnSetAndUsedByTheKeypad() {
        choose("button_opacity");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_progress)).setProgress(40);
        assertEquals(0.4f, dialog.findViewById(R.id.test_button).getAlpha(), 0.001f);
        TestSupport.click(TestSupport.latestDialog(), context.getString(R.string.set));
        assertEquals(0.4f, PasswordPrefs.getButtonOpacity(context), 0.001f);

        // A later change to 70 is cancelled, so the stored 0.4 stays and is what the keypad key
        // uses.
        choose("button_opacity");
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_progress)).setProgress(70);
        TestSupport.click(TestSupport.latestDialog(), context.getString(R.string.cancel));
        assertFalse(dialog.isShowing());
        assertEquals(0.4f, keyOfPinPad().getAlpha(), 0.001f);
    }

    @Test
    public void buttonColorSkipsTheBarsStartUpAndIsUsedByTheKeypad() {
        choose("button_color");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Pressing Set without touching the bar stores white, so the bar's initial position while
        // the dialog is set up does not count as a choice.
        TestSupport.click(TestSupport.latestDialog(), context.getString(R.string.set));
        assertEquals(Color.WHITE, PasswordPrefs.getButtonColor(context));

        choose("button_color");
        dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.sb_progress)).setProgress(120);
        assertEquals(Color.GREEN, ((GradientDrawable) dialog.findViewById(R.id.test_button).getBackground()).getColor().getDefaultColor());
        TestSupport.click(TestSupport.latestDialog(), context.getString(R.string.set));
        assertEquals(Color.GREEN, PasswordPrefs.getButtonColor(context));
        assertEquals(Color.GREEN, ((GradientDrawable) keyOfPinPad().getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void lockerThemeOpensTheThemes() {
        // This preference only navigates, here to the theme picker.
        choose("locker_theme");
        assertEquals(LockerThemeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

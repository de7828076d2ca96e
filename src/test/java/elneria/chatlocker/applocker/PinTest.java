package elneria.chatlocker.applocker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import elneria.chatlocker.applocker.Activity.MainActivity;
import elneria.chatlocker.applocker.Activity.PasswordActivity;
import elneria.chatlocker.applocker.Activity.SplashActivity;
import unnamed.AppConstants;
import unnamed.PasswordPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs the splash until its timer opens the PIN screen, and opens that screen.
     */
    private PasswordActivity openPinScreenFrom(SplashActivity splash, int expectedRequest) {
        // 1600 ms is taken as long enough for the splash's delayed launch. The request code then
        // tells which mode was asked for: the callers expect 11 for creating a code and 4 for
        // unlocking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        ShadowActivity.IntentForResult request = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(expectedRequest, request.requestCode);
        // setup() runs the full create-start-resume cycle. The idle lets work the screen posts
        // during start-up run before any key is tapped.
        PasswordActivity pinScreen = Robolectric.buildActivity(PasswordActivity.class, request.intent).setup().get();
        TestSupport.idle();
        return pinScreen;
    }

    /**
     * Writes the code both where getPin reads it and under "currentpass", the copy the first-run
     * test shows being filled in after setup.
     */
    private void storePin(String pin) {
        PasswordPrefs.savePassword(context, pin);
        PasswordPrefs.putString(context, "currentpass", pin);
    }

    private static String title(Activity pinScreen) {
        return ((TextView) pinScreen.findViewById(R.id.tv_pin_title)).getText().toString();
    }

    @Test
    public void firstRunCreatesThePinAndOpensTheLockedChats() {
        SplashActivity splash = TestSupport.open(SplashActivity.class);
        PasswordActivity pinScreen = openPinScreenFrom(splash, 11);
        assertEquals("Create Code", title(pinScreen));

        // The fourth digit completes the code: it is saved and the screen finishes with no confirm
        // step.
        TestSupport.tapKeys(pinScreen, "4821");
        assertTrue(pinScreen.isFinishing());
        assertEquals("4821", PasswordPrefs.getPin(context));

        // On the returned result the splash toasts, copies the code into "currentpass" and opens
        // the main screen.
        shadowOf(splash).receiveResult(pinScreen.getIntent(), Activity.RESULT_OK, shadowOf(pinScreen).getResultIntent());
        assertEquals("PinCode enabled", ShadowToast.getTextOfLatestToast());
        assertEquals("4821", PasswordPrefs.getString(context, "currentpass"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rightPinUnlocksTheLockedChats() {
        storePin("1357");
        SplashActivity splash = TestSupport.open(SplashActivity.class);
        PasswordActivity pinScreen = openPinScreenFrom(splash, 4);
        assertEquals("Unlock with your pin code or fingerprint", title(pinScreen));

        TestSupport.tapKeys(pinScreen, "1357");
        assertEquals(Activity.RESULT_OK, shadowOf(pinScreen).getResultCode());
        shadowOf(splash).receiveResult(pinScreen.getIntent(), Activity.RESULT_OK, shadowOf(pinScreen).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After handing off to the main screen, the splash finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wrongPinVibratesAndClearsTheDigits() {
        storePin("1357");
        PasswordActivity pinScreen = TestSupport.open(PasswordActivity.class);
        TestSupport.tapKeys(pinScreen, "135");
        // Each entered digit shows as a filled circle and each remaining slot as an empty one.
        // Three taps on a four-digit code therefore give three filled and one empty.
        assertEquals("\u25CF\u25CF\u25CF\u25CB", ((TextView) pinScreen.findViewById(R.id.tv_pin_dots)).getText().toString());
        // The fourth digit completes the entry. A mismatch toasts, vibrates, resets all four slots
        // and keeps the screen open for another try.
        TestSupport.tapKeys(pinScreen, "9");

        assertEquals("Pin Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(context.getSystemService(Vibrator.class)).isVibrating());
        assertEquals("\u25CB\u25CB\u25CB\u25CB", ((TextView) pinScreen.findViewById(R.id.tv_pin_dots)).getText().toString());
        assertFalse(pinScreen.isFinishing());
    }

    @Test
    public void fingerprintUnlocksAndARefusedOneIsToasted() {
        storePin("2580");
        // Reporting detected hardware and one enrolled fingerprint makes the screen use the
        // sensor. The shadow then fails or passes authentication on demand.
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        PasswordActivity pinScreen = TestSupport.open(PasswordActivity.class);

        // A failed match only toasts. A success finishes the screen with the stored code in the
        // result under PIN_KEY.
        sensor.authenticationFails();
        assertEquals("Fingerprint Failed", ShadowToast.getTextOfLatestToast());
        assertFalse(pinScreen.isFinishing());
        sensor.authenticationSucceeds();
        assertTrue(pinScreen.isFinishing());
        assertEquals("2580", shadowOf(pinScreen).getResultIntent().getStringExtra(AppConstants.PIN_KEY));
    }

    @Test
    public void backLeavesWithoutAResultAndTheSplashCloses() {
        storePin("1357");
        SplashActivity splash = TestSupport.open(SplashActivity.class);
        PasswordActivity pinScreen = openPinScreenFrom(splash, 4);
        // Back finishes the PIN screen with RESULT_CANCELED. Once that result reaches the splash,
        // the splash finishes too.
        pinScreen.onBackPressed();

        assertTrue(pinScreen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pinScreen).getResultCode());
        shadowOf(splash).receiveResult(pinScreen.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void forgotShowsThePinForTheRightAnswerOnly() {
        storePin("2468");
        PasswordPrefs.saveSecurityAnswer(context, AppConstants.SECURITY_ANSWER_KEY, "Batman");
        // With theme "2" saved, the forgot dialog header is expected in color3.
        PasswordPrefs.putString(context, AppConstants.THEME_KEY, "2");
        PasswordActivity pinScreen = TestSupport.open(PasswordActivity.class);
        pinScreen.findViewById(R.id.btn_forgot).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(context.getColor(R.color.color3), ((ColorDrawable) dialog.findViewById(R.id.tv_header).getBackground()).getColor());

        EditText answer = dialog.findViewById(R.id.et_answer);
        TextView password = dialog.findViewById(R.id.tv_password);
        // The check trims spaces and ignores case, so " batman " matches the saved "Batman". A
        // wrong answer puts an error message where the code would go.
        answer.setText(" batman ");
        TestSupport.touch(dialog.findViewById(R.id.gb_get_password));
        assertEquals("Password : 2468", password.getText().toString());
        answer.setText("Superman");
        TestSupport.touch(dialog.findViewById(R.id.gb_get_password));
        assertEquals("Wrong Answer...", password.getText().toString());

        TestSupport.touch(dialog.findViewById(R.id.gb_cancel));
        assertFalse(dialog.isShowing());
    }
}

/*
 * Draws a numeric keypad and a row of dots, collects digits up to the PinDialog's code length, and
 * acts once the code is full. setDialog must be called before the view is created. The callback
 * for the chosen mode must be set before a code completes, because neither is checked for null.
 * While resumed in verify mode with a fingerprint callback, the fragment also listens to the
 * fingerprint sensor, and onPause cancels that listening.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;

import elneria.chatlocker.applocker.R;

/**
 * The PIN keypad. In create mode it hands a complete code to the PinCallback; in verify mode it
 * checks the code against setPin's and reports to the FingerprintCallback, which also hears from
 * the fingerprint sensor.
 */
public class PinFragment extends Fragment {

    public interface PinCallback {
        void onPinEntered(String pin);
    }

    public interface FingerprintCallback {
        void onFingerprintSucceeded();

        void onFingerprintFailed();

        void onPinSucceeded();

        void onPinFailed();
    }

    public static final String DELETE_KEY = "Del";
    /**
     * The empty entry is drawn as a blank Space instead of a key. Every other entry becomes a
     * tappable key, added to the grid in this order.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE_KEY};

    private PinDialog dialog;
    /**
     * The code that verify mode compares against. With the empty default, no code of one or more
     * digits can match, so setPin must come first.
     */
    private String pin = "";
    private PinCallback pinCallback;
    private FingerprintCallback fingerprintCallback;
    private View.OnClickListener onForgotClickListener;
    private final StringBuilder enteredCode = new StringBuilder();
    private TextView enteredCountView;
    private CancellationSignal fingerprintSignal;

    public void setDialog(PinDialog dialog) {
        this.dialog = dialog;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPinCallback(PinCallback pinCallback) {
        this.pinCallback = pinCallback;
    }

    public void setFingerprintCallback(FingerprintCallback fingerprintCallback) {
        this.fingerprintCallback = fingerprintCallback;
    }

    public void setOnForgotClickListener(View.OnClickListener onForgotClickListener) {
        this.onForgotClickListener = onForgotClickListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pin, container, false);
        ((TextView) view.findViewById(R.id.tv_pin_title)).setText(dialog.getTitle());
        enteredCountView = view.findViewById(R.id.tv_pin_dots);
        Button forgotButton = view.findViewById(R.id.btn_forgot);
        forgotButton.setText(dialog.getForgotButtonText());
        forgotButton.setOnClickListener(onForgotClickListener);

        // Keys take the colour and opacity chosen in Settings, with text that stays readable on them.
        int color = PasswordPrefs.getButtonColor(requireContext());
        float opacity = PasswordPrefs.getButtonOpacity(requireContext());
        // The key size is 64dp in pixels. At density 3 a key is 192 pixels square, with margins of
        // 192 / 8 = 24 pixels, which is 8dp.
        int size = Math.round(64 * getResources().getDisplayMetrics().density);
        GridLayout keypad = view.findViewById(R.id.gl_keypad);
        for (String key : KEYS) {
            View keyView = new Space(requireContext());
            if (!key.isEmpty()) {
                TextView keyText = new TextView(requireContext());
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(color);
                keyText.setBackground(background);
                keyText.setAlpha(opacity);
                keyText.setText(key);
                keyText.setTextSize(22);
                keyText.setGravity(Gravity.CENTER);
                // Text colour is chosen by luminance. The default white has luminance 1, above
                // 0.5, so it gets black digits; black has luminance 0 and gets white digits.
                keyText.setTextColor(ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE);
                // Each listener captures its own key string, so a tap passes that label, such as
                // "7" or Del, to onKey.
                keyText.setOnClickListener(v -> onKey(key));
                keyView = keyText;
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            keypad.addView(keyView, params);
        }
        // Draws the empty dot row before any key is pressed, for example ○○○○ for a four-digit
        // code.
        showEnteredCount();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fingerprint listening runs only while checking a code and only when there is a callback
        // to report to.
        if (dialog.getInputMode() != PinDialog.INPUT_MODE_VERIFY || fingerprintCallback == null) {
            return;
        }
        FingerprintManager fingerprintManager = requireContext().getSystemService(FingerprintManager.class);
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints()) {
            // A new signal is created on each resume because a cancelled signal stays cancelled.
            // onPause cancels it so the sensor stops listening while the fragment is not in front.
            fingerprintSignal = new CancellationSignal();
            fingerprintManager.authenticate(null, fingerprintSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    fingerprintCallback.onFingerprintSucceeded();
                }

                @Override
                public void onAuthenticationFailed() {
                    fingerprintCallback.onFingerprintFailed();
                }
            }, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (fingerprintSignal != null) {
            fingerprintSignal.cancel();
            fingerprintSignal = null;
        }
    }

    private void onKey(String key) {
        if (key.equals(DELETE_KEY)) {
            if (enteredCode.length() > 0) {
                enteredCode.deleteCharAt(enteredCode.length() - 1);
            }
        } else if (enteredCode.length() < dialog.getCodeLength()) {
            enteredCode.append(key);
        }
        showEnteredCount();
        if (enteredCode.length() == dialog.getCodeLength()) {
            onCodeComplete(enteredCode.toString());
        }
    }

    private void onCodeComplete(String code) {
        // Create mode hands the code over without clearing it, so the dots stay filled.
        if (dialog.getInputMode() == PinDialog.INPUT_MODE_CREATE) {
            pinCallback.onPinEntered(code);
        } else if (code.equals(pin)) {
            fingerprintCallback.onPinSucceeded();
        } else {
            // On a wrong code: a 300 ms vibration, then the digits are cleared and the dots
            // redrawn empty. All of this happens before onPinFailed, so the callback sees a reset
            // keypad.
            requireContext().getSystemService(Vibrator.class).vibrate(300);
            enteredCode.setLength(0);
            showEnteredCount();
            fingerprintCallback.onPinFailed();
        }
    }

    private void showEnteredCount() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < dialog.getCodeLength(); i++) {
            // Filled circles mark entered digits and hollow circles the rest, so two digits of
            // four shows ●●○○.
            dots.append(i < enteredCode.length() ? "\u25CF" : "\u25CB");
        }
        enteredCountView.setText(dots);
    }
}

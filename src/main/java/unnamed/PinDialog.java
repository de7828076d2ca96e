/*
 * Holds the settings of one PIN screen, fixed once built: title, code length, forgot-button text,
 * a cancelable flag and an input mode. PinDialogBuilder starts from defaults: empty title and
 * forgot text, a 4-digit code, cancelable, and create mode. build copies the current values into a
 * new PinDialog, so later changes to the builder do not reach dialogs already built.
 */
package unnamed;

import android.content.Context;

/**
 * What the PIN screen shows and how it takes the code: built by PinDialogBuilder, read by
 * PinFragment.
 */
public class PinDialog {
    public static final int INPUT_MODE_CREATE = 0;
    public static final int INPUT_MODE_VERIFY = 1;

    private final String title;
    private final int codeLength;
    private final String forgotButtonText;
    private final boolean cancelable;
    private final int inputMode;

    private PinDialog(PinDialogBuilder builder) {
        this.title = builder.title;
        // The builder's layoutType becomes the code length, so setLayoutType(6) gives a six-digit
        // code.
        this.codeLength = builder.layoutType;
        this.forgotButtonText = builder.forgotButtonText;
        this.cancelable = builder.cancelable;
        this.inputMode = builder.inputMode;
    }

    public String getTitle() {
        return title;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public String getForgotButtonText() {
        return forgotButtonText;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public int getInputMode() {
        return inputMode;
    }

    public static class PinDialogBuilder {
        private String title = "";
        private int layoutType = 4;
        private String forgotButtonText = "";
        private boolean cancelable = true;
        private int inputMode = INPUT_MODE_CREATE;

        public PinDialogBuilder(Context context) {
        }

        public PinDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * The length of the code, in digits.
         */
        public PinDialogBuilder setLayoutType(int layoutType) {
            // There is no range check here. PinFragment completes a code when the entered length
            // equals this value. With 0, any key press completes an empty code; with a negative
            // value, no code ever completes.
            this.layoutType = layoutType;
            return this;
        }

        public PinDialogBuilder setForgotButtonText(String forgotButtonText) {
            this.forgotButtonText = forgotButtonText;
            return this;
        }

        public PinDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 0 creates a new code, 1 checks the code given to PinFragment.setPin.
         */
        public PinDialogBuilder setInputMode(int inputMode) {
            // PinFragment compares this value in two different ways. onCodeComplete treats
            // anything other than 0 as checking a code, while onResume starts the fingerprint
            // sensor only for 1. A mode of 2 therefore checks the PIN but skips fingerprint.
            this.inputMode = inputMode;
            return this;
        }

        public PinDialog build() {
            return new PinDialog(this);
        }
    }
}

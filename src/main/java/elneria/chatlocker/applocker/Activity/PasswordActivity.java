/*
 * Runs the PIN screen, which either creates a new code or checks the stored one, and returns the
 * code to its caller as an activity result. onCreate applies the saved theme, reads the launch
 * extras and calls checkPinCode. The observer there picks the mode and calls showPinDialog, which
 * sets up a PinFragment and places it in the container view. The fragment reports back through
 * pinCallback, which saves the entered code, or through fingerprintCallback on a verified unlock;
 * both routes end by setting RESULT_OK and finishing. The Forgot link opens a themed dialog where
 * the right security answer reveals the stored PIN.
 */
package elneria.chatlocker.applocker.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gummybutton.GummyButton;

import elneria.chatlocker.applocker.AdsHandler;
import elneria.chatlocker.applocker.R;

import unnamed.BaseActivity;
import androidx.fragment.app.FragmentTransaction;
import unnamed.AppConstants;
import unnamed.PasswordPrefs;
import unnamed.PinDialog;
import unnamed.PinFragment;
import unnamed.PinViewModel;
import androidx.lifecycle.Observer;
import unnamed.Resource;

public class PasswordActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate and used as the Context inside the anonymous callbacks and
     * dialogs, where plain this would name the inner object.
     */
    private Activity hostActivity;
    private EditText answerField;
     GummyButton getPasswordButton;
    private GummyButton cancelButton;
    private TextView passwordText;
    /**
     * Taken from the LOCKED_NAME extra; onBackPressed only checks whether it is non-null.
     */
    String lockedName = null;
    /**
     * True when launched with is_reset_password; it forces create mode in showPinDialog whatever
     * the stored status says, and adds a confirmation toast after saving.
     */
    boolean isResetPassword = false;

    /**
     * setResult must run before finish so the caller receives the code under PIN_KEY.
     */
    private final PinFragment.PinCallback pinCallback = new PinFragment.PinCallback() {
        @Override
        public void onPinEntered(String pin) {
            PasswordPrefs.savePassword(hostActivity,pin);
            Intent intent = new Intent();
            intent.putExtra(AppConstants.PIN_KEY, pin);
            setResult(Activity.RESULT_OK, intent);

            AdsHandler.getInstance().showInterstitial(PasswordActivity.this);
            finish();
            if(isResetPassword){
                Toast.makeText(hostActivity,"Code Changed Successfull",Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Attached only in verify mode. A fingerprint match and a correct PIN both end in
     * finishWithResult, while failures only toast and leave the screen open for another try.
     */
    private final PinFragment.FingerprintCallback fingerprintCallback = new PinFragment.FingerprintCallback() {

        @Override
        public void onFingerprintSucceeded() {
            finishWithResult();
        }

        @Override
        public void onFingerprintFailed() {
            Toast.makeText(hostActivity, "Fingerprint Failed", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onPinSucceeded() {
            finishWithResult();
        }

        @Override
        public void onPinFailed() {
            Toast.makeText(hostActivity, "Pin Failed", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Observes the pin status for this activity's lifecycle. A null resource is ignored, and an
     * error only shows a toast and adds no pin fragment; otherwise the Boolean data selects verify
     * (true) or create (false) mode.
     */
    private void checkPinCode() {
        PinViewModel viewModel = new PinViewModel();
        viewModel.getPinStatus().observe(this, new Observer<Resource<Boolean>>() {
            @Override
            public void onChanged(Resource<Boolean> booleanResource) {
                if (booleanResource == null) {
                    return;
                }
                if (booleanResource.getError() != null) {
                    Toast.makeText(hostActivity, "Can not get pin code info", Toast.LENGTH_SHORT).show();
                } else {
                    // Reset mode ignores the data, e.g. data true with isResetPassword true still
                    // shows Create Code.
                    if(!isResetPassword)
                        setPinEnabled(booleanResource.getData());
                    else
                        setPinEnabled(false);

                }
            }
        });
    }

    private void setPinEnabled(boolean enabled) {
        showPinDialog(enabled);
    }
/**
 * The result text stays hidden until the get-password button is first pressed; cancel only
 * dismisses the dialog.
 */
private void bindDialog( Dialog dialog) {
    answerField = dialog.findViewById(R.id.et_answer);
    passwordText = dialog.findViewById(R.id.tv_password);
    passwordText.setVisibility(View.GONE);
    getPasswordButton = dialog.findViewById(R.id.gb_get_password);
    getPasswordButton.setAction(new GummyButton.a() {
        @Override
        public void a(MotionEvent motionEvent) {
            passwordText.setVisibility(View.VISIBLE);
            String anotherAnswer = PasswordPrefs.getSecurityAnswer(hostActivity, AppConstants.SECURITY_ANSWER_KEY);
            String answer = answerField.getText().toString().trim();
            // The stored answer is compared with the trimmed input, ignoring case, which matches
            // how SecurityQuestionActivity saves it trimmed; e.g. ' Paris ' matches a saved
            // 'paris', and the stored PIN is shown.
            if (anotherAnswer.equalsIgnoreCase(answer)) {
                passwordText.setText("Password : " + PasswordPrefs.getPin(hostActivity));
            } else
                passwordText.setText("Wrong Answer...");
        }
    });
    cancelButton = dialog.findViewById(R.id.gb_cancel);
    cancelButton.setAction(new GummyButton.a() {
        @Override
        public void a(MotionEvent motionEvent) {
            dialog.dismiss();
        }
    });
}
    /**
     * Configures the pin dialog and shows a PinFragment in the container view
     */
    private void showPinDialog(boolean requirePin) {
        PinDialog.PinDialogBuilder builder = new PinDialog.PinDialogBuilder(this);
        String title;
        if(requirePin)
            title = "Unlock with your pin code or fingerprint";
        else
            title = "Create Code";
        builder.setTitle(title);
        builder.setLayoutType(4);
        builder.setForgotButtonText("Forgot");
        builder.setCancelable(true);
        final PinFragment pinFragment = new PinFragment();
        // Builds a fresh dialog on each click and colours its header and bottom bar from the same
        // theme index that picks the activity theme: 1 to 4 map to color2 to color5, and anything
        // else to color1.
        pinFragment.setOnForgotClickListener(new View.OnClickListener(){

            @Override
            public void onClick(final View view) {
                final Dialog dialog = new Dialog(hostActivity);
                dialog.setContentView(R.layout.forgot_pass_dialog);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                int themValue = Integer.parseInt(PasswordPrefs.getString(PasswordActivity.this, AppConstants.THEME_KEY));
                LinearLayout ll_bottom = (LinearLayout) dialog.findViewById(R.id.ll_bottom_container);
                TextView textView = (TextView) dialog.findViewById(R.id.tv_header);
                switch (themValue) {
                    case 1:
                        ll_bottom.setBackgroundColor(getResources().getColor(R.color.color2));
                        textView.setBackgroundColor(getResources().getColor(R.color.color2));
                        break;
                    case 2:
                        ll_bottom.setBackgroundColor(getResources().getColor(R.color.color3));
                        textView.setBackgroundColor(getResources().getColor(R.color.color3));
                        break;
                    case 3:
                        ll_bottom.setBackgroundColor(getResources().getColor(R.color.color4));
                        textView.setBackgroundColor(getResources().getColor(R.color.color4));
                        break;
                    case 4:
                        ll_bottom.setBackgroundColor(getResources().getColor(R.color.color5));
                        textView.setBackgroundColor(getResources().getColor(R.color.color5));
                        break;
                    default:
                        ll_bottom.setBackgroundColor(getResources().getColor(R.color.color1));
                        textView.setBackgroundColor(getResources().getColor(R.color.color1));
                        break;
                }
                bindDialog(dialog);
                dialog.show();
            }
        });
        // Reset always creates; otherwise requirePin true verifies and false creates.
        int inputType;
        if(isResetPassword){
            inputType = PinDialog.INPUT_MODE_CREATE;
        }else {
            inputType = requirePin ? PinDialog.INPUT_MODE_VERIFY : PinDialog.INPUT_MODE_CREATE;
        }
        builder.setInputMode(inputType);
        // Only verify mode needs the stored PIN to compare against and the fingerprint route;
        // pinCallback is set in both modes.
        if(requirePin){
            pinFragment.setPin(PasswordPrefs.getPin(this));
            pinFragment.setFingerprintCallback(fingerprintCallback);
        }
        pinFragment.setDialog(builder.build());
        pinFragment.setPinCallback(pinCallback);

        // replace removes any fragment already in container_view, so if showPinDialog runs again
        // there is still only one PinFragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_view, pinFragment);
        transaction.commit();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra(AppConstants.PIN_KEY, PasswordPrefs.getString(hostActivity,
                AppConstants.PIN_KEY));
        setResult(Activity.RESULT_OK, intent);
        // An interstitial is shown on every third successful unlock
        if (AppConstants.adCounter % 3 == 0) {
            AdsHandler.getInstance().showInterstitial(this);
        }
        // adCounter is a static in AppConstants that is incremented after the check, so values 0
        // and 3 show an ad while 1 and 2 do not.
        AppConstants.adCounter++;
        finish();
    }

    @Override
    public void onBackPressed() {
        // While guarding a locked app, leave by relaunching WhatsApp in a fresh task
        if (!PasswordPrefs.getPin(this).equals("")
                && lockedName != null) {
            finish();
            // The two flags start the launch intent as a new task with any existing task for it
            // cleared, instead of returning to whatever lies beneath this screen.
            final Intent tempIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            tempIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(tempIntent);
        } else {
            // Without a stored PIN or a locked name, back behaves normally and also finishes this
            // screen.
            super.onBackPressed();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so inflated views use it.
        // The stored THEME_KEY value has to parse as an integer: 1 to 4 select AppTheme2 to
        // AppTheme5, and anything else falls back to AppTheme.
        int themeIndex = Integer.parseInt(PasswordPrefs.getString(this, AppConstants.THEME_KEY));
        switch (themeIndex) {
            case 1:
                setTheme(R.style.AppTheme2);
                break;
            case 2:
                setTheme(R.style.AppTheme3);
                break;
            case 3:
                setTheme(R.style.AppTheme4);
                break;
            case 4:
                setTheme(R.style.AppTheme5);
                break;
            default:
                setTheme(R.style.AppTheme);
                break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        hostActivity = this;
        lockedName = getIntent().getStringExtra("LOCKED_NAME");

        isResetPassword = getIntent().getBooleanExtra("is_reset_password", false);

        checkPinCode();
    }
}

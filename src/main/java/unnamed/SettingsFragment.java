/*
 * A preference screen in which one listener, onPreferenceClick, handles clicks on six preferences
 * by switching on the preference key. Change password starts PasswordActivity with request code 3,
 * and onActivityResult stores the returned PIN. The other keys open dialogs: one for PIN recovery
 * through a security answer, one that toggles the password on or off, the locker theme screen, and
 * editors for button opacity and button color. The fields opacity and color hold each dialog's
 * pending value. They are loaded from PasswordPrefs and saved only by that dialog's set button.
 * colorPickingState is shared between the color bar's listener and the dialog's dismiss listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.gummybutton.GummyButton;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import elneria.chatlocker.applocker.Activity.LockerThemeActivity;
import elneria.chatlocker.applocker.Activity.PasswordActivity;
import elneria.chatlocker.applocker.AdsHandler;
import elneria.chatlocker.applocker.R;

public class SettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * Counts clicks on Remove Password. It starts at 1 and is checked before it is incremented, so
     * the interstitial shows on the 2nd, 4th, 6th click and so on.
     */
    public int toggleCount = 1;

    public GummyButton cancelButton;
    public GummyButton passwordButton;
    public TextView passwordView;
    public EditText answerField;

    /**
     * Pending opacity from 0 to 1 for the opacity dialog. It is written to PasswordPrefs only when
     * the set button is pressed.
     */
    public float opacity;
    /**
     * Pending button color for the color dialog. Like opacity, it is saved only by the set button.
     */
    public int color;

    public int colorPickingState = 0; // 0 until the color bar's first callback, which is skipped


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.fragment_settings);

        // The switch in onPreferenceClick compares literal keys case-sensitively. The string
        // resources used here must hold exactly "Change Password", "Forgot Password" and "Remove
        // Password", or those cases never run.
        Preference change_pass = findPreference(getString(R.string.change_password));
        change_pass.setOnPreferenceClickListener(this);

        Preference forgot_pass = findPreference(getString(R.string.forgot_pass));
        forgot_pass.setOnPreferenceClickListener(this);

        Preference rem_pass = findPreference(getString(R.string.remove_password));
        rem_pass.setOnPreferenceClickListener(this);

        findPreference("locker_theme").setOnPreferenceClickListener(this);

        findPreference("button_opacity").setOnPreferenceClickListener(this);

        findPreference("button_color").setOnPreferenceClickListener(this);

        // Loads the saved values up front. Each dialog loads them again when it opens.
        this.color = PasswordPrefs.getButtonColor(getActivity());

        this.opacity = PasswordPrefs.getButtonOpacity(getActivity());


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 matches the startActivityForResult call in the Change Password case. A
        // cancelled or failed result changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {


            PasswordPrefs.putString(getActivity(), "currentpass", "" + data.getStringExtra(AppConstants.PIN_KEY));
            Toast.makeText(getActivity(), getString(R.string.password_change_successfully), Toast.LENGTH_SHORT).show();

            AdsHandler.getInstance().showInterstitial(getActivity());

            // Closes the host activity once the new PIN is saved and the toast has been queued.
            getActivity().finish();
        }

    }

    @Override
    public boolean onPreferenceClick(Preference preference) {


        switch (preference.getKey()) {
            case "Change Password":
                Intent intent = new Intent(getActivity(), PasswordActivity.class);
                intent.putExtra("is_reset_password", true);
                startActivityForResult(intent, 3);
                break;
            case "Forgot Password":

                final Dialog forgotpass = new Dialog(getActivity());
                forgotpass.setContentView(R.layout.forgot_pass_dialog);
                forgotpass.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                // The stored theme must be a decimal integer string, because Integer.parseInt
                // throws NumberFormatException otherwise. This local stays in scope through the
                // rest of the switch block, so later cases must qualify the field as this.color.
                int color = Integer.parseInt(PasswordPrefs.getString(getActivity(), AppConstants.THEME_KEY));

                LinearLayout linearLayout = (LinearLayout) forgotpass.findViewById(R.id.ll_bottom_container);
                TextView header = (TextView) forgotpass.findViewById(R.id.tv_header);
                // Themes 1 to 4 map to color2 to color5, and any other value maps to color1. For
                // example, theme 3 gives color4. applyCardColor uses the same mapping.
                switch (color) {
                    case 1:
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.color2));
                        header.setBackgroundColor(getResources().getColor(R.color.color2));
                        break;
                    case 2:
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.color3));
                        header.setBackgroundColor(getResources().getColor(R.color.color3));
                        break;
                    case 3:
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.color4));
                        header.setBackgroundColor(getResources().getColor(R.color.color4));
                        break;
                    case 4:
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.color5));
                        header.setBackgroundColor(getResources().getColor(R.color.color5));
                        break;
                    default:
                        linearLayout.setBackgroundColor(getResources().getColor(R.color.color1));
                        header.setBackgroundColor(getResources().getColor(R.color.color1));
                        break;

                }

                // Wires the answer field and both buttons before the dialog is shown.
                findViews(forgotpass);
                forgotpass.show();


                break;
            case "Remove Password":
                // Remove Password

                if (PasswordPrefs.getString(getActivity(), "passstatus").equalsIgnoreCase("0")) {
                    PasswordPrefs.putString(getActivity(), "passstatus", "1");
                    showInfoDialog(getString(R.string.password_deactivated), getString(R.string.password_deactivited_des));
                    preference.setSummary("Enable your password here");
                } else {
                    PasswordPrefs.putString(getActivity(), "passstatus", "0");
                    showInfoDialog(getString(R.string.password_activated), getString(R.string.password_activated_des));
                    preference.setSummary("Disable your password here");
                }
                // Because of the check-then-increment order, the first click shows no ad.
                if (toggleCount % 2 == 0) {
                    AdsHandler.getInstance().showInterstitial(getActivity());
                }

                toggleCount++;
                break;
            case "locker_theme":


                Intent i = new Intent(getActivity(), LockerThemeActivity.class);

                startActivity(i);


                break;
            case "button_opacity":
                // Reloads the saved opacity so that a value left by a cancelled earlier session is
                // discarded.
                opacity = PasswordPrefs.getButtonOpacity(getActivity());


                final Dialog opacitydialog = new Dialog(getActivity());
                opacitydialog.setContentView(R.layout.opacity_layout);
                opacitydialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                opacitydialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                opacitydialog.setCancelable(true);
                CardView cardViewO = (CardView) opacitydialog.findViewById(R.id.cv_container);
                // Tints the dialog card with the same theme color mapping, which again requires a
                // numeric theme string.
                applyCardColor(Integer.parseInt(PasswordPrefs.getString(getActivity(), AppConstants.THEME_KEY)), cardViewO);

                SeekBar seekBar = (SeekBar) opacitydialog.findViewById(R.id.sb_progress);
                TextView testButton = (TextView) opacitydialog.findViewById(R.id.test_button);

                TextView cancelText = (TextView) opacitydialog.findViewById(R.id.tv_cancel);
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        opacitydialog.dismiss();
                    }
                });

                TextView setText = (TextView) opacitydialog.findViewById(R.id.tv_set);
                setText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this button saves. Cancel or dismissal leaves PasswordPrefs
                        // unchanged, even though the field keeps the value the user slid to.
                        PasswordPrefs.setButtonOpacity(getActivity(), opacity);

                        opacitydialog.dismiss();
                    }
                });

                seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // The bar's progress is read as a percentage. For example, progress 45
                        // becomes 0.45, and the same value is applied to the preview at once.
                        opacity = progress / 100f;
                        testButton.setAlpha(opacity);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                opacitydialog.show();

                break;
            case "button_color":
                // This is qualified because the int color declared in the Forgot Password case
                // would otherwise shadow the field here. Reloading it discards an unsaved pick
                // from an earlier session.
                this.color = PasswordPrefs.getButtonColor(getActivity());

                final Dialog colorDialog = new Dialog(getActivity());
                colorDialog.setContentView(R.layout.color_layout);
                colorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                colorDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                colorDialog.setCancelable(true);
                CardView cardviewC = (CardView) colorDialog.findViewById(R.id.cv_container);
                applyCardColor(Integer.parseInt(PasswordPrefs.getString(getActivity(), AppConstants.THEME_KEY)), cardviewC);

                ColorSeekBar colorSeekBar = (ColorSeekBar) colorDialog.findViewById(R.id.sb_progress);
                TextView testButton1 = (TextView) colorDialog.findViewById(R.id.test_button);

                TextView cancelButtonC = (TextView) colorDialog.findViewById(R.id.tv_cancel);
                cancelButtonC.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        colorDialog.dismiss();
                    }
                });

                TextView setButton = (TextView) colorDialog.findViewById(R.id.tv_set);
                setButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is also qualified because the Forgot Password local named color
                        // would shadow the field inside this listener.
                        PasswordPrefs.setButtonColor(getActivity(), SettingsFragment.this.color);

                        colorDialog.dismiss();
                    }
                });

                colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
                    @Override
                    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                        // While the state is 0 the new color is ignored and only the state is
                        // advanced. This means this.color keeps the value loaded from
                        // PasswordPrefs until a later callback arrives.
                        if (colorPickingState == 1) {
                            SettingsFragment.this.color = color;
                            Drawable unwrappedDrawable = testButton1.getBackground();
                            // Only a GradientDrawable background is recolored. Any other drawable
                            // type leaves the preview unchanged, but the picked color is still
                            // stored in the field.
                            if (unwrappedDrawable instanceof GradientDrawable) {
                                GradientDrawable wrappedDrawable = (GradientDrawable) unwrappedDrawable;
                                wrappedDrawable.setColor(color);
                                testButton1.setBackground(wrappedDrawable);
                            }
                        }
                        colorPickingState = 1;
                    }
                });

                colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Dismissal follows both cancel and set, so every new opening of the
                        // dialog again ignores its first color callback.
                        colorPickingState = 0;
                    }
                });

                colorDialog.show();
                break;
        }
        return true;
    }


    /**
     * Maps a theme number to a card background: 1 to 4 give color2 to color5, and anything else
     * gives color1. For example, 0 or 7 both give color1.
     */
    public final void applyCardColor(int color, CardView cardViewO) {
        switch (color) {
            case 1:
                cardViewO.setCardBackgroundColor(getResources().getColor(R.color.color2));
                break;
            case 2:
                cardViewO.setCardBackgroundColor(getResources().getColor(R.color.color3));
                break;
            case 3:
                cardViewO.setCardBackgroundColor(getResources().getColor(R.color.color4));
                break;
            case 4:
                cardViewO.setCardBackgroundColor(getResources().getColor(R.color.color5));
                break;
            default:
                cardViewO.setCardBackgroundColor(getResources().getColor(R.color.color1));
                break;

        }
    }


    /**
     * Builds a bottom-sheet dialog with centered text and a single OK button whose listener
     * dismisses the dialog.
     */
    public void showInfoDialog(String title, String Body) {
        DialogHelper.Builder materialDialog = new DialogHelper.Builder(getActivity());
        materialDialog.setDialogType(DialogHelper.DialogType.BOTTOM_SHEET);
        materialDialog.setTitle(title);
        materialDialog.setMessage(Body);
        materialDialog.setGravity(Gravity.CENTER);
        materialDialog.addButton(getResources().getString(R.string.ok), getResources().getColor(R.color.white), getResources().getColor(R.color.cfdialog_positive_button_color),
                DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        materialDialog.show();
    }

    /**
     * Caches the recovery dialog's views in fields and attaches the button actions. It must be
     * called after setContentView, because until then the findViewById lookups have no views to
     * find.
     */
    public final void findViews(Dialog dialog) {
        answerField = (EditText) dialog.findViewById(R.id.et_answer);
        passwordView = (TextView) dialog.findViewById(R.id.tv_password);
        // The result text stays hidden until the get-password button is pressed.
        passwordView.setVisibility(View.GONE);
        passwordButton = (GummyButton) dialog.findViewById(R.id.gb_get_password);
        passwordButton.setAction(new GummyButton.a() {
            @Override
            public void a(MotionEvent motionEvent) {

                passwordView.setVisibility(View.VISIBLE);
                // The typed answer is trimmed and compared to the stored answer ignoring case. For
                // example, " Rex " matches "rex". On a match the saved PIN is shown, and otherwise
                // a wrong-answer message appears.
                if (PasswordPrefs.getSecurityAnswer(getActivity(), AppConstants.SECURITY_ANSWER_KEY)
                        .equalsIgnoreCase(answerField.getText().toString().trim())) {

                    // show Password
                    passwordView.setText("Password : " + PasswordPrefs.getPin(getActivity()));

                } else {
                    //show Wrong answer
                    passwordView.setText("Wrong Answer...");
                }

            }
        });

        cancelButton = (GummyButton) dialog.findViewById(R.id.gb_cancel);
        cancelButton.setAction(new GummyButton.a() {
            @Override
            public void a(MotionEvent motionEvent) {
                // Dismisses the dialog passed to findViews, which the listener captures as an
                // effectively final parameter.
                dialog.dismiss();
            }
        });
    }


}

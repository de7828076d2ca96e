/*
 * Asks the user once to pick a security question and type an answer, storing both in preferences
 * for the forgot-PIN dialog of PasswordActivity. onCreate skips the form and goes to
 * SplashActivity whenever a question is already saved. Otherwise it sets up the form with the
 * themed toolbar, a native ad and a spinner of six questions. Either the keyboard's done action or
 * the submit button then saves the selection with the trimmed answer and moves on to
 * SplashActivity.
 */
package elneria.chatlocker.applocker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import elneria.chatlocker.applocker.AdsHandler;
import elneria.chatlocker.applocker.R;

import org.angmarch.views.NiceSpinner;

import studio.carbonylgroup.textfieldboxes.ExtendedEditText;
import studio.carbonylgroup.textfieldboxes.TextFieldBoxes;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.PasswordPrefs;

public class SecurityQuestionActivity extends BaseActivity {
    private Toolbar toolbar;
    private List<String> questions;
    private NiceSpinner questionSpinner;
    private Button submitButton;
    private ExtendedEditText answerEditText;
    private TextFieldBoxes answerTextFieldBoxes;
    /**
     * Maps the stored theme index to a style: 1 to 4 give AppTheme2 to AppTheme5 and any other
     * value AppTheme. It must run before super.onCreate to take effect.
     */
    private void applyTheme(int i) {
        switch (i) {
            case 1:
                setTheme(R.style.AppTheme2);
                return;
            case 2:
                setTheme(R.style.AppTheme3);
                return;
            case 3:
                setTheme(R.style.AppTheme4);
                return;
            case 4:
                setTheme(R.style.AppTheme5);
                return;
            default:
                setTheme(R.style.AppTheme);
        }
    }
    /**
     * Uses the same index mapping for the toolbar drawable, password_back2 to password_back5, with
     * password_back1 as the default; toolbar must already be bound.
     */
    private void applyToolbarBackground(int i) {
        switch (i) {
            case 1:
                this.toolbar.setBackgroundResource(R.drawable.password_back2);
                return;
            case 2:
                this.toolbar.setBackgroundResource(R.drawable.password_back3);
                return;
            case 3:
                this.toolbar.setBackgroundResource(R.drawable.password_back4);
                return;
            case 4:
                this.toolbar.setBackgroundResource(R.drawable.password_back5);
                return;
            default:
                this.toolbar.setBackgroundResource(R.drawable.password_back1);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The stored theme value must parse as an integer; it is reused below for the toolbar
        // background.
        int themeIndex = Integer.parseInt(PasswordPrefs.getString(this, AppConstants.THEME_KEY));
        applyTheme(themeIndex);
        super.onCreate(bundle);
        // The question is only asked once; afterwards go straight to the splash screen
        if (PasswordPrefs.getSecurityQuestion(this, AppConstants.SECURITY_QUESTION_KEY).equals("")) {
            setContentView(R.layout.activity_security_question);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AdsHandler.getInstance().loadNativeAd((NativeAdLayout) findViewById(R.id.native_ad_container));
            this.toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
            this.toolbar.setTitle("");
            setSupportActionBar(this.toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            applyToolbarBackground(themeIndex);
            this.questions = new ArrayList<>();
            this.questions.add("Who was your childhood hero?");
            this.questions.add("Which is your favorite movie?");
            this.questions.add("What is the name of first pet?");
            this.questions.add("What is your city of birth?");
            this.questions.add("What is your favorite book?");
            this.questions.add("What is your favorite song?");
            this.questionSpinner = (NiceSpinner) findViewById(R.id.security_question_wheel);
            this.submitButton = (Button) findViewById(R.id.btn_security_question);
            this.answerEditText = (ExtendedEditText) findViewById(R.id.txtbx_security_question);
            this.answerTextFieldBoxes = (TextFieldBoxes) findViewById(R.id.mainTextField);
            this.questionSpinner.setSelectedIndex(0);
            // The spinner receives its own list of the six questions. The saved question is
            // whatever text is selected at submit time, starting at index 0.
            this.questionSpinner.attachDataSource(new LinkedList<>(Arrays.asList("Who was your childhood hero?", "Which is your favorite movie?", "What is the name of first pet?", "What is your city of birth?", "What is your favorite book?", "What is your favorite song?")));
            this.answerEditText.setOnEditorActionListener(new EditorActionListener());
            this.submitButton.setOnClickListener(new SubmitClickListener());
             return;
        }
        // Reached only when a question already exists, so the form is shown only while none is
        // saved.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    /**
     * Lets the keyboard's done key submit the form like the button does, except that it starts
     * SplashActivity without the is_first_run extra.
     */
    private class EditorActionListener implements TextView.OnEditorActionListener {
        private EditorActionListener() {
        }

        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Only the "done" action submits
            if (i != EditorInfo.IME_ACTION_DONE) {
                return false;
            }
            // An answer that is blank after trimming shows an error on the text box and returns
            // false, so the keyboard action is not consumed; e.g. '   ' fails while ' Rex ' is
            // saved as 'Rex'.
            if (!answerEditText.getText().toString().trim().equalsIgnoreCase("") && answerEditText.getText() != null) {
                PasswordPrefs.saveSecurityQuestion(SecurityQuestionActivity.this, AppConstants.SECURITY_QUESTION_KEY, questionSpinner.getSelectedItem().toString());
                PasswordPrefs.saveSecurityAnswer(SecurityQuestionActivity.this.getApplicationContext(), AppConstants.SECURITY_ANSWER_KEY, answerEditText.getText().toString().trim());
                startActivity(new Intent(SecurityQuestionActivity.this.getApplicationContext(), SplashActivity.class));
                finish();
                return true;
            }
            answerTextFieldBoxes.setError("Please enter answer", true);
            return false;
        }
    }
    /**
     * Button path of the same save; it adds is_first_run set to true to the SplashActivity intent.
     */
    private class SubmitClickListener implements View.OnClickListener {
        private SubmitClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Same check: the trimmed input must be non-empty. The answer is saved trimmed, so the
            // forgot-PIN dialog's trimmed, case-insensitive comparison lines up with it.
            if (!answerEditText.getText().toString().trim().equalsIgnoreCase("") && answerEditText.getText() != null) {
                PasswordPrefs.saveSecurityQuestion(SecurityQuestionActivity.this.getApplicationContext(), AppConstants.SECURITY_QUESTION_KEY, questionSpinner.getSelectedItem().toString());
                PasswordPrefs.saveSecurityAnswer(SecurityQuestionActivity.this.getApplicationContext(), AppConstants.SECURITY_ANSWER_KEY, answerEditText.getText().toString().trim());
                Intent intent = new Intent(SecurityQuestionActivity.this.getApplicationContext(), SplashActivity.class);
                intent.putExtra("is_first_run", true);
                SecurityQuestionActivity.this.startActivity(intent);
                // finish removes the form from the back stack, so pressing back from the splash
                // screen does not return here.
                SecurityQuestionActivity.this.finish();
                return;
            }
            answerTextFieldBoxes.setError("Please enter answer", true);
        }
    }
}

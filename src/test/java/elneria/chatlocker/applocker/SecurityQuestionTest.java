package elneria.chatlocker.applocker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import elneria.chatlocker.applocker.Activity.SecurityQuestionActivity;
import elneria.chatlocker.applocker.Activity.SplashActivity;
import unnamed.AppConstants;
import unnamed.PasswordPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void submitSavesTheChosenQuestionAndAnswerThenOpensTheSplash() {
        SecurityQuestionActivity activity = TestSupport.open(SecurityQuestionActivity.class);
        // The question picker opens as an AlertDialog list; item 3 is the city-of-birth question.
        activity.findViewById(R.id.security_question_wheel).performClick();
        AlertDialog questions = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(questions).clickOnItem(3);
        ((EditText) activity.findViewById(R.id.txtbx_security_question)).setText("Paris ");
        activity.findViewById(R.id.btn_security_question).performClick();

        assertEquals("What is your city of birth?", PasswordPrefs.getSecurityQuestion(context, AppConstants.SECURITY_QUESTION_KEY));
        assertEquals("Paris", PasswordPrefs.getSecurityAnswer(context, AppConstants.SECURITY_ANSWER_KEY));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // The splash learns this is a first run through the is_first_run extra.
        assertTrue(next.getBooleanExtra("is_first_run", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keyboardDoneSavesTheFirstQuestionAndOpensTheSplash() {
        SecurityQuestionActivity activity = TestSupport.open(SecurityQuestionActivity.class);
        EditText answer = activity.findViewById(R.id.txtbx_security_question);
        answer.setText("Rome ");
        // 6 is EditorInfo.IME_ACTION_DONE, and it submits just like the button. No question was
        // picked, so the default childhood-hero question is the one saved.
        answer.onEditorAction(6);

        assertEquals("Who was your childhood hero?", PasswordPrefs.getSecurityQuestion(context, AppConstants.SECURITY_QUESTION_KEY));
        assertEquals("Rome", PasswordPrefs.getSecurityAnswer(context, AppConstants.SECURITY_ANSWER_KEY));
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAnswerShowsAnErrorAndStays() {
        SecurityQuestionActivity activity = TestSupport.open(SecurityQuestionActivity.class);
        activity.findViewById(R.id.btn_security_question).performClick();
        ((EditText) activity.findViewById(R.id.txtbx_security_question)).onEditorAction(6);

        // Both the button and the Done action are tried with no answer. The error text appears
        // inside the mainTextField container, and getSecurityQuestion returns an empty string
        // because nothing was saved.
        assertTrue(TestSupport.findText(activity.findViewById(R.id.mainTextField), "Please enter answer").isShown());
        assertEquals("", PasswordPrefs.getSecurityQuestion(context, AppConstants.SECURITY_QUESTION_KEY));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void savedQuestionGoesStraightToTheSplash() {
        // A stored question means setup is done, so the screen starts the splash and finishes
        // while it is being created.
        PasswordPrefs.saveSecurityQuestion(context, AppConstants.SECURITY_QUESTION_KEY, "What is your favorite song?");
        SecurityQuestionActivity activity = TestSupport.open(SecurityQuestionActivity.class);

        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

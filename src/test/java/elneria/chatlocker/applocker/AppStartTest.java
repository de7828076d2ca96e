/*
 * Checks under Robolectric that the launcher intent resolves to SecurityQuestionActivity, and that
 * once set up, that screen shows its wheel, its text box and its button.
 */
package elneria.chatlocker.applocker;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elneria.chatlocker.applocker.Activity.SecurityQuestionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheSecurityQuestionScreen() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent is read from the manifest, so this assertion tracks whichever activity
        // the launcher entry names.
        assertEquals(SecurityQuestionActivity.class.getName(), launch.getComponent().getClassName());

        SecurityQuestionActivity activity = Robolectric.buildActivity(SecurityQuestionActivity.class, launch).setup().get();
        for (int id : new int[]{R.id.security_question_wheel, R.id.txtbx_security_question, R.id.btn_security_question}) {
            assertTrue(activity.findViewById(id).isShown());
        }
    }
}

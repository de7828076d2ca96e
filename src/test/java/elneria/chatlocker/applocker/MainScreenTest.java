package elneria.chatlocker.applocker;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elneria.chatlocker.applocker.Activity.MainActivity;
import elneria.chatlocker.applocker.Activity.PrivacyPolicyActivity;
import elneria.chatlocker.applocker.Service.MyAccessibilityService;
import unnamed.AppRater;
import unnamed.PasswordPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Turns accessibility on and lists this app's service after another, colon-separated entry, so
     * the test covers finding the app's own component among several services.
     */
    private void enableService() {
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other/other.Svc:" + context.getPackageName() + "/" + MyAccessibilityService.class.getName());
    }

    @Test
    public void listsTheLockedChats() {
        // Stored names are joined with a "------" separator. The trailing separator yields no
        // third, empty item, so the list holds exactly two rows.
        PasswordPrefs.putString(context, "name", "Alice------Bob------");
        MainActivity activity = TestSupport.open(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_locked_chat);

        assertEquals(2, list.getAdapter().getItemCount());
        assertNotNull(TestSupport.findText(list, "Alice"));
        assertNotNull(TestSupport.findText(list, "Bob"));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void withNoLockedChatsShowsTheEmptyAnimation() {
        MainActivity activity = TestSupport.open(MainActivity.class);

        // No "name" preference is stored, so the list is hidden and both empty-state views show.
        // isShown also requires every ancestor to be visible.
        assertEquals(View.GONE, activity.findViewById(R.id.rv_locked_chat).getVisibility());
        assertTrue(activity.findViewById(R.id.tv_empty).isShown());
        assertTrue(activity.findViewById(R.id.empty).isShown());
    }

    @Test
    public void addCardAsksForTheServiceWhenItIsOff() {
        MainActivity activity = TestSupport.open(MainActivity.class);
        activity.findViewById(R.id.fb_add_whatsapp_chat).performClick();
        // With the service off, the add button first shows a prompt; "Not Now" only dismisses it.
        TestSupport.click(TestSupport.latestDialog(), "Not Now");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.fb_add_whatsapp_chat).performClick();
        TestSupport.click(TestSupport.latestDialog(), "Grant");
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // From here Robolectric makes startActivity throw when no activity resolves the intent, as
        // the settings action does not in this environment. Grant then falls back to a dialog
        // asking the user to turn the service on by hand.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fb_add_whatsapp_chat).performClick();
        TestSupport.click(TestSupport.latestDialog(), "Grant");
        assertNotNull(TestSupport.findText(TestSupport.latestDialog(), context.getString(R.string.manually_activate)));
    }

    @Test
    public void addCardExplainsOnceThenOpensTheMessagingApp() {
        // IS_FIRST_DIALOG is left unset here, so the first click shows an explanation dialog, and
        // its OK button opens the app.
        enableService();
        TestSupport.installMessagingApp();
        MainActivity activity = TestSupport.open(MainActivity.class);
        activity.findViewById(R.id.fb_add_whatsapp_chat).performClick();
        TestSupport.click(TestSupport.latestDialog(), context.getString(R.string.ok));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", opened.getComponent().getPackageName());
        // Only the two task flags are masked out and compared, so any other flags on the intent do
        // not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                opened.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(MainActivity.launchedWhatsApp);

        Dialog explanation = ShadowDialog.getLatestDialog();
        // A second click leaves the latest dialog unchanged, so the explanation appears once and
        // later clicks open the app directly.
        activity.findViewById(R.id.fb_add_whatsapp_chat).performClick();
        assertEquals(explanation, ShadowDialog.getLatestDialog());
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void addCardSaysWhenTheMessagingAppIsNotInstalled() {
        enableService();
        // Setting the flag skips the one-time explanation. With no messaging app installed, the
        // click ends in the not-installed dialog and nothing is started.
        PasswordPrefs.putBoolean(context, "IS_FIRST_DIALOG", true);
        MainActivity activity = TestSupport.open(MainActivity.class);
        activity.findViewById(R.id.fb_add_whatsapp_chat).performClick();

        assertNotNull(TestSupport.findText(TestSupport.latestDialog(), context.getString(R.string.app_not_install)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Opens the overflow popup and idles the main looper so it is shown. It then clicks the item
     * at the given position, which doubles as the item id: 0 shares, 2 opens the privacy policy
     * and 3 opens more apps.
     */
    private void chooseMenuItem(MainActivity activity, int position) {
        activity.findViewById(R.id.iv_more).performClick();
        TestSupport.idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findList(popup.getContentView()).performItemClick(null, position, position);
    }

    /**
     * Walks down first children only until it reaches a ListView. A view that is neither a
     * ListView nor a ViewGroup fails with a ClassCastException.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        return findList(((ViewGroup) view).getChildAt(0));
    }

    @Test
    public void menuSharesAndOpensThePrivacyPolicy() {
        MainActivity activity = TestSupport.open(MainActivity.class);
        chooseMenuItem(activity, 0);
        // Position 0 starts a chooser. The real share intent rides in its EXTRA_INTENT and carries
        // the tell-a-friend text followed by the package name.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.tellafriend) + context.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));

        chooseMenuItem(activity, 2);
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsNeedsTheNetwork() {
        MainActivity activity = TestSupport.open(MainActivity.class);
        chooseMenuItem(activity, 3);
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Publisher",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Offline, the same item only toasts and starts nothing.
        TestSupport.goOffline();
        chooseMenuItem(activity, 3);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backAsksToRate() {
        MainActivity activity = TestSupport.open(MainActivity.class);
        // Back does not leave at once but asks for a rating. "Yes Sure" opens the store page and
        // keeps the screen open.
        activity.onBackPressed();
        TestSupport.click(TestSupport.latestDialog(), "Yes Sure");
        assertEquals("market://details?id=" + context.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // "Not Now" records the refusal in preferences and lets the screen finish.
        TestSupport.click(TestSupport.latestDialog(), "Not Now");
        assertTrue(PasswordPrefs.getBoolean(context, AppRater.RATING_DECLINED_KEY));
        assertTrue(activity.isFinishing());
    }
}

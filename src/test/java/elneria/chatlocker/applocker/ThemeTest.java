/*
 * Drives the theme picker and theme storage through the screens: tapping a theme row opens a
 * dialog whose Watch Ad button loads an ad. Each test reads the outcome from the stored THEME_KEY
 * value, toasts, the rows' check marks and the restart intent. Tests call TestSupport.idle because
 * the ad load is posted to the main looper and reports only once the looper is drained. The
 * offline tests rely on the network being checked at two moments: when the row is tapped and when
 * the posted load runs.
 */
package elneria.chatlocker.applocker;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elneria.chatlocker.applocker.Activity.LockerThemeActivity;
import elneria.chatlocker.applocker.Activity.SecurityQuestionActivity;
import elneria.chatlocker.applocker.Activity.SettingsActivity;
import unnamed.AppConstants;
import unnamed.AttrColors;
import unnamed.PasswordPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * findViewHolderForAdapterPosition gives null for a row that has not been laid out, which
     * makes this throw NullPointerException.
     */
    private static View row(LockerThemeActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.rv_themes)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tapWatchAd() {
        TestSupport.click(TestSupport.latestDialog(), "Watch Ad");
    }

    @Test
    public void watchingTheAdAppliesTheTheme() {
        LockerThemeActivity activity = TestSupport.open(LockerThemeActivity.class);
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.rv_themes)).getAdapter().getItemCount());
        assertTrue(TestSupport.findText(row(activity, 2), "Sky Blue Theme").isShown());
        // Before any choice the check mark is on row 0.
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.iv_theme_checked_item).getVisibility());

        row(activity, 2).performClick();
        tapWatchAd();
        // The posted ad load has not run yet, so a dialog is still showing until idle runs it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idle();

        // The theme is stored as the row position in text, so row 2 gives "2".
        assertEquals("2", PasswordPrefs.getString(context, AppConstants.THEME_KEY));
        assertEquals("Theme Applied Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row(activity, 0).findViewById(R.id.iv_theme_checked_item).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 2).findViewById(R.id.iv_theme_checked_item).getVisibility());
        TestSupport.click(TestSupport.latestDialog(), "Restart App");
        // getNextStartedActivity gives null if nothing was started, which would fail the next line
        // with NullPointerException.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutANetworkNoAdIsOffered() {
        LockerThemeActivity activity = TestSupport.open(LockerThemeActivity.class);
        // Offline before the tap, so the tap itself refuses and no dialog is ever created.
        TestSupport.goOffline();
        row(activity, 1).performClick();
        assertEquals("Please enable Internet...!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFailedAdLoadKeepsTheTheme() {
        LockerThemeActivity activity = TestSupport.open(LockerThemeActivity.class);
        row(activity, 1).performClick();
        // Offline only after the dialog is open, so the failure comes from the posted load when
        // idle runs it, not from the tap's check.
        TestSupport.goOffline();
        tapWatchAd();
        TestSupport.idle();

        assertEquals("Ad load failed.", ShadowToast.getTextOfLatestToast());
        // The stored value stays "0", the theme whose row was checked at start.
        assertEquals("0", PasswordPrefs.getString(context, AppConstants.THEME_KEY));
    }

    @Test
    public void screensTakeTheStoredTheme() {
        // Stored before the screen opens, because the theme is taken while the activity is
        // created; "3" maps to color4 and password_back4.
        PasswordPrefs.putString(context, AppConstants.THEME_KEY, "3");
        SettingsActivity settings = TestSupport.open(SettingsActivity.class);
        // The fallback 0 is returned only if colorPrimary does not resolve, and it cannot equal
        // the opaque color4, so an unresolved attribute fails.
        assertEquals(context.getColor(R.color.color4), AttrColors.resolveAttrColor(settings, androidx.appcompat.R.attr.colorPrimary, 0));
        assertEquals(R.drawable.password_back4, shadowOf(settings.findViewById(R.id.toolbar).getBackground()).getCreatedFromResId());
    }
}

/*
 * Drives the accessibility service under Robolectric by feeding it synthetic click events, then
 * reads back the stored preferences and the activities it started. Each test begins with a
 * messaging app and a home app installed. Locked chat names are kept in the preference "name" as
 * one string, each name followed by six dashes. The tests cover adding chats, guarding a locked
 * chat, guarding the app's entry in system settings, and pressing back on the PIN screen.
 */
package elneria.chatlocker.applocker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elneria.chatlocker.applocker.Activity.MainActivity;
import elneria.chatlocker.applocker.Activity.PasswordActivity;
import elneria.chatlocker.applocker.Service.MyAccessibilityService;
import unnamed.PasswordPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatLockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MyAccessibilityService service;

    @Before
    public void setUp() {
        TestSupport.installMessagingApp();
        TestSupport.installApp("com.example.home", Intent.CATEGORY_HOME);
        service = Robolectric.setupService(MyAccessibilityService.class);
    }

    @After
    public void tearDown() {
        // These MainActivity fields are static, so without this reset they would outlive one test
        // and carry into the next.
        MainActivity.launchedWhatsApp = false;
        MainActivity.lockedChatName = "";
    }

    /**
     * The event's text list holds the clicked row's texts in order. The tests put the chat name
     * first, then details such as a time or a last message.
     */
    private void click(String packageName, String className, String... texts) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED);
        event.setPackageName(packageName);
        event.setClassName(className);
        for (String text : texts) {
            event.getText().add(text);
        }
        service.onAccessibilityEvent(event);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void clickedChatsAreLockedAndConfirmed() {
        MainActivity.launchedWhatsApp = true;
        click("com.whatsapp", "android.widget.RelativeLayout", "Alice", "10:30", "hi");
        // The flag is set again before the second click because the service clears it after adding
        // a chat, as the assertion below shows.
        MainActivity.launchedWhatsApp = true;
        click("com.whatsapp", "android.widget.RelativeLayout", "Bob", "09:15", "see you");

        assertEquals("Alice------Bob------", PasswordPrefs.getString(app, "name"));
        assertFalse(MainActivity.launchedWhatsApp);
        // The latest start comes first: MainActivity, over the home screen, over the messaging app.
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // MainActivity is opened with this intent, and after idling a dialog with an OK button is
        // expected.
        assertTrue(main.getBooleanExtra("is_lock_added", false));
        assertEquals("com.example.home", nextStarted().getComponent().getPackageName());
        assertEquals("com.whatsapp", nextStarted().getComponent().getPackageName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.idle();
        TestSupport.click(TestSupport.latestDialog(), app.getString(R.string.ok));
        assertTrue(PasswordPrefs.getBoolean(app, "IS_FIRST_CONFIRM_DIALOG"));
        assertEquals("", MainActivity.lockedChatName);
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.rv_locked_chat)).getAdapter().getItemCount());
    }

    @Test
    public void lockedChatOpensThePinScreenWhilePasswordIsOn() {
        PasswordPrefs.putString(app, "name", "Alice------Bob------");
        // A click on any view whose first text is a stored name, here an image view, starts
        // PasswordActivity with that name in LOCKED_NAME.
        click("com.whatsapp", "android.widget.ImageView", "Bob", "photo");
        Intent pinScreen = nextStarted();
        assertEquals(PasswordActivity.class.getName(), pinScreen.getComponent().getClassName());
        assertEquals("Bob", pinScreen.getStringExtra("LOCKED_NAME"));

        click("com.whatsapp", "android.widget.RelativeLayout", "Carol", "08:00", "hello");
        click("com.whatsapp", "android.widget.RelativeLayout", "Ali", "08:00", "hello");
        click("com.whatsapp", "android.widget.RelativeLayout", "", "08:00", "hello");
        // An unknown name, a prefix of a stored name and an empty name all start nothing, so a
        // chat matches only on its whole name.
        assertNull(nextStarted());
        // With passstatus set to "1", even a stored name starts nothing, so this value switches
        // chat guarding off.
        PasswordPrefs.putString(app, "passstatus", "1");
        click("com.whatsapp", "android.widget.RelativeLayout", "Alice", "10:30", "hi");
        assertNull(nextStarted());
    }

    @Test
    public void appEntryInSystemSettingsAsksForThePin() {
        PasswordPrefs.putString(app, "currentpass", "1234");
        String label = app.getString(R.string.app_name);
        click("com.android.settings", "android.widget.LinearLayout", label);
        // With a PIN stored, just opening the app's entry in settings starts nothing. The PIN
        // screen appears on the force stop button and on a switch that names the app.
        assertNull(nextStarted());
        click("com.android.settings", "android.widget.Button", "Force stop");
        assertEquals(PasswordActivity.class.getName(), nextStarted().getComponent().getClassName());

        click("com.android.settings", "android.widget.Switch", label, "On");
        assertEquals(PasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backWhileGuardingAChatReopensTheMessagingApp() {
        PasswordPrefs.savePassword(app, "1234");
        Intent guard = new Intent(app, PasswordActivity.class).putExtra("LOCKED_NAME", "Bob");
        PasswordActivity pinScreen = Robolectric.buildActivity(PasswordActivity.class, guard).setup().get();
        pinScreen.onBackPressed();

        assertTrue(pinScreen.isFinishing());
        Intent reopened = shadowOf(pinScreen).getNextStartedActivity();
        assertNotNull(reopened);
        assertEquals("com.whatsapp", reopened.getComponent().getPackageName());
        // FLAG_ACTIVITY_CLEAR_TASK is expected, so the relaunched messaging app starts with its
        // existing task cleared.
        assertTrue((reopened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}

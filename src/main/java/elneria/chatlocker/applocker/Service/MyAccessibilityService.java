/*
 * Watches view clicks across the device to guard the app and to lock chats in the com.whatsapp
 * package. For clicks in any package, a click on an item with the app's label arms
 * awaitingSettingsCheck, provided a pin exists and "passstatus" is "0". The next "Force stop" or
 * "Clear data" click then opens the pin screen, as does a click on the label that also shows "On".
 * Only com.whatsapp clicks go further. While MainActivity.launchedWhatsApp is set, the next row
 * click records its chat name under "name", restarts that app, goes home and reopens MainActivity.
 * Otherwise, a row or image click whose name is stored opens the pin screen with that name.
 */
package elneria.chatlocker.applocker.Service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

import elneria.chatlocker.applocker.Activity.MainActivity;
import elneria.chatlocker.applocker.Activity.PasswordActivity;

import unnamed.PasswordPrefs;

public class MyAccessibilityService extends AccessibilityService {

    /**
     * Static, so the launcher last chosen by launchDefaultLauncher is shared across instances and
     * callers.
     */
    public static ActivityInfo launcherInfo;
    public AccessibilityServiceInfo info;
    /**
     * Holds 0 or 1. It is set to 1 by a click on the app's label and reset to 0 once a "Force
     * stop" or "Clear data" click opens the pin screen.
     */
    public int awaitingSettingsCheck = 0;

    /**
     * Uses the default HOME activity, or the first that resolves when none is default. get(0)
     * throws if none resolves.
     */
    public static void launchDefaultLauncher(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        final List<ResolveInfo> resolves = packageManager.queryIntentActivities(i, 0);
        ResolveInfo launcherResolveInfo = resolves.get(0);
        ResolveInfo defaultHome = packageManager.resolveActivity(i, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo home : resolves) {
            // Checked against every entry, so the default HOME activity replaces the first entry
            // whenever it appears in the list.
            if (defaultHome != null && home.activityInfo.packageName.equals(defaultHome.activityInfo.packageName)
                    && home.activityInfo.name.equals(defaultHome.activityInfo.name)) {
                launcherResolveInfo = home;
            }
        }
        Log.d("Test", "New Launcher Found: " + launcherResolveInfo.activityInfo.packageName);
        launcherInfo = launcherResolveInfo.activityInfo;
        ComponentName cn = new ComponentName(launcherInfo.applicationInfo.packageName, launcherInfo.name);
// Starting homescreen
        final Intent homeIntent = new Intent();
        homeIntent.setComponent(cn);
        // Needed because the context passed in may not be an Activity, and the platform requires a
        // new task when starting from such a context.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(homeIntent);
    }


    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        try {


            // onServiceConnected subscribes only to click events, so this check passes for
            // everything delivered.
            if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                // getText() returns a list, so toString() searches every text part of the clicked
                // view at once, for example "[Clear data]".
                if (awaitingSettingsCheck == 1 && (accessibilityEvent.getText().toString().contains("Force stop") || accessibilityEvent.getText().toString().contains("Clear data"))) {
                    Intent i = new Intent(getApplicationContext(), PasswordActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    awaitingSettingsCheck = 0;
                }

                if (accessibilityEvent.getText().toString().contains("Whats App Chat Locker") && PasswordPrefs.getString(getApplicationContext(), "passstatus").equalsIgnoreCase("0") && !PasswordPrefs.getString(getApplicationContext(), "currentpass").equalsIgnoreCase("0")) {
                    awaitingSettingsCheck = 1;
                }

                if (accessibilityEvent.getText().toString().contains("Whats App Chat Locker") && PasswordPrefs.getString(getApplicationContext(), "passstatus").equalsIgnoreCase("0") && !PasswordPrefs.getString(getApplicationContext(), "currentpass").equalsIgnoreCase("0") && accessibilityEvent.getText().toString().contains("On")) {
                    Intent i = new Intent(getApplicationContext(), PasswordActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
                // The settings checks above run for clicks in any package, but everything below
                // applies only to com.whatsapp.
                if (!accessibilityEvent.getPackageName().toString().equalsIgnoreCase("com.whatsapp")) {
                    return;
                }

                if (MainActivity.launchedWhatsApp) {
                    if (accessibilityEvent.getPackageName().toString().equalsIgnoreCase("com.whatsapp") && accessibilityEvent.getClassName().toString().equalsIgnoreCase("android.widget.RelativeLayout")) {
                        // "0" marks an empty list, so the first saved name becomes, for example,
                        // "Alice------". Adding "Bob" then gives "Alice------Bob------".
                        String nm = PasswordPrefs.getString(getApplicationContext(), "name");
                        if (nm.equalsIgnoreCase("0")) {
                            nm = "";
                        }
                        String txt = accessibilityEvent.getText().toString();
                        // A row's text list prints like "[Bob, 3 unread]". Dropping "[" and
                        // splitting on "," leaves "Bob" in s[0]. A single-item list such as
                        // "[Bob]" has no comma, so nothing is saved.
                        if (txt.contains("[")) {
                            txt = txt.replace("[", "");
                        }
                        if (txt.contains(",")) {
                            String[] s = txt.split(",");
                            Log.e("NAMEEE", "" + s[0]);
                            PasswordPrefs.putString(getApplicationContext(), "name", nm + s[0] + "------");

                            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                            // With NEW_TASK, CLEAR_TASK clears the app's existing task so it
                            // restarts at its launch screen. The launcher and then MainActivity
                            // are started after it, so MainActivity ends up on top.
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launchIntent);

                            launchDefaultLauncher(getApplicationContext());

                            MainActivity.lockedChatName = s[0];
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("is_lock_added", true);
                            startActivity(i);


                        }
                        // Cleared even when no name was found, so only the first row click after
                        // MainActivity opened the app is used.
                        MainActivity.launchedWhatsApp = false;
                    }

                    return;
                }


                // Both row clicks and image clicks inside com.whatsapp are checked against the
                // stored names.
                if ((accessibilityEvent.getPackageName().toString().equalsIgnoreCase("com.whatsapp") && accessibilityEvent.getClassName().toString().equalsIgnoreCase("android.widget.RelativeLayout"))
                        || (accessibilityEvent.getPackageName().toString().equalsIgnoreCase("com.whatsapp") && accessibilityEvent.getClassName().toString().equalsIgnoreCase("android.widget.ImageView")
                )) {
                    String nm = PasswordPrefs.getString(getApplicationContext(), "name");
                    String txt = accessibilityEvent.getText().toString();
                    Log.e("IN MESSS", "" + txt);
                    Log.e("IN NMAMEE", "" + nm);
                    if (txt.contains("[")) {
                        txt = txt.replace("[", "");
                    }
                    if (txt.contains(",")) {
                        String[] s = txt.split(",");
                        Log.e("LOCK NAMEEE", "" + s[0]);

                        // Only a whole stored name matches: "------Chat------" holds
                        // "------Chat------" but not "------Ch------".
                        if (("------" + nm).contains("------" + s[0] + "------")) {

                            Log.e("LOCK FOUND", "FOUNDDD");

                            // The pin screen opens only while "passstatus" is "0", and it receives
                            // the matched name as "LOCKED_NAME".
                            if (PasswordPrefs.getString(getApplicationContext(), "passstatus").equalsIgnoreCase("0")) {
                                Intent i = new Intent(getApplicationContext(), PasswordActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("LOCKED_NAME", s[0]);
                                startActivity(i);
                                return;
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while handling an event is logged and dropped, so later events are
            // still processed.
            Log.e("Error", "" + e.getMessage());
        }
    }

    @Override
    public void onServiceConnected() {
        info = new AccessibilityServiceInfo();

        // Set the type of events that this service wants to listen to.  Others
        // won't be passed to this service.
        info.eventTypes = AccessibilityEvent.TYPE_VIEW_CLICKED;

        // Set the type of feedback your service will provide.
        info.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;

        // Events of the same type are delivered at most once every 100 ms.
        info.notificationTimeout = 100;

        // Applies this configuration at runtime when the system connects the service.
        this.setServiceInfo(info);
    }

    @Override
    public void onInterrupt() {
    }

}

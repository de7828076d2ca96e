/*
 * Runs the main screen, which lists locked chat names and guides the user into adding a new lock.
 * onCreate reads the stored theme number and applies it before inflating the layout. It then wires
 * the settings, overflow and add-chat controls, starts the accessibility service and calls
 * refreshLockedChats to fill the list from one delimited preference. Tapping the add card checks
 * whether the accessibility service is enabled: if it is, a one-time explanation appears and the
 * hard-coded chat app launches; if not, the user is asked for the permission. Static
 * lockedChatName and launchedWhatsApp carry state across instances, and one-time dialogs are gated
 * by boolean flags in PasswordPrefs.
 */
package elneria.chatlocker.applocker.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import elneria.chatlocker.applocker.AdsHandler;
import elneria.chatlocker.applocker.R;
import elneria.chatlocker.applocker.Service.MyAccessibilityService;

import unnamed.AppConstants;
import unnamed.AppRater;
import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.LockedChatAdapter;
import androidx.appcompat.widget.PopupMenu;
import unnamed.PasswordPrefs;

public class MainActivity extends BaseActivity {
    /**
     * Themed background image; onCreate picks its drawable from the stored theme number.
     */
    public ImageView mainBackground;

    public CardView addChatCard;
    /**
     * Chat name set from outside this class. If it is non-empty when onCreate runs, the protected
     * confirmation is shown and the name is reset to empty so the next instance does not repeat
     * it.
     */
    public static String lockedChatName = "";
    public Toolbar toolbar;
    public RecyclerView lockedChatsRecycler;
    /**
     * Backing list shared with lockedChatAdapter; refreshLockedChats clears and refills it in
     * place, so the adapter and this field hold the same data.
     */
    public ArrayList<String> lockedChats = new ArrayList<>();
    public LockedChatAdapter lockedChatAdapter;
    public TextView emptyText;
    public LottieAnimationView emptyAnimation;
    /**
     * Taken from the "is_lock_added" intent extra; when true, each refreshLockedChats call ends by
     * showing an interstitial ad.
     */
    public boolean isLockAdded = false;
    /**
     * openWhatsApp sets this to true after launching the chat app; this class never resets it.
     */
    public static boolean launchedWhatsApp;

    /**
     * Shows the success sheet only until the user taps OK once, because that tap stores
     * IS_FIRST_CONFIRM_DIALOG as true. The message is built here, so onCreate can clear
     * lockedChatName right after this call without blanking the text. If the flag is already set
     * nothing is shown, yet onCreate still clears the name.
     */
    public final void showProtectedConfirmDialog() {
        boolean isFirstConfirmDialog = PasswordPrefs.getBoolean(MainActivity.this, "IS_FIRST_CONFIRM_DIALOG");
        if (!isFirstConfirmDialog) {
            DialogHelper.Builder builder = new DialogHelper.Builder(MainActivity.this);
            builder.setDialogType(DialogHelper.DialogType.BOTTOM_SHEET);
            builder.setTitle(getString(R.string.protected_sucessfully));
            // The name appears twice; with "chatA" the text reads: now, chatA, the protected
            // phrase, chatA, then the closing phrase, each piece joined by single spaces.
            builder.setMessage(getString(R.string.now) + " " + lockedChatName + " " + getString(R.string.conversation_is_protected) + " " + lockedChatName + " " + getString(R.string.without_entering_password));
            builder.setGravity(Gravity.CENTER);

            builder.addButton(getResources().getString(R.string.ok), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PasswordPrefs.putBoolean(MainActivity.this, "IS_FIRST_CONFIRM_DIALOG", true);
                        }
                    });
            builder.show();
        }
    }

    /**
     * The expected entry is "package/fully.qualified.ServiceClass", compared case-insensitively
     * with each colon-separated item of the enabled services setting.
     */
    public boolean isAccessibilityServiceEnabled(Context context) {
        String service = getPackageName() + "/" + MyAccessibilityService.class.getCanonicalName();
        try {
            int accessibilityEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
            TextUtils.SimpleStringSplitter stringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            // If the global flag reads anything but 1, the list is not scanned and the method
            // falls through to false.
            if (accessibilityEnabled == 1) {
                String settingValue = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                // A null setting means no services are listed, which yields false.
                if (settingValue != null) {
                    stringColonSplitter.setString(settingValue);
                    while (stringColonSplitter.hasNext()) {
                        String accessibilityService = stringColonSplitter.next();
                        if (accessibilityService.equalsIgnoreCase(service)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Settings.SettingNotFoundException e) {
            // If the global accessibility flag is missing, the list is scanned anyway without the
            // flag check, so a listed service still counts as enabled.
            TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

            String settingValue = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        // Reached when the flag is off, the list is null or empty, or no entry matches.
        return false;
    }

    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network it returns false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if ((cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Uses the lookup only as an existence test: NameNotFoundException means not installed, and
     * the returned info is discarded.
     */
    public boolean isPackageInstalled(String packagename) {
        try {
            getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rebuilds the list from the "name" preference, then switches between showing the recycler and
     * showing the empty-state animation and text.
     */
    public void refreshLockedChats() {
        lockedChats.clear();

        // Locked chat names are kept in one preference, separated by "------"
        String chat_name = PasswordPrefs.getString(MainActivity.this, "name");
        // Only a value containing the separator is split. "chatA------chatB" gives [chatA, chatB],
        // and "chatA------" gives [chatA] because split drops the trailing empty piece. A value
        // with no separator leaves the list empty and shows the empty state.
        if (chat_name.contains("------")) {
            String[] split = chat_name.split("------");
            this.lockedChats.clear();
            for (int i = 0; i < split.length; i++) {
                this.lockedChats.add(split[i]);
            }
        }
        if (this.lockedChats.size() > 0) {
            this.emptyAnimation.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.GONE);
            this.emptyAnimation.cancelAnimation();
            this.lockedChatAdapter.setItems(this.lockedChats);
        }
        // With zero entries the recycler is hidden and the empty animation restarts; otherwise the
        // animation is stopped so it does not keep running behind the list.
        if (this.lockedChats.size() == 0) {
            this.lockedChatsRecycler.setVisibility(View.GONE);
            this.emptyAnimation.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyAnimation.playAnimation();
        } else {
            this.lockedChatsRecycler.setVisibility(View.VISIBLE);
            this.emptyAnimation.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.GONE);
            this.emptyAnimation.cancelAnimation();
        }
        // The adapter receives the same list object on both paths, and notifyDataSetChanged makes
        // it redraw every row.
        this.lockedChatAdapter.setItems(this.lockedChats);
        this.lockedChatAdapter.notifyDataSetChanged();

        // onCreate calls this once, so an activity started with is_lock_added true shows the
        // interstitial right after its list is filled.
        if (isLockAdded) {
            AdsHandler.getInstance().showInterstitial(this);
        }
    }

    /**
     * dialog may be null, as when the redirect dialog was skipped; a non-null dialog is dismissed
     * only on the installed path. If the package is missing, an alert says so and nothing is
     * launched.
     */
    public final void openWhatsApp(DialogInterface dialog) {
        if (isPackageInstalled("com.whatsapp")) {
            if (dialog != null)
                dialog.dismiss();
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.whatsapp");

            // CLEAR_TASK only takes effect together with NEW_TASK, so the chat app starts in a
            // fresh task with its earlier activities removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.startActivity(intent);
            launchedWhatsApp = true;
        } else {
            DialogHelper.Builder builder = new DialogHelper.Builder(MainActivity.this);
            builder.setDialogType(DialogHelper.DialogType.ALERT);
            builder.setTitle(getString(R.string.app_not_install));
            builder.setMessage(getString(R.string.app_not_install_ondevice));
            builder.setGravity(Gravity.CENTER);

            builder.addButton(getResources().getString(R.string.ok), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            builder.show();
        }
    }

    /**
     * The first call shows an explanation whose OK stores IS_FIRST_DIALOG and then launches the
     * app. Once the flag is stored, later calls skip the dialog and launch at once, with no dialog
     * to dismiss.
     */
    public final void showRedirectToWhatsAppDialog() {
        boolean isFirstConfirmDialog = PasswordPrefs.getBoolean(MainActivity.this, "IS_FIRST_DIALOG");
        if (!isFirstConfirmDialog) {
            DialogHelper.Builder builder = new DialogHelper.Builder(MainActivity.this);
            builder.setDialogType(DialogHelper.DialogType.ALERT);
            builder.setTitle(getString(R.string.protect_private_conversation));
            builder.setMessage(getString(R.string.whatsapp_redirect));
            builder.setGravity(Gravity.CENTER);

            builder.addButton(getResources().getString(R.string.ok), getResources().getColor(R.color.white),
                    getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            PasswordPrefs.putBoolean(MainActivity.this, "IS_FIRST_DIALOG", true);
                            openWhatsApp(dialog);
                        }
                    });

            builder.show();
        } else {
            openWhatsApp(null);
        }

    }

    /**
     * Explains why the accessibility permission is needed. Grant opens the system accessibility
     * settings, and if starting that screen throws for any reason, a second alert asks the user to
     * enable the service by hand. Not Now only closes the dialog.
     */
    public final void showAccessibilityPermissionDialog() {
        DialogHelper.Builder builder = new DialogHelper.Builder(MainActivity.this);
        builder.setDialogType(DialogHelper.DialogType.ALERT);
        builder.setTitle(getString(R.string.password_protection));
        // Html.fromHtml turns the bold tag into styled text; this message is inline markup, not a
        // string resource.
        builder.setMessage(Html.fromHtml("The app needs <b>BIND_ACCESSIBILITY_SERVICE</> permission. By granting this permission, you are allowing us to receive notification when you are interacting with other apps and inspect content of window you are interacting with on your device.</br>This app also uses fingerprint permission to unlock.</br>This app also uses vibration permission for vibration when entered password is wrong.\nThis app is not storing any device or users personal information."));
        builder.setGravity(Gravity.CENTER);

        builder.addButton("Grant", getResources().getColor(R.color.white),
                getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                        } catch (Exception e) {
                            DialogHelper.Builder builder = new DialogHelper.Builder(MainActivity.this);
                            builder.setDialogType(DialogHelper.DialogType.ALERT);
                            builder.setTitle(getString(R.string.accessibility_setting));
                            builder.setMessage(getString(R.string.manually_activate));
                            builder.setGravity(Gravity.CENTER);

                            builder.addButton(getResources().getString(R.string.ok), getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });

                            builder.show();
                        }
                    }
                });

        builder.addButton("Not Now", getResources().getColor(R.color.white),
                getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.show();
    }

    /**
     * Opens the publisher listing through ACTION_VIEW; when no installed app can handle the link,
     * ActivityNotFoundException is caught and a toast appears instead.
     */
    public final void openDeveloperPage() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the stored theme number to a style: 1 to 4 select AppTheme2 to AppTheme5, and 0 or any
     * other value falls back to AppTheme. It must run before setContentView so inflated views pick
     * up the style.
     */
    public final void applyTheme(int currentTheme) {
        switch (currentTheme) {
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
                return;
        }
    }

    /**
     * Uses the same numbering as applyTheme, offset by one in the drawable names: theme 2 gives
     * password_back3, and unknown values give password_back1. toolbar must already be assigned.
     */
    public final void applyToolbarBackground(int currentTheme) {
        switch (currentTheme) {
            case 1:
                toolbar.setBackgroundResource(R.drawable.password_back2);
                return;
            case 2:
                toolbar.setBackgroundResource(R.drawable.password_back3);
                return;
            case 3:
                toolbar.setBackgroundResource(R.drawable.password_back4);
                return;
            case 4:
                toolbar.setBackgroundResource(R.drawable.password_back5);
                return;
            default:
                toolbar.setBackgroundResource(R.drawable.password_back1);
                return;
        }
    }

    /**
     * Builds the overflow popup anchored at the tapped view; each item runs its action when
     * chosen, and unknown ids fall through doing nothing.
     */
    public final void showMoreMenu(View v) {
        PopupMenu popup = new PopupMenu(MainActivity.this, v);
        popup.getMenuInflater().inflate(R.menu.main_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_share:
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Take a look at:");
                        // The share text is the tellafriend string with the package name appended
                        // directly, with no separator added here.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.tellafriend) + getPackageName());
                        shareIntent.setType("text/plain");
                        startActivity(Intent.createChooser(shareIntent, "Share using"));
                        break;
                    case R.id.menu_rate:
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            // The market scheme opens the store listing for this package; any
                            // exception, such as no app handling the scheme, becomes a toast.
                            browserIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(browserIntent);
                        } catch (Exception ignored) {
                            Toast.makeText(MainActivity.this, "Playstore is Not Installed...!", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.menu_privacy_policy:
                        Intent openPrivactPolicy = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                        startActivity(openPrivactPolicy);
                        break;
                    case R.id.menu_more_apps:
                        // The developer page needs a connection, so without one only a toast is
                        // shown.
                        if (isNetworkAvailable()) {
                            openDeveloperPage();
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returning false reports the click as not consumed by this listener; the chosen
                // action has already run.
                return false;
            }
        });
        popup.show();
    }

    /**
     * Back does not call super, so the activity does not close by itself and only Not Now finishes
     * it. Yes Sure opens the store listing and leaves this screen open.
     */
    @Override
    public void onBackPressed() {
        DialogHelper.Builder builder = new DialogHelper.Builder(MainActivity.this);
        builder.setDialogType(DialogHelper.DialogType.ALERT);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("If you like our app then please rate us !!!");
        builder.setGravity(Gravity.CENTER);

        builder.addButton("Not Now", getResources().getColor(R.color.white),
                getResources().getColor(R.color.cfdialog_negative_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // AppRater.dismiss is called with this activity before finish.
                        AppRater.dismiss(MainActivity.this);
                        MainActivity.this.finish();
                    }
                });

        builder.addButton("Yes Sure", getResources().getColor(R.color.white),
                getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(browserIntent);
                        } catch (Exception ignored) {
                            Toast.makeText(MainActivity.this, "Playstore is Not Installed...!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        builder.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme preference must hold an integer string, or parseInt throws
        // NumberFormatException before any setup happens.
        int currentTheme = Integer.parseInt(PasswordPrefs.getString(MainActivity.this, AppConstants.THEME_KEY));

        // The theme is applied before super.onCreate and setContentView, so the layout inflates
        // with the chosen style.
        applyTheme(currentTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ad container is looked up after setContentView, because findViewById finds no views
        // before the layout is set.
        AdsHandler.getInstance().loadNativeAd(findViewById(R.id.native_banner_ad_container));

        // Read before refreshLockedChats, which depends on it to decide whether to show the
        // interstitial.
        isLockAdded = getIntent().getBooleanExtra("is_lock_added", false);
        mainBackground = (ImageView) findViewById(R.id.iv_main_back);
        findViewById(R.id.iv_setting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                AdsHandler.getInstance().showInterstitial(MainActivity.this);
            }
        });
        ((ImageView) this.findViewById(R.id.iv_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(v);
            }
        });
        this.toolbar = this.findViewById(R.id.toolbar);

        this.toolbar.setTitle("");

        // The title is hidden on both the toolbar and the action bar; applyToolbarBackground runs
        // only now because it needs toolbar assigned.
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        applyToolbarBackground(currentTheme);

        lockedChatsRecycler = findViewById(R.id.rv_locked_chat);
        lockedChatsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter gets the same lockedChats list that refreshLockedChats refills later.
        lockedChatAdapter = new LockedChatAdapter(this, lockedChats);
        lockedChatsRecycler.setAdapter(lockedChatAdapter);
        addChatCard = findViewById(R.id.fb_add_whatsapp_chat);
        addChatCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The service check runs on every tap, so a permission granted in settings counts
                // on the next tap without restarting the screen.
                if (isAccessibilityServiceEnabled(MainActivity.this)) {
                    showRedirectToWhatsAppDialog();
                } else {
                    showAccessibilityPermissionDialog();
                }
            }
        });
        Intent intent = new Intent(this, MyAccessibilityService.class);
        startService(intent);

        emptyAnimation = findViewById(R.id.empty);
        emptyText = findViewById(R.id.tv_empty);

        // The theme is read again; values 0 to 4 set the background drawable, add-card colour and
        // empty-state animation file. Other values match no branch and leave these as the layout
        // defines them.
        currentTheme = Integer.parseInt(PasswordPrefs.getString(MainActivity.this, AppConstants.THEME_KEY));
        if (currentTheme == 0) {
            this.mainBackground.setBackgroundResource(R.drawable.password_back1);
            addChatCard.setCardBackgroundColor(getResources().getColor(R.color.color1));

            emptyAnimation.setAnimation("empty_chat_1.json");
        } else if (currentTheme == 1) {
            this.mainBackground.setBackgroundResource(R.drawable.password_back2);
            addChatCard.setCardBackgroundColor(getResources().getColor(R.color.color2));

            emptyAnimation.setAnimation("empty_chat_2.json");
        } else if (currentTheme == 2) {
            this.mainBackground.setBackgroundResource(R.drawable.password_back3);
            addChatCard.setCardBackgroundColor(getResources().getColor(R.color.color3));

            emptyAnimation.setAnimation("empty_chat_3.json");
        } else if (currentTheme == 3) {
            this.mainBackground.setBackgroundResource(R.drawable.password_back4);
            addChatCard.setCardBackgroundColor(getResources().getColor(R.color.color4));

            emptyAnimation.setAnimation("empty_chat_4.json");
        } else if (currentTheme == 4) {
            this.mainBackground.setBackgroundResource(R.drawable.password_back5);
            addChatCard.setCardBackgroundColor(getResources().getColor(R.color.color5));

            emptyAnimation.setAnimation("empty_chat_5.json");
        }

        // The empty animation starts looping here; refreshLockedChats then stops and hides it when
        // locked chats exist.
        emptyAnimation.playAnimation();
        emptyAnimation.loop(true);

        refreshLockedChats();

        // Runs after refreshLockedChats so the list is filled before the confirmation appears on
        // top.
        if (!lockedChatName.equalsIgnoreCase("")) {
            showProtectedConfirmDialog();
            lockedChatName = "";
        }
    }

    /**
     * Both lifecycle overrides only call through to the superclass and add no behaviour.
     */
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Handles only request code 1, which its messages tie to fingerprint use; other codes return
     * without action, and only the first grant result is checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is cancelled, counts as denied.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Denied, Now you can't Fingerprint.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(this, "Permission Granted, Please Activate Fingerprint Menu.", Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                return;
        }
    }
}

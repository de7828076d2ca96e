/*
 * Lets the user pick one of five color themes, applying a choice only after an interstitial ad has
 * been shown and closed. onCreate reads the stored theme index to style the activity and toolbar,
 * then fills two parallel lists and binds them to a RecyclerView through ThemeAdapter. A row tap
 * goes through ThemeClickListener and WatchAdDialogListener, which store the chosen row in
 * selectedPosition and selectedViewHolder and start the ad request. The ad listener built here
 * later saves that row to preferences and offers a restart so the new style takes effect.
 */
package elneria.chatlocker.applocker.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;

import elneria.chatlocker.applocker.AdsHandler;
import elneria.chatlocker.applocker.R;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.PasswordPrefs;

public class LockerThemeActivity extends BaseActivity {
    public Toolbar toolbar;
    /**
     * Created and shown by WatchAdDialogListener while an ad loads; dismissProgress closes it from
     * the ad callbacks.
     */
    public ProgressDialog progressDialog;
    public ThemeAdapter themeAdapter;
    public RecyclerView themesRecyclerView;
    public ArrayList<String> themeNames = new ArrayList<>();
    public ArrayList<Integer> themeBackgrounds = new ArrayList<>();
    /**
     * Row chosen before the ad request, kept here because the callback that applies it runs later
     * and receives no row of its own.
     */
    public RecyclerView.ViewHolder selectedViewHolder;
    public int selectedPosition;

    public InterstitialAd interstitialAd;
    public boolean themeApplied;

    /**
     * Fills names and backgrounds in matching order, so index i in both lists describes the same
     * theme and equals the value saved under THEME_KEY; the adapter is created only after both
     * lists are complete.
     */
    public final void initThemes() {
        this.themeNames.clear();
        this.themeNames.add("Purple Theme");
        this.themeNames.add("Pink Theme");
        this.themeNames.add("Sky Blue Theme");
        this.themeNames.add("Orange Theme");
        this.themeNames.add("Lime Theme");
        this.themeBackgrounds.clear();
        this.themeBackgrounds.add(R.drawable.circle_background1);
        this.themeBackgrounds.add(R.drawable.circle_background2);
        this.themeBackgrounds.add(R.drawable.circle_background3);
        this.themeBackgrounds.add(R.drawable.circle_background4);
        this.themeBackgrounds.add(R.drawable.circle_background5);
        setupThemeList();
    }

    public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * getItemViewType returns this constant, so every row uses the single ThemeViewHolder
         * layout.
         */
        public int viewType = 1;

        // Outer activity, used by the click listeners declared outside this class
        final LockerThemeActivity activity = LockerThemeActivity.this;

        public class ThemeViewHolder extends RecyclerView.ViewHolder {
            public ImageView checkedIcon;
            public RelativeLayout container;
            public TextView descText;
            public TextView nameText;

            public ThemeViewHolder(View view) {
                super(view);
                this.container = (RelativeLayout) view.findViewById(R.id.ll_theme_container);
                this.nameText = (TextView) view.findViewById(R.id.tv_theme_name);
                this.checkedIcon = (ImageView) view.findViewById(R.id.iv_theme_checked_item);
                this.descText = (TextView) view.findViewById(R.id.tv_theme_desc);
            }
        }

        @Override
        public int getItemCount() {
            // Row count follows the backgrounds list, but onBindViewHolder also reads themeNames
            // at the same index, so both lists must stay the same length.
            return themeBackgrounds.size();
        }

        @Override
        public int getItemViewType(int i) {
            return this.viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
            ((ThemeViewHolder) viewHolder).container.setBackgroundResource(themeBackgrounds.get(i));
            ((ThemeViewHolder) viewHolder).nameText.setText("Theme " + (i + 1));
            ((ThemeViewHolder) viewHolder).descText.setText(themeNames.get(i));
            // Marks the row whose index equals the stored THEME_KEY value, so a stored "2" checks
            // the third row; Integer.parseInt throws NumberFormatException if the stored string is
            // not a whole number. Both branches set visibility because recycled holders keep the
            // state of their previous row.
            if (i == Integer.parseInt(PasswordPrefs.getString(LockerThemeActivity.this, AppConstants.THEME_KEY))) {
                ((ThemeViewHolder) viewHolder).checkedIcon.setVisibility(View.VISIBLE);
            } else {
                ((ThemeViewHolder) viewHolder).checkedIcon.setVisibility(View.GONE);
            }
            ((ThemeViewHolder) viewHolder).container.setOnClickListener(new ThemeClickListener(this, viewHolder, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ThemeViewHolder(LayoutInflater.from(LockerThemeActivity.this).inflate(R.layout.theme_item, null));
        }

        /**
         * Saves the background resource id and the row index as strings under two keys, then
         * rebinds every row so the old check mark clears, and also shows the icon on the passed
         * holder at once. Called from onInterstitialDismissed with the position stored before the
         * ad.
         */
        public void applyTheme(int i, RecyclerView.ViewHolder viewHolder) {
            PasswordPrefs.putString(LockerThemeActivity.this, AppConstants.KEY_THEME_BACKGROUND, themeBackgrounds.get(i) + "");
            PasswordPrefs.putString(LockerThemeActivity.this, AppConstants.THEME_KEY, i + "");
            notifyDataSetChanged();
            ((ThemeViewHolder) viewHolder).checkedIcon.setVisibility(View.VISIBLE);
            Toast.makeText(LockerThemeActivity.this, "Theme Applied Successfully", Toast.LENGTH_SHORT).show();
            themeApplied = true;
        }
    }

    public final void setupThemeList() {
        this.themesRecyclerView = (RecyclerView) findViewById(R.id.rv_themes);
        this.themesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.themeAdapter = new ThemeAdapter();
        this.themesRecyclerView.setAdapter(this.themeAdapter);
    }

    public final void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public final void loadAd() {
        this.interstitialAd.loadAd();
    }

    /**
     * Maps the stored index to a style: 1 to 4 select AppTheme2 to AppTheme5, while 0 or any other
     * value falls back to AppTheme, so 3 gives AppTheme4 and 9 gives AppTheme. Must run before
     * views are inflated for the style to apply to them.
     */
    public final void setAppTheme(int i) {
        if (i == 1) {
            setTheme(R.style.AppTheme2);
        } else if (i == 2) {
            setTheme(R.style.AppTheme3);
        } else if (i == 3) {
            setTheme(R.style.AppTheme4);
        } else if (i != 4) {
            setTheme(R.style.AppTheme);
        } else {
            setTheme(R.style.AppTheme5);
        }
    }

    /**
     * Uses the same index mapping as setAppTheme: 1 to 4 select password_back2 to password_back5,
     * anything else password_back1. Requires toolbar to be assigned first.
     */
    public final void applyToolbarBackground(int i) {
        if (i == 1) {
            this.toolbar.setBackgroundResource(R.drawable.password_back2);
        } else if (i == 2) {
            this.toolbar.setBackgroundResource(R.drawable.password_back3);
        } else if (i == 3) {
            this.toolbar.setBackgroundResource(R.drawable.password_back4);
        } else if (i != 4) {
            this.toolbar.setBackgroundResource(R.drawable.password_back1);
        } else {
            this.toolbar.setBackgroundResource(R.drawable.password_back5);
        }
    }

    /**
     * Each call destroys the stored ad and replaces it with a fresh instance and its listener.
     */
    public final InterstitialAd buildInterstitialAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial));
        this.interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdClicked(Ad ad) {
            }

            // Reached only after a loaded ad was shown and closed, so the theme is saved only once
            // the ad has been seen. The alert is needed because this activity reads THEME_KEY only
            // in onCreate, so the open screen keeps its old style.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                dismissProgress();
                themeAdapter.applyTheme(selectedPosition, selectedViewHolder);
                DialogHelper.Builder builder = new DialogHelper.Builder(LockerThemeActivity.this);
                builder.setDialogType(DialogHelper.DialogType.ALERT);
                builder.setTitle("Alert !!!");
                builder.setMessage("In order to see theme changes, please restart the app.");
                builder.setGravity(Gravity.CENTER);
                builder.addButton("Restart App", LockerThemeActivity.this.getResources().getColor(R.color.white), LockerThemeActivity.this.getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Relaunches at SecurityQuestionActivity with clear-top and clear-task
                        // flags and finishes this screen, as the restart the dialog offers.
                        Intent intent = new Intent(LockerThemeActivity.this, SecurityQuestionActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        LockerThemeActivity.this.startActivity(intent);
                        LockerThemeActivity.this.finish();
                    }
                });
                builder.addButton("Not Now", LockerThemeActivity.this.getResources().getColor(R.color.white), LockerThemeActivity.this.getResources().getColor(R.color.cfdialog_positive_button_color), DialogHelper.ButtonType.POSITIVE, DialogHelper.TextAlignment.JUSTIFIED, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The choice was already saved by applyTheme; this button only closes the
                        // dialog.
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Progress is hidden as soon as the ad is on screen, before it is dismissed.
                dismissProgress();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On failure no theme is saved; selectedPosition keeps its value until the next
                // tap overwrites it.
                dismissProgress();
                Toast.makeText(LockerThemeActivity.this, "Ad load failed.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad has just finished loading here, so showInterstitialAd normally takes its
                // show branch instead of building another ad.
                LockerThemeActivity.this.showInterstitialAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        return this.interstitialAd;
    }

    /**
     * If no ad is ready it builds and loads one and returns, and the onAdLoaded callback then
     * calls this method again to show it. Any exception is caught and logged, so ad errors do not
     * end the screen.
     */
    public void showInterstitialAd() {
        try {
            if (this.interstitialAd == null || !this.interstitialAd.isAdLoaded()) {
                this.interstitialAd = buildInterstitialAd();
                loadAd();
                return;
            }
            this.interstitialAd.show();
        } catch (Exception e) {
            Log.e("AdsHandler", e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the ad held by this activity when the screen is destroyed.
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The stored index is read before super.onCreate because setTheme must be applied before
        // the window and views are created; the same index later chooses the toolbar background.
        int themeIndex = Integer.parseInt(PasswordPrefs.getString(this, AppConstants.THEME_KEY));
        setAppTheme(themeIndex);
        super.onCreate(bundle);
        setContentView(R.layout.activity_locker_theme);
        // Native ad loading is delegated to the shared AdsHandler instance.
        AdsHandler.getInstance().loadNativeAd((NativeAdLayout) findViewById(R.id.native_banner_ad_container));

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorAccent));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        // Must follow the toolbar lookup above, since applyToolbarBackground dereferences toolbar.
        applyToolbarBackground(themeIndex);
        initThemes();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the home arrow acts; every other item is reported as handled without doing
        // anything.
        if (menuItem.getItemId() != android.R.id.home) {
            return true;
        }
        onBackPressed();
        return true;
    }
}

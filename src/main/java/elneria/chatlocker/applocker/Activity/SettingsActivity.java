/*
 * Hosts the settings screen. It applies the saved theme, shows a native ad and a themed toolbar
 * with a back arrow, and places a SettingsFragment in the settings container through the framework
 * fragment manager. Back and the toolbar arrow both finish the activity.
 */
package elneria.chatlocker.applocker.Activity;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.NativeAdLayout;

import elneria.chatlocker.applocker.AdsHandler;
import elneria.chatlocker.applocker.R;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.PasswordPrefs;
import unnamed.SettingsFragment;

public class SettingsActivity extends BaseActivity {

    private Toolbar toolbar;
/**
 * Theme index 1 to 4 selects AppTheme2 to AppTheme5 and anything else AppTheme; it is called
 * before super.onCreate so the layout inflates with it.
 */
private void applyTheme(int themeId) {
        switch(themeId){
            case 1:
                setTheme(R.style.AppTheme2);
                break;
            case 2:
                setTheme(R.style.AppTheme3);
                break;
            case 3:
                setTheme(R.style.AppTheme4);
                break;
            case 4:
                setTheme(R.style.AppTheme5);
                break;
            default:
                setTheme(R.style.AppTheme);
        }
    }
/**
 * Sets the toolbar drawable for the same index; toolbar must be bound first, so onCreate calls
 * this after findViewById.
 */
private void applyToolbarBackground(int themValue) {
        switch (themValue){
            case 1:
                toolbar.setBackgroundResource(R.drawable.password_back2);
                break;
            case 2:
                toolbar.setBackgroundResource(R.drawable.password_back3);
                break;
            case 3:
                toolbar.setBackgroundResource(R.drawable.password_back4);
                break;
            case 4:
                toolbar.setBackgroundResource(R.drawable.password_back5);
                break;
            default:
                toolbar.setBackgroundResource(R.drawable.password_back1);
                break;
        }
}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int themValue = Integer.parseInt(PasswordPrefs.getString(SettingsActivity.this, AppConstants.THEME_KEY));
        applyTheme(themValue);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        AdsHandler.getInstance().loadNativeAd((NativeAdLayout) findViewById(R.id.native_banner_ad_container));
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back));
        applyToolbarBackground(themValue);

        // Uses android.app's FragmentTransaction from getFragmentManager, not the support library,
        // so SettingsFragment has to be a framework fragment.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.settings_container, new SettingsFragment());
        ft.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int id = item.getItemId();

        // The up arrow goes through onBackPressed, which finishes the activity; every item reports
        // as handled by returning true.
        if(id == android.R.id.home)
        {
            onBackPressed();
        }
        return true;
    }
}

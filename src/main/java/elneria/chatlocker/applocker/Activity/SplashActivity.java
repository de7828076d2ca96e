/*
 * Shows a full-screen, themed splash for 1.5 seconds and then sends the user to the pin screen. If
 * no pin has been stored it asks for a new one; otherwise it asks for the stored one to be
 * entered. onCreate applies the theme and background from the stored theme number and starts the
 * timer. The timer's onFinish picks the pin flow, and onActivityResult handles the answer by
 * request code: it either stores the new pin or checks the entered one, then opens MainActivity or
 * closes. Pressing back sets a flag and cancels the timer, so no pin screen opens after the user
 * leaves.
 */
package elneria.chatlocker.applocker.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import elneria.chatlocker.applocker.AdsHandler;
import elneria.chatlocker.applocker.R;

import unnamed.BaseActivity;
import unnamed.AppConstants;
import unnamed.PasswordPrefs;

public class SplashActivity extends BaseActivity {

    public RelativeLayout splashContainer;
    /**
     * Set only by onBackPressed; onFinish checks it so no pin screen is launched once the user has
     * backed out.
     */
    public boolean leftByBack = false;
    /**
     * Runs 1500 ms in total with a tick every 1000 ms, but onTick does nothing, so only onFinish
     * matters; it is built here and started at the end of onCreate.
     */
    public CountDownTimer splashTimer = new SplashCountDown(1500, 1000);
    /**
     * Read from the "is_first_run" intent extra, defaulting to false; it only decides whether an
     * interstitial is shown with the new-pin prompt.
     */
    public boolean firstRun = false;

    public class SplashCountDown extends CountDownTimer {

        public SplashCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            if (!leftByBack) {
                // No pin stored yet: ask for a new one, otherwise ask to verify the stored one
                if (PasswordPrefs.getString(getApplicationContext(), "currentpass").equals("0")) {
                    Intent i = new Intent(SplashActivity.this, PasswordActivity.class);
                    i.putExtra("type", 0);
                    // Request code 11 means "create pin" and 4 means "verify pin";
                    // onActivityResult branches on these same numbers.
                    startActivityForResult(i, 11);
                    if (firstRun) {
                        AdsHandler.getInstance().showInterstitial(SplashActivity.this);
                    }
                } else {
                    Intent i = new Intent(SplashActivity.this, PasswordActivity.class);
                    i.putExtra("type", 4);
                    startActivityForResult(i, 4);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        leftByBack = true;
        splashTimer.cancel();
        finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views
        // pick it up; Integer.parseInt throws NumberFormatException if the stored value is not a
        // decimal integer.
        int theme = Integer.parseInt(PasswordPrefs.getString(SplashActivity.this, AppConstants.THEME_KEY));
        applyTheme(theme);
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        splashContainer = findViewById(R.id.rl_splash_container);
        // Called after findViewById because splashContainer is null until then.
        applyBackground(theme);
        firstRun = getIntent().getBooleanExtra("is_first_run", false);
        splashTimer.start();

    }

    public final void applyBackground(int theme) {
        // Theme numbers 1 to 4 map to backgrounds 2 to 5, and any other value, 0 included, gets
        // the first background; for example, theme 3 gives password_back4.
        switch (theme) {
            case 1:
                splashContainer.setBackgroundResource(R.drawable.password_back2);
                break;
            case 2:
                splashContainer.setBackgroundResource(R.drawable.password_back3);
                break;
            case 3:
                splashContainer.setBackgroundResource(R.drawable.password_back4);
                break;
            case 4:
                splashContainer.setBackgroundResource(R.drawable.password_back5);
                break;
            default:
                splashContainer.setBackgroundResource(R.drawable.password_back1);
        }
    }

    public final void applyTheme(int theme) {
        // Uses the same numbering as applyBackground, so theme 2 gives AppTheme3 and any unlisted
        // value falls back to AppTheme.
        switch (theme) {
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


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // A null result closes the splash without opening MainActivity.
                if (data != null) {
                    // A wrong pin only shows a toast and leaves the splash open with no new
                    // prompt.
                    if (!data.getStringExtra(AppConstants.PIN_KEY).equals(PasswordPrefs.getString(this, AppConstants.PIN_KEY))) {
                        Toast.makeText(SplashActivity.this, "Wrong Pin...", Toast.LENGTH_SHORT).show();
                    } else {
                        // Finishing before starting MainActivity keeps the splash out of the back
                        // stack.
                        finish();
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }
                } else {
                    finish();
                }
                break;
            case 11:
                // Saving the pin under "currentpass" moves the next launch to the verify branch;
                // any result other than RESULT_OK just closes the splash.
                if (resultCode == RESULT_OK) {
                    Log.e("mPinCode", "PinCode received");
                    Toast.makeText(SplashActivity.this, "PinCode enabled", Toast.LENGTH_SHORT).show();
                    PasswordPrefs.putString(getApplicationContext(), "currentpass", "" + data.getStringExtra(AppConstants.PIN_KEY));
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(intent);
                }
                finish();
                break;
        }
    }


}

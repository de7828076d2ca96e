/*
 * Shows the privacy policy page in a WebView under the saved theme, keeping a cancelable progress
 * dialog up until the first page finishes loading. Links with http or https schemes load inside
 * the WebView, and any other scheme is offered to other apps through an ACTION_VIEW intent.
 */
package elneria.chatlocker.applocker.Activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import elneria.chatlocker.applocker.R;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.PasswordPrefs;

public class PrivacyPolicyActivity extends BaseActivity {

    private WebView webView;
    private ProgressDialog loadingDialog;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme index from preferences must parse as an integer; 1 to 4 pick AppTheme2 to
        // AppTheme5 and anything else AppTheme, applied before super.onCreate so the layout uses
        // it.
        int themeIndex = Integer.parseInt(PasswordPrefs.getString(this, AppConstants.THEME_KEY));

        switch (themeIndex) {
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
                break;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Shown before loading starts. The user may also dismiss it by tapping outside, which is
        // why onPageFinished checks isShowing first.
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setMessage("Loading Privacy Policy");
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(true);

        this.loadingDialog.show();

        this.webView = (WebView) findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                // Reports the WebView's error description as a short toast and leaves the page and
                // the dialog as they are.
                Toast.makeText(PrivacyPolicyActivity.this, str, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Non-web links are handed to other apps
                if (str.startsWith("http:") || str.startsWith("https:")) {
                    // Returning false lets the WebView load web links itself; returning true below
                    // tells it the link was handled elsewhere.
                    return false;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                    try {
                        PrivacyPolicyActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app on the device opens this kind of link
                    }
                    return true;
                }
            }
        });
        this.webView.loadUrl("https://appmaker.example/privacy-policy");
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if(id == android.R.id.home)
        {
            // Calls the base back handling directly rather than this class's override, then still
            // passes the item on to the superclass.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

package elneria.chatlocker.applocker;

import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import elneria.chatlocker.applocker.Activity.PrivacyPolicyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

    @Test
    public void loadsThePolicyBehindAProgressDialogAndHandsOtherLinksOn() {
        PrivacyPolicyActivity activity = TestSupport.open(PrivacyPolicyActivity.class);
        WebView webView = activity.findViewById(R.id.wvPrivacyPolicy);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("https://appmaker.example/privacy-policy", shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The client callback is called by hand, since Robolectric's WebView loads nothing and
        // never fires it on its own.
        client.onPageFinished(webView, "https://appmaker.example/privacy-policy");
        assertFalse(progress.isShowing());

        // false means the WebView keeps the navigation. true means the screen took it over, here
        // by starting an intent with the mailto link as its data.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://appmaker.example/terms"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:privacy@appmaker.example"));
        assertEquals("mailto:privacy@appmaker.example", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

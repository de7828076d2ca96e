/*
 * Checks under Robolectric that MainActivity's native ad container ends up with one visible ad
 * view when online and stays empty when offline, and that isInternetAvailable reports the same
 * state each time.
 */
package elneria.chatlocker.applocker;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elneria.chatlocker.applocker.Activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void nativeAdFillsItsContainerWhenOnline() {
        MainActivity activity = TestSupport.open(MainActivity.class);
        ViewGroup container = activity.findViewById(R.id.native_banner_ad_container);
        // Exactly one child matches loadNativeAd, which clears the container before adding the
        // rendered ad.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0).isShown());
        assertTrue(AdsHandler.getInstance().isInternetAvailable());
    }

    @Test
    public void nativeAdStaysEmptyOffline() {
        TestSupport.goOffline();
        MainActivity activity = TestSupport.open(MainActivity.class);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_banner_ad_container)).getChildCount());
        assertFalse(AdsHandler.getInstance().isInternetAvailable());
    }
}

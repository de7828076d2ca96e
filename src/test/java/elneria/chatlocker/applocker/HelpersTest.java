/*
 * Checks small color and shape helpers against known inputs and outputs. Covers theme attribute
 * lookup, alpha compositing, gamma-correct color blending, the end points of a rounded corner
 * path, and a spannable factory. The expected values are worked out from the inputs, so a change
 * to rounding or to the color space shows up as a failed number.
 */
package elneria.chatlocker.applocker;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AttrColors;
import unnamed.GammaArgbEvaluator;
import unnamed.RoundedCornerTreatment;
import unnamed.ShapePath;
import unnamed.ToStringSpannableFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void attrColorsResolveTheThemeAndComposite() {
        Context themed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme2);
        int colorPrimary = androidx.appcompat.R.attr.colorPrimary;
        // AppTheme2 maps colorPrimary to the color2 resource, so the resolved value wins over the
        // 0 default.
        assertEquals(themed.getColor(R.color.color2), AttrColors.resolveAttrColor(themed, colorPrimary, 0));

        Context unthemed = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme);
        // The platform's base Theme does not define the AppCompat colorPrimary attribute, so the
        // supplied default comes back. resolveNamedColor throws instead of falling back.
        assertEquals(Color.RED, AttrColors.resolveAttrColor(unthemed, colorPrimary, Color.RED));
        IllegalArgumentException missing = assertThrows(IllegalArgumentException.class,
                () -> AttrColors.resolveNamedColor(unthemed, colorPrimary, "KeypadView"));
        // The message names both the component label and the attribute, so a missing theme entry
        // can be traced to the view that needed it.
        assertTrue(missing.getMessage().contains("KeypadView") && missing.getMessage().contains("colorPrimary"));

        // Half-opaque red (alpha 128) over opaque blue gives red 255 × 128/255 = 128 and blue 255
        // × (1 − 128/255) ≈ 127, so the result is rgb(128, 0, 127).
        assertEquals(Color.rgb(128, 0, 127), AttrColors.compositeColor(Color.argb(128, 255, 0, 0), Color.BLUE));
        // The expected alpha 128 is 255 × 0.5 = 127.5 rounded up, not truncated to 127.
        assertEquals(Color.argb(128, 0, 0, 255), AttrColors.scaleColorAlpha(Color.TRANSPARENT, Color.BLUE, 0.5f));
    }

    @Test
    public void gammaEvaluatorBlendsInTheGammaDomain() {
        GammaArgbEvaluator evaluator = GammaArgbEvaluator.getInstance();
        assertEquals(Color.BLACK, (int) evaluator.evaluate(0f, Color.BLACK, Color.WHITE));
        // Halfway between black and white gives 186, not the 128 a straight average of 0 and 255
        // would give. 0.5 raised to 1/2.2 is about 0.73, and 0.73 × 255 ≈ 186, which is what a
        // blend in linear light, re-encoded, yields.
        assertEquals(Color.rgb(186, 186, 186), (int) evaluator.evaluate(0.5f, Color.BLACK, Color.WHITE));
    }

    @Test
    public void roundedCornerRunsAQuarterCircleFromSideToSide() {
        ShapePath path = new ShapePath();
        // With these arguments the corner path starts at (0, 10) and ends at (10, 0), one side to
        // the other across the corner.
        new RoundedCornerTreatment().drawCorner(path, 90, 1f, 10f);
        assertEquals(0f, path.startX, 0.001f);
        assertEquals(10f, path.startY, 0.001f);
        assertEquals(10f, path.endX, 0.001f);
        assertEquals(0f, path.endY, 0.001f);
    }

    @Test
    public void spannableFactoryUsesToString() {
        // A StringBuilder rather than a String shows that any CharSequence is turned into text
        // through toString.
        Spannable spannable = new ToStringSpannableFactory().toSpannable(new StringBuilder("Alice"));
        assertEquals("Alice", spannable.toString());
    }
}

package unnamed;

import android.animation.TypeEvaluator;

/**
 * This evaluator can be used to perform linear interpolation between colors in the gamma domain.
 * Usage of this evaluator assumes gamma 2.2.
 */
public class GammaArgbEvaluator implements TypeEvaluator<Integer> {
    public static final GammaArgbEvaluator INSTANCE = new GammaArgbEvaluator();

    public static GammaArgbEvaluator getInstance() {
        return INSTANCE;
    }

    @Override
    public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
        int startInt = startValue;
        float startA = ((startInt >> 24) & 0xff) / 255f;
        float startR = (float) Math.pow(((startInt >> 16) & 0xff) / 255f, 2.2);
        float startG = (float) Math.pow(((startInt >>  8) & 0xff) / 255f, 2.2);
        float startB = (float) Math.pow(((startInt >>  0) & 0xff) / 255f, 2.2);

        int endInt = endValue;
        float endA = ((endInt >> 24) & 0xff) / 255f;
        float endR = (float) Math.pow(((endInt >> 16) & 0xff) / 255f, 2.2);
        float endG = (float) Math.pow(((endInt >>  8) & 0xff) / 255f, 2.2);
        float endB = (float) Math.pow(((endInt >>  0) & 0xff) / 255f, 2.2);

        // Interpolate the gamma-corrected RGB channels, then convert back.
        float r = (float) Math.pow(startR + (endR - startR) * fraction, 1/2.2) * 255f;
        float g = (float) Math.pow(startG + (endG - startG) * fraction, 1/2.2) * 255f;
        float b = (float) Math.pow(startB + (endB - startB) * fraction, 1/2.2) * 255f;

        // Interpolation for alpha in the linear domain.
        float a = (startA + (endA - startA) * fraction) * 255f;

        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);
    }
}

package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Records the outline that a corner treatment draws into a Path, and keeps where it ends.
 */
public class ShapePath {
    public final Path path = new Path();
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float startShadowAngle;
    public float endShadowAngle;

    public void reset(float startX, float startY, float startShadowAngle, float endShadowAngle) {
        path.reset();
        path.moveTo(startX, startY);
        this.startX = startX;
        this.startY = startY;
        this.endX = startX;
        this.endY = startY;
        this.startShadowAngle = startShadowAngle;
        this.endShadowAngle = endShadowAngle;
    }

    /**
     * Adds the arc of the oval in the given bounds, from startAngle through sweepAngle degrees
     * (clockwise, 0 pointing right).
     */
    public void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
        path.arcTo(new RectF(left, top, right, bottom), startAngle, sweepAngle, false);
        double end = Math.toRadians(startAngle + sweepAngle);
        endX = (float) ((left + right) / 2 + (right - left) / 2 * Math.cos(end));
        endY = (float) ((top + bottom) / 2 + (bottom - top) / 2 * Math.sin(end));
    }
}

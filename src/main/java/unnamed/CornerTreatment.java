package unnamed;

/**
 * Draws one corner of a shape into a ShapePath.
 */
public abstract class CornerTreatment {

    /**
     * @param angle         the corner's angle, in degrees
     * @param interpolation how far the treatment is drawn, from 0 (none) to 1 (whole)
     * @param radius        the corner's size
     */
    public abstract void drawCorner(ShapePath shapePath, float angle, float interpolation, float radius);
}

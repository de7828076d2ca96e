/*
 * Draws a corner as a circular arc that starts at 180 degrees and sweeps angle degrees, in a box
 * sized 2 × interpolation × radius.
 */
package unnamed;

/**
 * A {@link CornerTreatment} that draws a rounded corner.
 */
public class RoundedCornerTreatment extends CornerTreatment {
  public float cornerRadius = -1;

  @Override
  public void drawCorner(ShapePath shapePath, float angle, float interpolation, float radius) {
    shapePath.reset(0, interpolation * radius, 180, 180 - angle);
    final float diameter = interpolation * 2 * radius;
    shapePath.addArc(0, 0, diameter, diameter, 180, angle);
  }
}

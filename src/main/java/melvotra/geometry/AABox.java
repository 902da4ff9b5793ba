/*
 * Keeps the two corner points by reference, so moving those points moves the box; contains is
 * inclusive, e.g. min 0, max 1 and tol 0.1 admit x = 1.05.
 */
package melvotra.geometry;

import javax.vecmath.Point3d;

/** Axis-aligned box */
public class AABox {
  public final Point3d min;
  public final Point3d max;

  public AABox(Point3d min, Point3d max) {
    this.min = min;
    this.max = max;
  }

  /** True when each coordinate of p lies within [min - tol, max + tol]. */
  public boolean contains(Point3d p, double tol) {
    return p.x >= min.x - tol && p.x <= max.x + tol
      && p.y >= min.y - tol && p.y <= max.y + tol
      && p.z >= min.z - tol && p.z <= max.z + tol;
  }
}

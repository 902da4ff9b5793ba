/*
 * Spatial-search test that reports a box as INTERSECTS when it contains point p within tolerance
 * tol, and OUTSIDE otherwise; it never reports full containment.
 */
package melvotra.geometry;

import javax.vecmath.Point3d;

import melvotra.geometry.search.Containment;
import melvotra.geometry.search.ITest;

public class PointInAABoxTest implements ITest<AABox> {
  public final Point3d p;
  public final double tol;

  public PointInAABoxTest(Point3d p, double tol) {
    this.p = p;
    this.tol = tol;
  }

  @Override
  public Containment test(AABox r) {
    if (r.contains(p, tol))
        return Containment.INTERSECTS;
    else
        return Containment.OUTSIDE;
  }
}

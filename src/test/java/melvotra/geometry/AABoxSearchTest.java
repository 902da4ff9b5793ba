/*
 * Checks PointInAABoxTest against the unit box with tolerance 0.1: the centre, and a point 0.05
 * past the max x face, count as INTERSECTS, and a point 0.2 below min y counts as OUTSIDE.
 */
package melvotra.geometry;

import static org.junit.Assert.assertEquals;

import javax.vecmath.Point3d;

import org.junit.Test;

import melvotra.geometry.search.Containment;

public class AABoxSearchTest {
  @Test
  public void test() {
    AABox b = new AABox(new Point3d(0, 0, 0), new Point3d(1, 1, 1));
    assertEquals(Containment.INTERSECTS, new PointInAABoxTest(new Point3d(0.5, 0.5, 0.5), 0.1).test(b));
    assertEquals(Containment.INTERSECTS, new PointInAABoxTest(new Point3d(1.05, 0.5, 0.5), 0.1).test(b));
    assertEquals(Containment.OUTSIDE, new PointInAABoxTest(new Point3d(0.5, -0.2, 0.5), 0.1).test(b));
  }
}

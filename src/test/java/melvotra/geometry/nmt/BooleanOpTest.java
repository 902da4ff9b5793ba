/*
 * Builds axis-aligned boxes as Models and checks BooleanOp's results by point containment, face
 * groups, identity and face count.
 */
package melvotra.geometry.nmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import javax.vecmath.Point3d;

import org.junit.Test;

import melvotra.util.Pair;

public class BooleanOpTest {
  /** The box [a, b] with outward normals, its faces in group g. */
  static Model box(Point3d a, Point3d b, int g) {
    Model m = new Model();
    double[][] c = {{a.x, b.x}, {a.y, b.y}, {a.z, b.z}};
    for (int axis = 0; axis < 3; ++axis) {
      for (int side = 0; side < 2; ++side) {
        // Swapping u and v between the two sides flips the winding: axis 0, side 0 gives u = z and
        // v = y, so the corners run counter-clockwise about z × y = −x, outward for the low face.
        int u = (axis + 2 - side) % 3, v = (axis + 1 + side) % 3;
        Point3d[] q = new Point3d[4];
        for (int k = 0; k < 4; ++k) {
          double[] p = new double[3];
          p[axis] = c[axis][side];
          // Corner k takes u at indices 0, 1, 1, 0 and v at 0, 0, 1, 1, so the corners go round
          // the rectangle.
          p[u] = c[u][k == 1 || k == 2 ? 1 : 0];
          p[v] = c[v][k >= 2 ? 1 : 0];
          q[k] = new Point3d(p);
        }
        m.addFace(new Face(List.of(q)), List.of(g));
      }
    }
    return m;
  }

  static Model cube(double a, double b, int g) { return box(new Point3d(a, a, a), new Point3d(b, b, b), g); }

  static Point3d p(double x, double y, double z) { return new Point3d(x, y, z); }

  @Test
  public void subtractAndIntersect() {
    Model m1 = cube(0, 2, 1), m2 = cube(1, 3, 2);
    Model d = BooleanOp.subtract(m1, true, m2, true);
    assertTrue(d.contains(p(0.5, 0.5, 0.5)));
    assertFalse(d.contains(p(1.5, 1.5, 1.5)));
    assertFalse(d.contains(p(2.5, 2.5, 2.5)));
    for (Face f : d.getFaces()) assertFalse(f.partOfGroup(Integer.MAX_VALUE) || f.partOfGroup(Integer.MAX_VALUE - 1));
    Model i = BooleanOp.subtractAndIntersect(m1, true, m2, true).v2;
    assertTrue(i.contains(p(1.5, 1.5, 1.5)));
    assertFalse(i.contains(p(0.5, 0.5, 0.5)));
  }

  @Test
  public void sharedFaces() {
    // m2 is the half of m1 with x ≥ 1, so the two share the face at x = 2 and parts of four
    // others, and the results must still divide at x = 1.
    Model m1 = cube(0, 2, 1), m2 = box(p(1, 0, 0), p(2, 2, 2), 2);
    Pair<Model, Model> r = BooleanOp.subtractAndIntersect(m1, true, m2, true);
    assertTrue(r.v1.contains(p(0.5, 1, 1)));
    assertFalse(r.v1.contains(p(1.5, 1, 1)));
    assertFalse(r.v2.contains(p(0.5, 1, 1)));
    assertTrue(r.v2.contains(p(1.5, 1, 1)));
  }

  @Test
  public void unchanged() {
    Model m1 = cube(0, 2, 1);
    // With m2's flag false, or with a cube that m1 does not touch, subtract must return m1 itself
    // rather than a copy.
    assertSame(m1, BooleanOp.subtract(m1, true, cube(1, 3, 2), false));
    assertSame(m1, BooleanOp.subtract(m1, true, cube(5, 6, 2), true));
  }

  @Test
  public void invert() {
    Model m2 = cube(1, 3, 2);
    Model r = BooleanOp.subtract(cube(0, 2, 1), false, m2, true);
    for (Face f : r.getFaces()) assertFalse(m2.contains(r.findPointInFace(f)));
    // 9 matches m1's three faces at 0 plus, on each of its faces at 2, the two pieces that
    // Model.cut leaves outside m2.
    assertEquals(9, r.getFaces().size());
  }
}

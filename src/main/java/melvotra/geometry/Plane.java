/*
 * Derives a unit normal and a centre point from a polygon's vertices once, in the constructor, and
 * measures signed distances from them.
 */
package melvotra.geometry;

import java.util.List;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * The oriented plane of a planar polygon: its normal (Newell's method) points to the side from
 * which the vertices run counter-clockwise, and it passes through the vertices' mean.
 */
public class Plane {
  private final Vector3d normal = new Vector3d();
  private final Point3d point = new Point3d();

  public Plane(List<Point3d> verts) {
    for (int i = 0; i < verts.size(); ++i) {
      Point3d a = verts.get(i), b = verts.get((i + 1) % verts.size());
      // For (0, 0, 0), (1, 0, 0), (0, 1, 0) only the middle edge adds anything, to z, giving 1, so
      // the normal is +z.
      normal.x += (a.y - b.y) * (a.z + b.z);
      normal.y += (a.z - b.z) * (a.x + b.x);
      normal.z += (a.x - b.x) * (a.y + b.y);
      point.add(a);
    }
    // Collinear or repeated vertices leave a zero sum, which cannot be scaled to unit length.
    normal.normalize();
    point.scale(1.0 / verts.size());
  }

  /**
   * Returns a copy, so callers cannot change the plane.
   */
  public Vector3d getNormal() { return new Vector3d(normal); }

  /** Signed distance of p, positive on the normal's side. */
  public double distance(Point3d p) {
    Vector3d d = new Vector3d();
    d.sub(p, point);
    return normal.dot(d);
  }
}

/*
 * Holds faces tagged with group ids. merge cuts two models' faces against each other until none
 * cross, and folds coincident pieces into one face with both groups; contains classifies a point
 * by ray parity over all faces. Every test shares TOL, and edge and within need convex faces wound
 * counter-clockwise about their normal.
 */
package melvotra.geometry.nmt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.ToDoubleFunction;
import java.util.stream.IntStream;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/** A non-manifold model: a set of faces, each bounding the groups it names */
public class Model {
  /** Tolerance of every on-plane test */
  private static final double TOL = 1e-9;
  /** Parallel to no coordinate axis or plane, so rays don't run along the edges of boxes */
  private static final Vector3d RAY = new Vector3d(0.3137, 0.5519, 0.7727);

  private final List<Face> faces = new ArrayList<>();

  public List<Face> getFaces() { return faces; }

  /** Adds a new face with f's vertices and a copy of groups. */
  public Face addFace(Face f, Collection<Integer> groups) {
    Face g = new Face(f.verts);
    g.groups.addAll(groups);
    faces.add(g);
    return g;
  }

  public void addGroupId(int id) {
    for (Face f : faces) f.groups.add(id);
  }

  public void removeGroupIds(int... ids) {
    for (Face f : faces) {
      for (int id : ids) f.groups.remove(id);
    }
  }

  /** Edges and vertices exist only as parts of faces, so they go with f whatever the flags. */
  public void deleteFace(Face f, boolean deleteEdges, boolean deleteVertices) {
    // Face keeps Object.equals, so this removes by identity; a face that is not in the list is
    // ignored.
    faces.remove(f);
  }

  @Override
  public Object clone() {
    Model m = new Model();
    for (Face f : faces) m.addFace(f, f.groups);
    return m;
  }

  /**
   * Takes m's faces in, cut so that no face crosses or partly overlaps a face of the other
   * model; surface that both have becomes one face carrying the groups of both.
   */
  public void merge(Model m) {
    List<Face> mine = cut(faces, m.faces);
    // m's faces are cut by this model's already cut pieces, so coincident pieces on the two sides
    // match whole.
    List<Face> theirs = cut(m.faces, mine);
    faces.clear();
    faces.addAll(mine);
    // Uncut pieces of m are added as the same Face objects, so both models then share them.
    for (Face g : theirs) {
      Point3d p = findPointInFace(g);
      Face on = null;
      for (Face f : mine) {
        Vector3d x = new Vector3d();
        x.cross(f.plane.getNormal(), g.plane.getNormal());
        // Matches a piece on the same plane, facing either way, with g's centre inside it; g's
        // groups then join that piece instead of adding a duplicate face.
        if (x.length() <= TOL && Math.abs(f.plane.distance(p)) <= TOL && within(f, p)) on = f;
      }
      if (on == null) faces.add(g);
      else on.groups.addAll(g.groups);
    }
  }

  /** A point strictly inside f, or null when f has fewer than three vertices. */
  public Point3d findPointInFace(Face f) {
    // For a convex polygon the vertex mean is strictly inside, e.g. (1, 1, 0) for the square from
    // (0, 0, 0) to (2, 2, 0).
    if (f.verts.size() < 3) return null;
    Point3d p = new Point3d();
    for (Point3d v : f.verts) p.add(v);
    p.scale(1.0 / f.verts.size());
    return p;
  }

  /** Whether p is inside the solid that the faces bound: a ray from p crosses an odd number. */
  public boolean contains(Point3d p) {
    int n = 0;
    for (Face f : faces) {
      double d = f.plane.getNormal().dot(RAY);
      if (Math.abs(d) <= TOL) continue;
      double t = -f.plane.distance(p) / d;
      Point3d q = new Point3d(RAY);
      q.scaleAdd(t, p);
      if (t > 0 && within(f, q)) ++n;
    }
    return n % 2 == 1;
  }

  private static List<Face> cut(List<Face> fs, List<Face> cutters) {
    for (Face c : cutters) {
      List<Face> next = new ArrayList<>();
      // Each cutter cuts every piece that the earlier cutters left; the input lists are never
      // modified.
      for (Face f : fs) next.addAll(cut(f, c));
      fs = next;
    }
    return fs;
  }

  /** The pieces of f that c cuts it into. */
  private static List<Face> cut(Face f, Face c) {
    Vector3d l = new Vector3d();
    l.cross(f.plane.getNormal(), c.plane.getNormal());
    if (l.length() > TOL) {
      DoubleSummaryStatistics s = f.verts.stream().mapToDouble(c.plane::distance).summaryStatistics();
      if (s.getMin() >= -TOL || s.getMax() <= TOL) return List.of(f);
      List<List<Point3d>> p = split(f.verts, c.plane::distance);
      // a is f's chord on c's plane and b is c's chord on f's plane, both projected onto l; if c
      // misses f's plane, b is empty (min +∞, max −∞).
      DoubleSummaryStatistics a = span(p, l), b = span(split(c.verts, f.plane::distance), l);
      // Cuts only on an overlap above TOL: spans [0, 2] and [1, 3] give 1, chords touching at a
      // point give 0, and an empty b gives −∞.
      if (Math.min(a.getMax(), b.getMax()) - Math.max(a.getMin(), b.getMin()) <= TOL) return List.of(f);
      // f is split along its whole chord, even where c does not reach.
      return List.of(piece(p.get(0), f), piece(p.get(1), f));
    }
    if (Math.abs(c.plane.distance(f.verts.get(0))) > TOL) return List.of(f);
    // coplanar: cut off what lies outside each edge of c; the rest is the overlap
    List<Face> r = new ArrayList<>();
    List<Point3d> rest = f.verts;
    // E.g. f = [0, 2]² and c = [1, 3]²: c's bottom edge cuts off the strip y < 1, its left edge
    // cuts off x < 1 above that, and the overlap [1, 2]² is left, three pieces in all.
    for (int i = 0; i < c.verts.size(); ++i) {
      ToDoubleFunction<Point3d> e = edge(c, i);
      DoubleSummaryStatistics s = rest.stream().mapToDouble(e).summaryStatistics();
      // The remaining piece is wholly outside this edge, so there is no overlap: f comes back
      // unchanged and the pieces already cut off are dropped.
      if (s.getMin() >= -TOL) return List.of(f);
      if (s.getMax() > TOL) {
        List<List<Point3d>> p = split(rest, e);
        r.add(piece(p.get(1), f));
        rest = p.get(0);
      }
    }
    // rest still being f.verts means that no edge cut f, so f lies inside c.
    r.add(rest == f.verts ? f : piece(rest, f));
    return r;
  }

  /** Extent along l of the points that a split p puts on both sides: those on the plane. */
  private static DoubleSummaryStatistics span(List<List<Point3d>> p, Vector3d l) {
    // split adds each on-plane vertex and each crossing point as the same object to both halves,
    // so contains finds exactly those.
    return p.get(0).stream().filter(p.get(1)::contains)
      .mapToDouble(x -> l.dot(new Vector3d(x))).summaryStatistics();
  }

  /** vs split where dist is 0: [part where dist <= 0, part where dist >= 0]. */
  private static List<List<Point3d>> split(List<Point3d> vs, ToDoubleFunction<Point3d> dist) {
    List<Point3d> neg = new ArrayList<>(), pos = new ArrayList<>();
    for (int i = 0; i < vs.size(); ++i) {
      Point3d a = vs.get(i), b = vs.get((i + 1) % vs.size());
      double da = dist.applyAsDouble(a), db = dist.applyAsDouble(b);
      if (da <= TOL) neg.add(a);
      if (da >= -TOL) pos.add(a);
      if ((da < -TOL && db > TOL) || (da > TOL && db < -TOL)) {
        Point3d p = new Point3d();
        // da = −1 and db = 3 give t = 0.25, where the distance is −1 + 0.25·4 = 0.
        p.interpolate(a, b, da / (da - db));
        neg.add(p);
        pos.add(p);
      }
    }
    return List.of(neg, pos);
  }

  private static Face piece(List<Point3d> vs, Face f) {
    Face p = new Face(vs);
    p.groups.addAll(f.groups);
    return p;
  }

  /** Signed distance from the line of f's edge i, positive outside f. */
  private static ToDoubleFunction<Point3d> edge(Face f, int i) {
    Point3d a = f.verts.get(i);
    Vector3d d = new Vector3d();
    d.sub(f.verts.get((i + 1) % f.verts.size()), a);
    // The result points out of a counter-clockwise face: edge (0, 0, 0)→(1, 0, 0) with normal +z
    // gives (0, −1, 0).
    d.cross(d, f.plane.getNormal());
    d.normalize();
    return p -> d.x * (p.x - a.x) + d.y * (p.y - a.y) + d.z * (p.z - a.z);
  }

  /** Whether p, in f's plane, lies inside f's edges. */
  private static boolean within(Face f, Point3d p) {
    return IntStream.range(0, f.verts.size()).allMatch(i -> edge(f, i).applyAsDouble(p) <= TOL);
  }
}

/*
 * Pairs a copied vertex list with the plane derived from it and a mutable set of group ids that
 * Model edits in place.
 */
package melvotra.geometry.nmt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.vecmath.Point3d;

import melvotra.geometry.Plane;

/** A convex planar polygon of a model */
public class Face {
  public final List<Point3d> verts;
  public final Plane plane;
  /** Ids of the groups, or regions, that the face bounds */
  public final Set<Integer> groups = new HashSet<>();

  public Face(List<Point3d> verts) {
    this.verts = new ArrayList<>(verts);
    plane = new Plane(verts);
  }

  public boolean partOfGroup(int id) { return groups.contains(id); }
}

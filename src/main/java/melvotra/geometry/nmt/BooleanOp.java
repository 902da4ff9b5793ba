package melvotra.geometry.nmt;

import java.util.ArrayList;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import melvotra.util.Pair;

public class BooleanOp {
  private static final int INCLUDE_POS = 1;
  private static final int INCLUDE_NEG = 2;

  public static Model subtract(Model m1, boolean preserveM1Groups, Model m2,
    boolean preserveM2Groups) {
    // Only the difference is wanted, so the intersection model is not built.
    return intersect(m1, preserveM1Groups, m2, preserveM2Groups, false).v1;
  }

  public static Pair<Model, Model> subtractAndIntersect(Model m1,
    boolean preserveM1Groups, Model m2, boolean preserveM2Groups) {
    return intersect(m1, preserveM1Groups, m2, preserveM2Groups, true);
  }

  private static Pair<Model, Model> intersect(Model m1,
    boolean preserveM1Groups, Model m2, boolean preserveM2Groups,
    boolean calcIntersect) {
    // Keeping m1 groups without m2 groups is not handled: m1 comes back unchanged with no
    // intersection.
    if (preserveM1Groups && !preserveM2Groups) {
      return new Pair<Model, Model>(m1, null);
    }
    // Ids at the top of the int range tag each face with the input it came from; a face carrying
    // both lies on both inputs.
    final int groupId1 = Integer.MAX_VALUE - 1;
    final int groupId2 = Integer.MAX_VALUE;
    Model m = (Model) m1.clone();
    m.addGroupId(groupId1);
    Model mX = (Model) m2.clone();
    mX.addGroupId(groupId2);
    m.merge(mX);
    // find faces to delete, keep track of faces on surface intersection
    ArrayList<Face> toDelete = new ArrayList<>();
    ArrayList<Face> isectFaces = new ArrayList<>();
    Consumer<Face> addToIsect =
      calcIntersect ? isectFaces::add : (f) -> {};
    // categorizeIsectFace decides each face: INCLUDE_POS keeps it in the result, INCLUDE_NEG adds
    // it to the intersection.
    if (preserveM1Groups && preserveM2Groups) {
      for (Face f : m.getFaces()) {
        int mode = categorizeIsectFace(m1, m2, groupId1, groupId2, m, f);
        if ((mode & INCLUDE_POS) == 0) toDelete.add(f);
        if ((mode & INCLUDE_NEG) != 0) addToIsect.accept(f);
      }
    } else if (!preserveM1Groups && preserveM2Groups) {
      // invert
      for (Face f : m.getFaces()) {
        if (f.partOfGroup(groupId2)) {
          toDelete.add(f);
          if (f.partOfGroup(groupId1)) {
            addToIsect.accept(f);
          }
        } else if (f.partOfGroup(groupId1)) {
          if (NmtUtil.faceInSolid(m2, m, f)) {
            toDelete.add(f);
            addToIsect.accept(f);
          }
        }
      }
    } else {
      assert !preserveM1Groups && !preserveM2Groups;
      // remove faces from the m2 side
      for (Face f : m.getFaces()) {
        if (f.partOfGroup(groupId2)) {
          toDelete.add(f);
          if (f.partOfGroup(groupId1)) {
            addToIsect.accept(f);
          }
        }
      }
    }
    // Return the original model unchanged unless some m1 face is deleted
    // or some m2-only face is kept.
    if (!new Supplier<Boolean>() {
      public Boolean get() {
        for (Face f : toDelete) {
          if (f.partOfGroup(groupId1)) return true;
        }
        for (Face f : m.getFaces()) {
          if (f.partOfGroup(groupId2) && !f.partOfGroup(groupId1)) {
            // face we aren't deleting
            if (toDelete.contains(f) == false) return true;
          }
        }
        return false;
      }
    }.get()) {
      return new Pair<Model, Model>(m1, null);
    }

    Model isect = null;
    // The intersection is built before the deletions below, while its faces are still intact in m.
    if (calcIntersect) {
      isect = new Model();
      for (Face f : isectFaces) {
        isect.addFace(f, f.groups);
      }
      isect.removeGroupIds(groupId1, groupId2);
    }

    for (Face f : toDelete) {
      m.deleteFace(f, true, true);
    }
    // Strip the tag ids so they don't stay on the returned model.
    m.removeGroupIds(groupId1, groupId2);

    return new Pair<Model, Model>(m, isect);
  }

  private static int categorizeIsectFace(Model m1, Model m2, int groupId1,
    int groupId2, Model m, Face f) {
    boolean onM2 = f.partOfGroup(groupId2);
    boolean onM1 = f.partOfGroup(groupId1);
    // remove faces from the m2 side that are outside m1
    if (onM2 && !onM1 && !(NmtUtil.faceInSolid(m1, m, f)))
      return 0; // not part of the isect
    // remove faces from the m1 side that are inside m2
    if (!onM2 && onM1 && (NmtUtil.faceInSolid(m2, m, f)))
      return INCLUDE_NEG; // part of the isect
    if (onM2 && onM1) {
      Point3d p = m.findPointInFace(f);
      if (p == null) {
        return INCLUDE_POS; // no point found in the face, keep it
      } else {
        // find point in isects
        Vector3d n = f.plane.getNormal();
        // Shift the sample point 2e-6 along the normal, off the shared surface, so both
        // containment tests see one side of it.
        n.scale(2e-6);
        p.add(n);
        // The same answer from both models means the point is inside both or outside both.
        if (m1.contains(p) == m2.contains(p)) {
          return INCLUDE_NEG; // is part of intersection
        } else {
          return INCLUDE_POS; // is not part of intersection
        }
      }
    }
    // An m2-only face inside m1 is kept and in the intersection; an m1-only face outside m2, or an
    // untagged face, is kept.
    return onM2 ? (INCLUDE_POS + INCLUDE_NEG) : INCLUDE_POS;
  }
}

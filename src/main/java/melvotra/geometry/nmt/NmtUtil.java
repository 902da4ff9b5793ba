/*
 * Judges a whole face by the one interior point that findPointInFace gives.
 */
package melvotra.geometry.nmt;

public class NmtUtil {
  /** Whether the point that m finds in f lies inside solid. */
  public static boolean faceInSolid(Model solid, Model m, Face f) {
    return solid.contains(m.findPointInFace(f));
  }
}

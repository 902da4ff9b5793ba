/*
 * The two answers of an ITest: a candidate either meets the search region or lies outside it.
 */
package melvotra.geometry.search;

public enum Containment {
  INTERSECTS,
  OUTSIDE
}

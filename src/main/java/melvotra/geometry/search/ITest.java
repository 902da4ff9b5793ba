/*
 * Implementations return INTERSECTS or OUTSIDE for each candidate t.
 */
package melvotra.geometry.search;

/** A test of how a search region relates to what is searched for */
public interface ITest<T> {
  Containment test(T t);
}

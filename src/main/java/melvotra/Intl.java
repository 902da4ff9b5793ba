/*
 * Looks text up in a resource bundle on every call; a missing bundle and a missing key both throw
 * MissingResourceException, so either one gives back s.
 */
package melvotra;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Intl {
  /** The text for s in the bundle melvotra.intl, or s itself where there is none. */
  public static String intl(String s) {
    try {
      return ResourceBundle.getBundle("melvotra.intl").getString(s);
    } catch (MissingResourceException e) {
      return s;
    }
  }
}

/*
 * Checks the licence at start-up, shows the refusal dialog with the manager's error until it
 * closes, then ends the manager and exits.
 */
package melvotra;

import melvotra.license2.AuthFailedDlg;
import melvotra.license2.LicenseManager;

/** The licence check that a program makes at start-up */
public class Example {
  public static void main(String[] args) {
    LicenseManager lm = new LicenseManager();
    if (!lm.isAuthorized()) new AuthFailedDlg(null, lm, lm.getError()).doModal();
    lm.endLicenseManager();
    System.exit(0);
  }
}

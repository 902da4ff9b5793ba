package melvotra.license;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Stand-in for the site-key licensing library that the full program links. It always refuses:
 * no key is installed, no trial is given and every key is rejected.
 */
public class LicenseManager {
  private static final String[] ERRORS = {
    "No error.",
    "No site key is installed on this computer.",
    "No trial licence is available.",
    "The site key does not match this site code."
  };

  public int getAuthorization(int feature) { return 1; }

  public int readyToTryDays(int feature, short days, short a, short b) { return 2; }

  public int getVersion() { return 0; }

  public int getLevel() { return 0; }

  public String getLicenseDesc() { return "No licence."; }

  /** The error err in words; call names the failed call (1 authorization, 9 trial). */
  public String explainErr(int call, int err) {
    return err >= 0 && err < ERRORS.length ? ERRORS[err] : "Unknown error " + err + ".";
  }

  /** A code for this computer, from its host name. */
  public String getSiteCode() {
    try {
      return Integer.toHexString(InetAddress.getLocalHost().getHostName().hashCode()).toUpperCase();
    } catch (UnknownHostException e) {
      return "0";
    }
  }

  public int saveSiteKey(String key) { return 3; }
}

package melvotra.license2;

/** Stand-in for the second licensing library that the full program links. It always refuses. */
public class LicenseManager {
  public boolean isAuthorized() { return false; }

  public boolean register() { return false; }

  public String getError() { return "No licence is installed on this computer."; }

  public void endLicenseManager() {}
}

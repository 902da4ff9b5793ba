/*
 * Modal dialog shown when the license check fails, offering Register, Details and Quit buttons.
 * The inner command classes share the dialog's d_status field: Register sets it to 1 only when its
 * registration dialog returns 1, Quit sets it to QUIT, and doModal returns whatever value is set
 * when the dialog is hidden. Details queries the license manager and shows a message explaining
 * the failure.
 */
package melvotra.license;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import melvotra.Intl;
import melvotra.gui.AbstractCommand;
import melvotra.gui.CmdButton;
import melvotra.gui.MultiLineLabel;
import melvotra.gui.guiDialog;

/** Dialog for when program fails license test */
public class AuthFailedDlg extends guiDialog {
  public static final int QUIT = 10;

  private LicenseManager d_ck;
  private CmdButton d_registerBtn;
  private CmdButton d_quitBtn;
  private int d_status;

  class RegisterCmd extends AbstractCommand {
    public RegisterCmd() { super(Intl.intl("Register"), ""); }

    public boolean isEnabled() { return true; }

    public void execute() {
      RegisterDlg d = new RegisterDlg(d_ck);
      if(d.doModal() == 1) {
        d_status = 1;
        setVisible(false);
      }
    }
  }

  class QuitCmd extends AbstractCommand {
    public QuitCmd() { super("Quit", ""); }

    public boolean isEnabled() { return true; }

    public void execute() {
      d_status = QUIT;
      setVisible(false);
    }
  }

  class DetailsCmd extends AbstractCommand {
    public DetailsCmd() { super("Details", ""); }

    public boolean isEnabled() { return true; }

    public void execute() {
      int err = d_ck.getAuthorization(0);
      // The trial check runs only when authorization fails; otherwise trialErr stays 0, so the
      // first branch below can still match.
      int trialErr = 0;
      if(err != 0) {
        trialErr = d_ck.readyToTryDays(
          -125829120, (short)5, (short)2, (short)1);
      }

      int ver = d_ck.getVersion();
      int lev = d_ck.getLevel();

      // Branches are tried in order. For example, trialErr=0, ver=1 and lev=3 show the license
      // description. A nonzero err that fails the first test reports both error codes with their
      // explanations. Level 1 or 2, ver above 1 and ver below 0 each get a specific message.
      // Anything else keeps this default.
      String msg = "Unknown Software Licensing Error.";
      if(trialErr == 0
         && ver <= 1 && ver >= 0
         && (lev == 0 || lev == 3))
      {
        msg = d_ck.getLicenseDesc();
      }
      else if(err != 0) {
        String s1 = d_ck.explainErr(1, err);
        String s2 = d_ck.explainErr(9, trialErr);
        msg = "Software Licensing Error ("
          + err + ").\n"
          + s1
          + "\n\nCouldn't establish trial license ("
          + trialErr + ")\n"
          + s2;
      }
      else if(lev == 1
              || lev == 2)
      {
        msg =
          "Software Licensing Error.\n\nThis license is for an Educational or "
          + "Research version of PetraSim.\nPlease install the correct version "
          + "and run again.";
      }
      else if(ver > 1) {
        msg =
          "Software Licensing Error.\n\nThis license is for a newer version "
          + "of PetraSim.\n" +
          "Please install the latest version and run again.";
      }
      else if(ver < 0) {
        msg =
          "Software Licensing Error.\n\nThis license is for an older version "
          + "of PetraSim. Please contact\nExample Corp for a "
          + "new Site Key and run again.";
      }

      JOptionPane.showMessageDialog(
        null, msg, "License Details", JOptionPane.INFORMATION_MESSAGE);
    }
  }

  public AuthFailedDlg(JFrame f, LicenseManager ck) {
    super(f, "Access Denied");

    d_ck = ck;
    // Default, so hiding the dialog any way other than a successful registration makes doModal
    // report QUIT.
    d_status = QUIT;
    setHelpIDString("site_key");

    d_registerBtn = new CmdButton(new RegisterCmd());
    d_quitBtn = new CmdButton(new QuitCmd());
    setButtons(d_registerBtn, new CmdButton(new DetailsCmd()), d_quitBtn);

    MultiLineLabel label = new MultiLineLabel(
      "To continue using PetraSim you must register your Site "
      + "Code with Example Corp.  Click 'Register' to register "
      + "now.");

    label.setPreferredSize(new Dimension(200, 50));
    getDialogPane().add(label);
  }

  public int doModal() {
    super.doModal();
    return d_status;
  }
}

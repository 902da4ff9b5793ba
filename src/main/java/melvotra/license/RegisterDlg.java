/*
 * Shows the computer's site code and takes a site key: Register passes the trimmed text to
 * saveSiteKey, and a 0 result sets d_status to 1 and hides the dialog, while any other code puts
 * its explanation in the error label and keeps the dialog open. Cancel only hides it, so doModal
 * then returns d_status unchanged.
 */
package melvotra.license;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JTextField;

import melvotra.Intl;
import melvotra.gui.AbstractCommand;
import melvotra.gui.CmdButton;
import melvotra.gui.guiDialog;

/** Dialog that takes the site key for this computer's site code; 1 after an accepted key */
public class RegisterDlg extends guiDialog {
  private LicenseManager d_ck;
  private JTextField d_keyField = new JTextField(20);
  /**
   * A space rather than empty text keeps the label one line high before any error appears.
   */
  private JLabel d_errLabel = new JLabel(" ");

  class RegisterCmd extends AbstractCommand {
    public RegisterCmd() { super(Intl.intl("Register"), ""); }

    public boolean isEnabled() { return true; }

    public void execute() {
      int err = d_ck.saveSiteKey(d_keyField.getText().trim());
      if(err == 0) {
        d_status = 1;
        setVisible(false);
      } else {
        d_errLabel.setText(d_ck.explainErr(1, err));
        // Repacks so that the dialog grows to fit the error text.
        pack();
      }
    }
  }

  class CancelCmd extends AbstractCommand {
    public CancelCmd() { super(Intl.intl("Cancel"), ""); }

    public boolean isEnabled() { return true; }

    public void execute() { setVisible(false); }
  }

  public RegisterDlg(LicenseManager ck) {
    super(null, "Register");

    d_ck = ck;
    setHelpIDString("site_key");
    setButtons(new CmdButton(new RegisterCmd()), new CmdButton(new CancelCmd()));

    // Zero rows gives one column, with a row for each added component.
    getDialogPane().setLayout(new GridLayout(0, 1));
    getDialogPane().add(new JLabel(Intl.intl("Site Code") + ": " + ck.getSiteCode()));
    getDialogPane().add(new JLabel(Intl.intl("Site Key") + ":"));
    getDialogPane().add(d_keyField);
    getDialogPane().add(d_errLabel);
  }
}

/*
 * Dialog shown when licensing fails, displaying a caller-supplied message with three buttons that
 * delegate to the license manager. Register hides the dialog only when registration succeeds.
 * Details shows the manager's error text only while the license is still unauthorized. Quit shuts
 * down the license manager and then exits the whole process.
 */
package melvotra.license2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import melvotra.Intl;
import melvotra.gui.MultiLineLabel;
import melvotra.gui.guiDialog;

public class AuthFailedDlg extends guiDialog {
  private LicenseManager d_lm;
  private JButton d_registerBtn;
  private JButton d_detailsBtn;
  private JButton d_quitBtn;

  public AuthFailedDlg(JFrame f, LicenseManager lm, String msg) {
    super(f, "Access Denied");
    
    d_lm = lm;
    
    d_registerBtn = new JButton(Intl.intl("Register") + "...");
    d_registerBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        if (d_lm.register()) {
          d_status = 1;
          setVisible(false);
        }
      }
    });
    
    d_detailsBtn = new JButton(Intl.intl("Details") + "...");
    d_detailsBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // Once authorized, Details does nothing.
        if (!d_lm.isAuthorized()) {
          JOptionPane.showMessageDialog(
              null, d_lm.getError(), "License Details", JOptionPane.INFORMATION_MESSAGE);
        }
      }
    });
    
    d_quitBtn = new JButton(Intl.intl("Quit"));
    d_quitBtn.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        // Ends the license manager first, since System.exit terminates the process without
        // returning here.
        d_lm.endLicenseManager();
        System.exit(0);
      }
    });
    
    setButtons(d_registerBtn, d_detailsBtn, d_quitBtn);
    
    MultiLineLabel label = new MultiLineLabel(msg);
    label.setPreferredSize(new Dimension(200, 50));
    getDialogPane().add(label);
  }
}

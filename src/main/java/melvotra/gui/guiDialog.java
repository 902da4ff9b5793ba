/*
 * Lays out a modal dialog with content in the centre and buttons below; subclasses fill
 * getDialogPane, call setButtons and set d_status before hiding the dialog, and doModal blocks
 * until it is hidden.
 */
package melvotra.gui;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

/** Modal dialog: content above a row of buttons */
public class guiDialog extends JDialog {
  protected int d_status;
  private JPanel d_dialogPane = new JPanel();
  private JPanel d_buttonPane = new JPanel();
  /** Topic of the program's help system for this dialog */
  private String d_helpID;

  public guiDialog(JFrame owner, String title) {
    super(owner, title, true);
    add(d_dialogPane, BorderLayout.CENTER);
    add(d_buttonPane, BorderLayout.SOUTH);
  }

  public JPanel getDialogPane() { return d_dialogPane; }

  public void setButtons(JButton... buttons) {
    // Clearing the row first makes each call replace the buttons rather than add to them.
    d_buttonPane.removeAll();
    for (JButton b : buttons) d_buttonPane.add(b);
  }

  public void setHelpIDString(String id) { d_helpID = id; }

  /** Shows the dialog and returns d_status once it is hidden. */
  public int doModal() {
    // Packs before positioning, so the size is known when the dialog is centred on its owner.
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return d_status;
  }
}

/*
 * isEnabled is read once, at construction, so the button does not follow later changes.
 */
package melvotra.gui;

import javax.swing.JButton;

/** Button that runs a command */
public class CmdButton extends JButton {
  public CmdButton(AbstractCommand c) {
    super(c.name);
    setEnabled(c.isEnabled());
    addActionListener(e -> c.execute());
  }
}

/*
 * A JTextArea made to pass as a label: not editable or focusable, word-wrapped, transparent and in
 * the label font.
 */
package melvotra.gui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/** Read-only text that wraps at words and looks like a label */
public class MultiLineLabel extends JTextArea {
  public MultiLineLabel(String text) {
    super(text);
    setEditable(false);
    setFocusable(false);
    setLineWrap(true);
    setWrapStyleWord(true);
    setOpaque(false);
    setFont(UIManager.getFont("Label.font"));
  }
}

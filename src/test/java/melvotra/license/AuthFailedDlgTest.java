/*
 * Drives both licence dialogs through their buttons: show runs doModal on a separate thread, while
 * the test clicks on the event thread and checks which windows stay up and what doModal returns.
 */
package melvotra.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

import melvotra.gui.guiDialog;

/** Both licence dialogs, driven through their real buttons while doModal blocks */
public class AuthFailedDlgTest {
  @Test
  public void quitAfterRefusedRegistration() throws Exception {
    AuthFailedDlg d = new AuthFailedDlg(null, new LicenseManager());
    FutureTask<Integer> modal = show(d);
    // Uses invokeLater because the click opens a modal RegisterDlg, and invokeAndWait would not
    // return until that dialog closed; the loop below then polls for it.
    SwingUtilities.invokeLater(() -> click(d, "Register"));
    RegisterDlg r = null;
    while (r == null) {
      Thread.sleep(50);
      for (Window w : Window.getWindows()) if (w instanceof RegisterDlg && w.isShowing()) r = (RegisterDlg) w;
    }
    RegisterDlg rd = r;
    SwingUtilities.invokeAndWait(() -> {
      ((JTextField) find(rd, c -> c instanceof JTextField)).setText("MADE-UP-KEY");
      click(rd, "Register");
    });
    // The key is refused (saveSiteKey returns 3 here), so RegisterCmd leaves the dialog up and
    // shows the error.
    assertTrue(rd.isShowing());
    SwingUtilities.invokeAndWait(() -> click(rd, "Cancel"));
    assertFalse(rd.isShowing());
    assertTrue(d.isShowing());
    SwingUtilities.invokeAndWait(() -> click(d, "Quit"));
    assertEquals(AuthFailedDlg.QUIT, (int) modal.get(10, TimeUnit.SECONDS));
  }

  @Test
  public void license2RegisterRefused() throws Exception {
    melvotra.license2.AuthFailedDlg d =
      new melvotra.license2.AuthFailedDlg(null, new melvotra.license2.LicenseManager(), "No licence");
    FutureTask<Integer> modal = show(d);
    SwingUtilities.invokeAndWait(() -> click(d, "Register..."));
    assertTrue(d.isShowing());
    SwingUtilities.invokeAndWait(() -> d.setVisible(false));
    // Hiding the dialog directly ends doModal with d_status as it was left, which is expected to
    // be 0.
    assertEquals(0, (int) modal.get(10, TimeUnit.SECONDS));
  }

  /** Starts d.doModal() on its own thread and waits until d shows. */
  static FutureTask<Integer> show(guiDialog d) throws InterruptedException {
    FutureTask<Integer> modal = new FutureTask<>(d::doModal);
    // doModal blocks in setVisible until the dialog is hidden, so it cannot run on the test
    // thread.
    new Thread(modal).start();
    while (!d.isShowing()) Thread.sleep(50);
    return modal;
  }

  static void click(Container c, String text) {
    ((JButton) find(c, x -> x instanceof JButton && ((JButton) x).getText().equals(text))).doClick();
  }

  static Component find(Container c, Predicate<Component> p) {
    // Searches depth first in component order; the first match wins, and the result is null when
    // nothing matches.
    for (Component x : c.getComponents()) {
      if (p.test(x)) return x;
      Component y = x instanceof Container ? find((Container) x, p) : null;
      if (y != null) return y;
    }
    return null;
  }
}

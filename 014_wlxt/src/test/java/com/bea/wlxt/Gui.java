package com.bea.wlxt;

import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Finds and works the windows of a test. */
public final class Gui {

  private Gui() {
  }

  /** Skips the test when there is no display. */
  public static void assumeDisplay() {
    assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
  }

  /**
   * Must not be called on the event thread itself, where invokeAndWait throws an Error. A failure
   * inside c comes back as an ExecutionException from get.
   */
  public static <T> T onEdt(Callable<T> c) throws Exception {
    FutureTask<T> task = new FutureTask<>(c);
    SwingUtilities.invokeAndWait(task);
    return task.get();
  }

  public static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
  }

  /** Waits for a showing dialog whose title matches. */
  public static JDialog dialog(Predicate<String> title) throws Exception {
    // Tries 200 times, 50 ms apart, so it gives up after about 10 seconds.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing() && title.test(((JDialog) w).getTitle())) {
          // A modal dialog shown off the event thread starts its event loop just after it shows:
          // let that start first, so that a dialog this one opens doesn't end up inside it
          Thread.sleep(100);
          // An empty run on the event thread returns only after the events queued before it have
          // been handled.
          onEdt(() -> { });
          return (JDialog) w;
        }
      }
      Thread.sleep(50);
    }
    fail("no dialog came up");
    // Never reached, because fail throws.
    return null;
  }

  public static <T extends Component> List<T> all(Container root, Class<T> type) {
    List<T> found = new ArrayList<>();
    collect(root, type, found);
    return found;
  }

  /**
   * Searches depth first through nested containers but leaves out root itself. The order found is
   * the one that the n of type() and the get(0) calls depend on.
   */
  private static <T extends Component> void collect(Container c, Class<T> type, List<T> found) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        found.add(type.cast(child));
      }
      if (child instanceof Container) {
        collect((Container) child, type, found);
      }
    }
  }

  /** Clicks the button with this text (later, on the event thread: it may open a modal dialog). */
  public static void click(Container root, String text) throws Exception {
    AbstractButton button = onEdt(() -> {
      for (AbstractButton b : all(root, AbstractButton.class)) {
        if (text.equals(b.getText().trim())) {
          return b;
        }
      }
      throw new AssertionError("no button " + text);
    });
    // Clicked later so that a modal dialog opened by the button does not block the test thread.
    // The click has not happened yet when this returns.
    SwingUtilities.invokeLater(button::doClick);
  }

  /** Picks a file in the file chooser that comes up next. */
  public static void chooseFile(java.io.File file) throws Exception {
    javax.swing.JFileChooser chooser = null;
    // Takes the last showing chooser found and gives up after about 10 seconds.
    for (int i = 0; i < 200 && chooser == null; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()
            && !all((JDialog) w, javax.swing.JFileChooser.class).isEmpty()) {
          chooser = all((JDialog) w, javax.swing.JFileChooser.class).get(0);
        }
      }
      Thread.sleep(50);
    }
    if (chooser == null) {
      fail("no file chooser came up");
    }
    javax.swing.JFileChooser found = chooser;
    onEdt(() -> {
      found.setSelectedFile(file);
      // Approving closes the chooser with the file chosen.
      found.approveSelection();
    });
  }

  /** Sets the text of the n-th text field of a window. */
  public static void type(Container root, int n, String text) throws Exception {
    // n counts JTextField and its subclasses in depth-first order. A bad n throws
    // IndexOutOfBoundsException.
    onEdt(() -> all(root, javax.swing.JTextField.class).get(n).setText(text));
  }

  /** Runs a call that blocks on a modal dialog, on its own thread. */
  public static <T> FutureTask<T> background(Callable<T> c) {
    FutureTask<T> task = new FutureTask<>(c);
    Thread t = new Thread(task);
    // A daemon thread, so a dialog left open does not keep the JVM running.
    t.setDaemon(true);
    t.start();
    return task;
  }
}

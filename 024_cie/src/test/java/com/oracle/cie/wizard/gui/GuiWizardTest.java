/*
 * Runs sample wizards in GUI mode on a real display and steers them from the test thread through a
 * ControllerProxy, while each wizard runs on the thread that startWizard returns. At each step,
 * waitForPage waits for a new UI page in the RUNNING state. The test then acts through the proxy,
 * or edits Swing components found by walking every frame's component tree. The calls keep a fixed
 * order: a page must be current before goNext, finish or cancel is sent, and the sleeps give it
 * time to show. Two tests run their body under failOnUncaughtException, so an exception left on
 * another thread, such as the event dispatch thread, still fails the test.
 */
package com.oracle.cie.wizard.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardController;
import com.oracle.cie.wizard.WizardState;
import com.oracle.cie.wizard.wcf.TaskEntry;
import com.oracle.cie.wizard.wcf.UITaskEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The GUI sample wizard steps through its pages (welcome, custom panel, summary, progress,
 * outcome) and finishes; a screenshot of each page goes to target/gui-wizard. Needs a display
 * (Xvfb); skipped when headless.
 */
class GuiWizardTest
{
  /**
   * Polls up to 200 times at 50 ms, about ten seconds, for a UI page that is a different object
   * from previous while the wizard is running. Other entries are skipped, and passing null accepts
   * the first UI page.
   */
  private static TaskEntry waitForPage(ControllerProxy proxy, TaskEntry previous) throws InterruptedException
  {
    for (int i = 0; i < 200; i++)
    {
      TaskEntry current = proxy.getCurrentWorkflowEntry();
      // The comparison is by identity, so a page revisited as the same entry object would not
      // count as new.
      if (current instanceof UITaskEntry && current != previous && proxy.getState() == WizardState.RUNNING)
        return current;
      Thread.sleep(50);
    }
    throw new AssertionError("no new page after " + previous);
  }

  /** The first showing component of the type in the application's frames. */
  private static <T extends Component> T find(Class<T> type)
  {
    List<T> found = findAll(type);
    if (found.isEmpty())
      throw new AssertionError("no " + type.getSimpleName());
    // The depth-first walk decides which match comes first.
    return found.get(0);
  }

  /** Every showing component of the type in the application's frames, depth first. */
  private static <T extends Component> List<T> findAll(Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    // Frame.getFrames includes hidden frames, but only showing components are collected.
    for (Frame f : Frame.getFrames())
      collect(f, type, found);
    return found;
  }

  private static <T extends Component> void collect(Container parent, Class<T> type, List<T> found)
  {
    for (Component c : parent.getComponents())
    {
      // A matching component is still descended into, so matches nested inside it are found too.
      if (type.isInstance(c) && c.isShowing())
        found.add(type.cast(c));
      if (c instanceof Container)
        collect((Container) c, type, found);
    }
  }

  @Test
  void guiWizardStepsThroughItsPagesAndFinishes() throws Exception
  {
    // Skipped, not failed, when there is no display.
    assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
    WizardController wizard = WizardController.createWizard(new String[] {
      "-mode", "gui", "-wcf", "samples/gui-wizard.xml", "-log", "disable" });
    ControllerProxy proxy = wizard.getControllerProxy();
    // The returned thread runs the wizard, and the test joins it at the end.
    Thread thread = wizard.startWizard();

    // A path relative to the working directory.
    File shots = new File("target/gui-wizard");
    shots.mkdirs();
    Robot robot = new Robot();
    List<String> pages = new ArrayList<String>();
    TaskEntry page = null;
    // Five pages: goNext follows the first four only, and finish ends the last one.
    for (int i = 0; i < 5; i++)
    {
      page = waitForPage(proxy, page);
      pages.add(page.getName());
      // The progress page waits 1500 ms before its screenshot, the others 400 ms.
      Thread.sleep(page.getName().startsWith("operation_progress") ? 1500 : 400);
      ImageIO.write(robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), "png",
                    new File(shots, i + "-" + page.getName() + ".png"));
      // The second page is the custom panel, which has the domain field.
      if (i == 1)
      {
        // an empty domain name is refused: the panel stays, with the helper's error message
        JTextField domain = find(JTextField.class);
        // Text changes go through invokeAndWait, so they take effect on the event dispatch thread
        // before goNext is sent.
        SwingUtilities.invokeAndWait(() -> domain.setText(""));
        proxy.goNext();
        Thread.sleep(500);
        // After the refused goNext, the current page is still custom_panel.
        assertEquals("custom_panel", proxy.getCurrentWorkflowEntry().getName());
        ImageIO.write(robot.createScreenCapture(new Rectangle(Toolkit.getDefaultToolkit().getScreenSize())), "png",
                      new File(shots, "1-custom_panel-refused.png"));
        // A valid name is put back, so the loop's own goNext then moves on.
        SwingUtilities.invokeAndWait(() -> domain.setText("my_domain"));
      }
      if (i < 4)
        proxy.goNext();
    }
    // finish is sent on the last page, and the wizard thread then gets up to 30 s to end.
    proxy.finish();
    thread.join(30000);

    assertEquals(List.of("message_gui", "custom_panel", "summary_gui_task", "operation_progress_gui_task",
                         "outcome_summary_gui"), pages);
    assertEquals(WizardState.TERMINATED, proxy.getState());
    // The workflow property mode is expected to read dev after the run.
    assertEquals("dev", proxy.getWorkflowProperty("mode"));
    assertEquals(Integer.valueOf(0), proxy.getReturnCode());
    // A non-empty file shows that the custom panel's screenshot was written.
    assertTrue(new File(shots, "1-custom_panel.png").length() > 0);
  }

  /** The welcome page is followed by the last page, a milestone: the roadmap takes both steps without a failure. */
  @Test
  void aMilestoneAsTheLastPageFollowsTheWelcomePage() throws Throwable
  {
    assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
    // Wrapped so that an exception on the dispatch thread during navigation also fails the test.
    failOnUncaughtException(() ->
    {
      WizardController wizard = WizardController.createWizard(new String[] {
        "-mode", "gui", "-wcf", "samples/milestone-wizard.xml", "-log", "disable" });
      ControllerProxy proxy = wizard.getControllerProxy();
      Thread thread = wizard.startWizard();

      TaskEntry page = waitForPage(proxy, null);
      assertEquals("message_gui", page.getName());
      Thread.sleep(400);
      proxy.goNext();
      // After the welcome page, goNext is expected to reach the progress page directly.
      assertEquals("operation_progress_gui_task", waitForPage(proxy, page).getName());
      Thread.sleep(1500);
      proxy.finish();
      thread.join(30000);
      assertEquals(WizardState.TERMINATED, proxy.getState());
    });
  }

  /**
   * The loop's body, the current step among them, leaves the workflow when the loop ends: its next
   * page and a step back go without a failure, and Back is off again on the first page.
   */
  @Test
  void theLoopBodyLeavesTheWorkflowWhileItsLastPageIsCurrent() throws Throwable
  {
    assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
    failOnUncaughtException(() ->
    {
      WizardController wizard = WizardController.createWizard(new String[] {
        "-mode", "gui", "-wcf", "samples/loop-wizard.xml", "-log", "disable" });
      ControllerProxy proxy = wizard.getControllerProxy();
      Thread thread = wizard.startWizard();

      List<String> titles = new ArrayList<String>();
      TaskEntry page = null;
      // Four pages forward, recording each title key; goNext follows the first three only.
      for (int i = 0; i < 4; i++)
      {
        page = waitForPage(proxy, page);
        titles.add(((UITaskEntry) page).getTitleKey());
        Thread.sleep(400);
        if (i < 3)
          proxy.goNext();
      }
      // Stepping back from the last page is expected to land on the welcome page.
      proxy.goPrevious();
      TaskEntry first = waitForPage(proxy, page);
      Thread.sleep(400);
      boolean backEnabled = false;
      // Back is found by its button text, so this depends on the label containing Back.
      for (JButton b : findAll(JButton.class))
        backEnabled |= b.getText().contains("Back") && b.isEnabled();
      // cancel ends the wizard from the first page, and the state is still expected to be
      // TERMINATED.
      proxy.cancel();
      thread.join(30000);
      assertEquals(WizardState.TERMINATED, proxy.getState());

      assertEquals(List.of("page.welcome.title", "page.panel.title", "page.summary.title", "page.outcome.title"), titles);
      assertEquals("page.welcome.title", ((UITaskEntry) first).getTitleKey());
      assertFalse(backEnabled, "Back on the first page");
    });
  }

  /** Runs the body and fails with the first exception that a thread, the dispatch thread among them, left uncaught. */
  private static void failOnUncaughtException(Executable body) throws Throwable
  {
    // Holds only the first uncaught exception, because compareAndSet drops any later ones.
    AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
    Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
    // Replaces the JVM-wide default handler, so an exception on any thread without a handler of
    // its own is recorded.
    Thread.setDefaultUncaughtExceptionHandler((t, e) -> failure.compareAndSet(null, e));
    try
    {
      body.execute();
    }
    finally
    {
      // The previous handler is restored even when the body throws, so later tests keep it.
      Thread.setDefaultUncaughtExceptionHandler(previous);
    }
    // Runs only if the body returned normally, since an exception from the body propagates first.
    assertNull(failure.get());
  }
}

/*
 * Drives WizardController through its embedded entry points in silent mode with logging disabled.
 * Each test creates a wizard from arguments in command-line form, starts it, and waits up to 30
 * seconds on the thread returned by startWizard. It then reads the state, return code and error
 * cause from the ControllerProxy. The tests cover a normal run, fatal ends caused by an unknown
 * task and a failed copy, a parallel target, and a missing WCF that fails during creation. Fatal
 * runs are compared with WizardCompletionInfo's fatal error code.
 */
package com.oracle.cie.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.oracle.cie.wizard.event.WizardStateChangeEvent;
import com.oracle.cie.wizard.event.WizardStateChangeListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The embedded API: create, start, watch the state through the proxy, read the return code.
 */
class EmbeddedWizardTest
{
  /**
   * Each test gets a fresh directory, which serves as the wizard's work directory where one is
   * given.
   */
  @TempDir
  Path dir;

  @Test
  void embeddedWizardReportsItsStatesAndReturnCode() throws Exception
  {
    WizardController wizard = WizardController.createWizard(new String[] {
      "-mode", "silent", "-wcf", "samples/silent-wizard.xml", "-workDir", dir.toString(), "-log", "disable" });
    ControllerProxy proxy = wizard.getControllerProxy();
    // The listener may run on the wizard's thread while the test thread reads the list, so a
    // thread-safe list is used.
    List<WizardState> states = new CopyOnWriteArrayList<WizardState>();
    // Registered before the start so the move to RUNNING is recorded.
    proxy.addWizardStateChangeListener(new WizardStateChangeListener()
    {
      public void stateChanged(WizardStateChangeEvent evt)
      {
        states.add(evt.getNewState());
      }
    });
    assertEquals(WizardMode.SILENT, proxy.getMode());
    // The workflow is already loaded at creation, before the wizard is started.
    assertTrue(proxy.getWorkflowSize() > 10);

    // The join returns after 30 seconds even if the wizard has not finished; the state assertions
    // below then fail instead of the test hanging.
    wizard.startWizard().join(30000);

    assertEquals(WizardState.TERMINATED, proxy.getState());
    assertTrue(states.contains(WizardState.RUNNING));
    assertEquals(WizardState.TERMINATED, states.get(states.size() - 1));
    assertEquals(Integer.valueOf(0), proxy.getReturnCode());
    assertTrue(Files.exists(dir.resolve("result.properties")));
    // A controller that has already run cannot be started a second time.
    assertThrows(WizardException.class, wizard::startWizard);
  }

  @Test
  void unknownTaskStopsTheWizardWithTheFatalErrorCode() throws Exception
  {
    WizardController wizard = WizardController.createWizard(new String[] {
      "-mode", "silent", "-wcf", "samples/unknown-task.xml", "-log", "disable" });
    ControllerProxy proxy = wizard.getControllerProxy();
    wizard.startWizard().join(30000);

    assertEquals(WizardState.TERMINATED, proxy.getState());
    assertEquals(Integer.valueOf(WizardCompletionInfo.getInstance().getFatalErrorCode()), proxy.getReturnCode());
    // A fatal end also records the error that caused it.
    assertFalse(proxy.getErrorCause() == null);
  }

  @Test
  void failedCopyStopsTheWizardWithTheFatalErrorCode() throws Exception
  {
    // Runs the copy target with in.properties already written to the work directory, and expects
    // the fatal code.
    Files.writeString(dir.resolve("in.properties"), "a=b");
    WizardController wizard = WizardController.createWizard(new String[] {
      "-mode", "silent", "-wcf", "samples/silent-wizard.xml", "-target", "copy", "-workDir", dir.toString(), "-log", "disable" });
    wizard.startWizard().join(30000);

    assertEquals(Integer.valueOf(WizardCompletionInfo.getInstance().getFatalErrorCode()), wizard.getControllerProxy().getReturnCode());
  }

  @Test
  void parallelExecutionOverAnEmptyCollectionMovesOn() throws Exception
  {
    // No work directory is given for this run; the parallel target is still expected to end with
    // code 0.
    WizardController wizard = WizardController.createWizard(new String[] {
      "-mode", "silent", "-wcf", "samples/silent-wizard.xml", "-target", "parallel", "-log", "disable" });
    wizard.startWizard().join(30000);

    assertEquals(WizardState.TERMINATED, wizard.getControllerProxy().getState());
    assertEquals(Integer.valueOf(0), wizard.getControllerProxy().getReturnCode());
  }

  @Test
  void missingWcfIsAConfigurationError()
  {
    // Fails during createWizard itself, and the message names the missing file.
    WizardException e = assertThrows(WizardException.class, () -> WizardController.createWizard(
      new String[] { "-mode", "silent", "-wcf", "samples/none.xml", "-log", "disable" }));
    assertTrue(e.getMessage().contains("samples/none.xml"), e.getMessage());
  }
}

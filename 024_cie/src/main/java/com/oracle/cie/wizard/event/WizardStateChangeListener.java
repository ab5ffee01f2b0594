package com.oracle.cie.wizard.event;

import java.util.EventListener;

/**
 * Listener interface for an important wizard-based change in a {@link com.oracle.cie.wizard.ControllerProxy}'s state.
 */
public interface WizardStateChangeListener extends EventListener
{
  /**
   * Receives notification that a {@link com.oracle.cie.wizard.ControllerProxy} has moved to a new
   * {@link com.oracle.cie.wizard.WizardState}.
   * @param evt state change event
   */
  public void stateChanged(WizardStateChangeEvent evt);
}

package com.oracle.cie.wizard.event;

import com.oracle.cie.wizard.ControllerProxy;

import java.util.EventObject;

/**
 * Abstract base class all wizard-based events inherit.
 *
 */
public abstract class WizardEvent extends EventObject
{
  /**
   * Constructor.
   * @param source controller firing the event
   */
  public WizardEvent(ControllerProxy source)
  {
    super(source);
  }

  public ControllerProxy getWizardController() {
    // The constructor accepts only a ControllerProxy, so this cast cannot fail for events built
    // through it.
    return ControllerProxy.class.cast(getSource());
  }
}

/*
 * Runnable wizard engine, initialized with a configuration, exposing its controller proxy.
 */
package com.oracle.cie.wizard;

public interface WizardEngine extends Runnable
{
  public void init(WizardConfiguration configuration) throws WizardException;
  public ControllerProxy getControllerProxy();
}

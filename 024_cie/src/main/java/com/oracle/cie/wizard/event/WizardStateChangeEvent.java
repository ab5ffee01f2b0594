package com.oracle.cie.wizard.event;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.WizardState;

/**
 * An event fired when the controller moves to a new {@link WizardState}.
 */
public class WizardStateChangeEvent extends WizardEvent
{
  /**
   * Either state may be null; nothing here checks them.
   */
  private WizardState _oldState;
  private WizardState _newState;

  /**
   * Constructor.
   *
   * @param source controller firing the event
   * @param oldState the previous {@link WizardState}
   * @param newState the new {@link WizardState}
   */
  public WizardStateChangeEvent(ControllerProxy source, WizardState oldState, WizardState newState)
  {
    super(source);
    _oldState = oldState;
    _newState = newState;
  }

  public WizardState getOldState()
  {
    return _oldState;
  }

  public WizardState getNewState()
  {
    return _newState;
  }

  /**
   * Example output: "[WizardStateChangeEvent@123 : source='x' oldState='a' newState='b' ]". It
   * relies on each state's toString.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("[").append(this.getClass().getSimpleName()).append("@").append(hashCode());
    sb.append(" : ");
    sb.append("source='").append(getSource()).append("' ");
    sb.append("oldState='").append(getOldState()).append("' ");
    sb.append("newState='").append(getNewState()).append("' ");
    sb.append("]");
    return sb.toString();
  }
}

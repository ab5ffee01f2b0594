package com.oracle.cie.wizard.event;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.wcf.TaskEntry;

/**
 * Web based wizards can skip, bypass or schedule tasks.
 */
public class WizardTaskActionEvent extends WizardEvent
{
  /**
   * Task actions.
   */
  public static enum Action{SKIPPED, BYPASSED, SCHEDULED}
  
  /**
   * Task direction.
   */
  public static enum Direction{REVERSE, FORWARD}
  
  /**
   * Stored as given; null action, direction or task entry are not rejected.
   */
  private Action _action;
  private Direction _direction;
  private TaskEntry _taskEntry;
  
  /**
   * Constructor.
   * 
   * @param source controller proxy generated the event
   * @param action action to perform
   * @param direction running direction
   * @param taskEntry task to perform action
   */
  public WizardTaskActionEvent(ControllerProxy source, Action action, Direction direction, TaskEntry taskEntry)
  {
    super(source);
    _action = action;
    _direction = direction;
    _taskEntry = taskEntry;
  }

  public TaskEntry getTaskEntry()
  {
    return _taskEntry;
  }

  public Direction getDirection()
  {
    return _direction;
  }

  public Action getAction()
  {
    return _action;
  }
}

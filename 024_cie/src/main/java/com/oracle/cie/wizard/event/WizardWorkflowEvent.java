package com.oracle.cie.wizard.event;

import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.wcf.TaskEntry;

import java.util.List;

/**
 * Base class for the Wizard Workflow Event.
 *
 */
public class WizardWorkflowEvent extends WizardEvent
{

  /**
   * Activity based on the TaskEntry instances. 
   */  
  public static enum Type {TASKS_ADDED, TASKS_REMOVED}

  private Type       _type;
  /**
   * Position in the workflow where the listed tasks were added or removed; no range is checked
   * here.
   */
  private int        _startIndex; 
  private List<TaskEntry> _tasks;
  
  /**
   * Return the type of task activity.
   * 
   * @return type of task activity
   */
  public Type getType()
  {
    return _type;
  }
  
  /**
   * Return an integer representing the starting index.
   * 
   * @return integer representing the starting index
   */
  public int getStartIndex()
  {
    return _startIndex;
  }
  
  /**
   * List of tasks for this activity.
   * 
   * @return list of tasks for this activity
   */
  public List<TaskEntry> getTasks()
  {
    return _tasks;
  }

  /**
   * Constructor.
   *
   * @param source controller proxy generated the event
   * @param type type of task activity
   * @param startIndex integer representing the starting index
   * @param tasks list of tasks for this activity
   */
  public WizardWorkflowEvent(ControllerProxy source, Type type, int startIndex, List<TaskEntry> tasks)
  {
    super (source);
    _type       = type;
    _startIndex = startIndex;
    // The caller's list is kept and returned by getTasks as is, so changes by either side are
    // visible to both.
    _tasks      = tasks;
  }

  @Override
  public String toString()
  {
    // Uses the fully qualified class name, unlike WizardStateChangeEvent, which uses the simple
    // name.
    return this.getClass().getName() + "[type=" + _type + ",startIndex=" + _startIndex + ",tasks=" + _tasks + "]";
  }
}

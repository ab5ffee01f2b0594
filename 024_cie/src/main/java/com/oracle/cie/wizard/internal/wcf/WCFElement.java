package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Base class for elements added to a WCFWorkflow object.
 * <p>
 * 
 */
abstract class WCFElement
{
  /**
   * The logger name is the runtime subclass name, so log output is grouped by the concrete element
   * type.
   */
  protected Logger _log = Logger.getLogger(getClass().getName());
  private WCFWorkflow _workflow;

  /**
   * Constructor for WCFElement derived classes.
   * 
   * @throws ExecPlanException When no workflow is supplied.
   */
  protected WCFElement(WCFWorkflow workflow) throws ExecPlanException
  {
    // Every element needs a workflow when it is built, so the null checks in the selection hooks
    // below cannot fail once construction succeeds.
    if (workflow == null)
      throw new ExecPlanException("The workflow is not provided.");

    _workflow = workflow;
  }

  public WCFWorkflow getWorkflow()
  {
    return _workflow;
  }

  /**
   * By default, the element returns itself. Subclasses may override this to
   * provide the list of contained entries.
   * 
   * @throws ExecPlanException
   */
  public List<WCFElement> getDefaultElementList() throws ExecPlanException
  {
    // Each call builds a new single-entry list, so callers may change it freely.
    List<WCFElement> list = new ArrayList<>();
    list.add(this);
    return list;
  }
  
  /**
   * Invocation right before this element object is added to the workflow
   * 
   * @throws ExecPlanException
   */
  public void addingToWorkflow() throws ExecPlanException {
    // Do nothing.
  }   

  /**
   * Invocation right after this element object is removed from the workflow
   * 
   * @throws ExecPlanException
   */
  public void removedFromWorkflow() throws ExecPlanException {
    // Do nothing.
  }   
  
  
  /**
   * The default is to do nothing specific.
   * 
   * @throws ExecPlanException When the element was not added to the workflow.
   */
  public void selectedOnNext() throws ExecPlanException
  {
    if (_workflow == null)
      throw new ExecPlanException("The element was not added to the workflow.");
  }

  /**
   * The default is to do nothing specific.
   *
   * @throws ExecPlanException When the element was not added to the workflow.
   */
  public void selectedOnPrev() throws ExecPlanException
  {
    if (_workflow == null)
      throw new ExecPlanException("The element was not added to the workflow.");
  }
}

/*
 * Adds UI-step settings to a task entry: direction, title and roadmap keys, branching, message
 * pane, category and fast completion. Each setting is read from the UITask XML element on demand.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.UITaskType;
import com.oracle.cie.wizard.wcf.ExecPlanException;
import com.oracle.cie.wizard.wcf.UITaskEntry;

import java.util.logging.Level;

/**
 * Represents a UITask element in the WCF file
 */
class UITaskEntryElem extends TaskEntryElem<UITaskType> implements UITaskEntry
{
  UITaskEntryElem(Subflow<?> sequence, UITaskType entry) throws ExecPlanException
  {
    super(sequence, entry);
  }


  @Override
  public ExecutionDirection getExectutionDirection()
  {
    // Unlike getCategory, nothing is caught here. A missing direction becomes "null" and, like an
    // unknown name, makes valueOf throw IllegalArgumentException to the caller.
    return ExecutionDirection.valueOf(String.valueOf(_xmlPeer.getExecutionDirection()));
  }

  /**
   * @return the titleKey
   */
  @Override
  public String getTitleKey()
  {
    return _xmlPeer.getTitleKey();
  }

  /**
   * @return the roadmapStepKey
   */
  @Override
  public String getRoadmapStepKey()
  {
    return _xmlPeer.getRoadmapStepKey();
  }

  @Override
  public boolean isBranching()
  {
    return _xmlPeer.isBranching();
  }

  @Override
  public boolean showMessagePane()
  {
    return _xmlPeer.isShowMessagePane();
  }

  /**
   * @return the stepCategory
   */
  @Override
  public StepCategory getCategory()
  { 
    try
    {
      // A missing category becomes "null" and fails to match, as an unknown name does, so both are
      // logged and treated as GENERIC.
      return StepCategory.valueOf(String.valueOf(_xmlPeer.getStepCategory()));
    
    } catch( IllegalArgumentException ex ) {      
      
      _log.log(Level.WARNING,  "Invalid step-category: " + _xmlPeer.getStepCategory(), ex);
      return StepCategory.GENERIC;
    }    
  }
  
  @Override
  public boolean enableFastCompletion()
  {
    Boolean b = _xmlPeer.isFastCompletion();
    // A missing fast-completion flag counts as false.
    return (b==null)?false:b.booleanValue();
  }
  
}

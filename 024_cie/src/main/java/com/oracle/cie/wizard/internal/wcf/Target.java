package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.TargetType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

/**
 * Target in a Wizard Control file. Targets are container elements that can
 * contain zero or many entry elements like tasks, sub-targets, etc.
 * 
 */
class Target extends Subflow<TargetType>
{
  protected WCFWrapper _parent;

  /**
   * Targets should not be created directly but only by the TargetsType
   * collection wrapper.
   * 
   * @param parent
   * @param targetDef
   * @throws ExecPlanException
   */
  Target(WCFWrapper parent, TargetType targetDef) throws ExecPlanException
  {
    // The workflow comes from the parent wrapper, so a target always belongs to the same workflow
    // as its file.
    super(parent.getWorkflow(), targetDef);
    _parent = parent;

    /*
     * Load the entries after the target has been completely set-up as some
     * entries need to know about the target
     */
    loadEntries();
  }

  public String getName()
  {
    return _xmlSequence.getName();
  }
  
  public String getNamespace()
  {
    String namespace = _xmlSequence.getNamespace();
    // A target without its own namespace inherits the one declared by its WCF file.
    return(namespace != null) ? namespace : getWCFParent().getNamespace();
  }


  public WCFWrapper getWCFParent()
  {
    return _parent;
  }

  /**
   * A target is its own enclosing target, which lets nested entries walk up to it.
   */
  @Override
  Target getTarget()
  {
    return this;
  }

  /**
   * Targets sit at the top of the entry tree, so there is no parent entry element.
   */
  @Override
  EntryElem<?> getParentEntryElem()
  {
    return null;
  }
  
  
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(getClass().getSimpleName());
    sb.append(" [").append(getName()).append("@").append(getWCFParent().getWcFileName()).append("]");
    return sb.toString();
  }
}

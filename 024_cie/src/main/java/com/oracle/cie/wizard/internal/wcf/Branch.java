package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.BranchType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

/**
 * <dl>
 * <dt>Description:</dt>
 * <dd>Represents a single branch in a switch statement.</dd>
 * </dl>
 */
class Branch extends Subflow<BranchType>
{   
   //
   // Constructors
   //
   
   /**
    * The constructor.
    * @param parent The entry element that owns this branch.
    * 
    * @param sequence The xml object associated with this branch.
    */
   public Branch(EntryElem<?> parent, BranchType sequence)
      throws ExecPlanException
   {
      super(parent.getWorkflow(), sequence);
      // The parent must be set before loadEntries, since entry constructors may ask this branch
      // for its target or owning entry.
      _parent = parent;
      
      loadEntries();
   }

   @Override
   Target getTarget()
   {
      // A branch has no target of its own; it resolves through the switch that owns it.
      return _parent.getParentTarget();
   }
   
   @Override
   EntryElem<?> getParentEntryElem()
   {
      return _parent;
   }

   //
   // Object
   //
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder(getClass().getSimpleName());
      sb.append(" [").append(_parent);
      sb.append(" -> ").append(getXmlSequence().getName());
      sb.append("]");

      return sb.toString();
   }
   
   //
   // Member variables
   //
   
   // The parent element.
   protected EntryElem<?> _parent;
}

/*
 * Executes a break or continue entry by walking up through each subflow's owning entry to the
 * nearest loop whose id matches this entry's id, or to any loop when this entry has no id.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.BreakType;
import com.oracle.cie.wizard.internal.wcf.xml.LoopStatementType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

/**
 * <dl>
 * <dt>Description:</dt>
 * <dd>Represents a break or continue statement.</dd>
 * </dl>
 */
class LoopRefElem<E extends LoopStatementType> extends EntryElem<E>
{
   LoopRefElem(Subflow<?> sequence, E entry) throws ExecPlanException
   {
      super(sequence, entry);
   }
   
   @Override
   public void selectedOnNext() throws ExecPlanException
   {
      LoopElem loop = findReferencedLoop();
      if (loop == null)
      {
         _log.warning("Unble to locate enclosing loop" + (_loopId == null ? "." : " with ID: " + _loopId));
         return;
      }
      
      // Break removes the loop body and moves the index to the loop; continue instead moves the
      // index before the loop and leaves the body in place.
      if (BreakType.class.isAssignableFrom(getXmlObject().getClass()))
      {
         loop.removeLoopBody();
         getWorkflow().moveIndexTo(loop);
      }
      else
      {
         getWorkflow().moveIndexBefore(loop);
      }
   }
   
   private LoopElem findReferencedLoop()
   {
      EntryElem<?> elem = getParentSequence().getParentEntryElem();
      while (elem != null)
      {
         if (LoopElem.class.isAssignableFrom(elem.getClass()))
         {
            LoopElem loop = LoopElem.class.cast(elem);
            if ((_loopId == null) || _loopId.equals(loop.getLoopId()))
            {
               return loop;
            }
         }
         
         // The search ends with null once an entry has no owning entry above it.
         elem = elem.getParentSequence().getParentEntryElem();
      }
      return null;
   }
   
   protected String _loopId = getXmlObject().getLoopId();
}

/*
 * Marks the end of a subflow in a flattened element list; Subflow appends one after its entries,
 * and the marker keeps a reference back to the subflow that created it.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.EntrySequenceType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

/**
 * <dl>
 * <dt>Description:</dt>
 * <dd>Simple marker class representing end of subflow.</dd>
 * </dl>
 */
class SubflowEndMarker<E extends EntrySequenceType> extends WCFElement
{
   //
   // Constructors
   //
   
   public SubflowEndMarker(Subflow<E> subflowStart) throws ExecPlanException
   {
      super(subflowStart.getWorkflow());
      _subflow = subflowStart;
   }
   
   //
   // Public APIs
   //
   
   public Subflow<E> getSubflow()
   {
      return _subflow;
   }
   
   //
   // Object
   //
   
   @Override
   public String toString()
   {
      // Includes the owning subflow's text so the marker can be paired with its start.
      return new StringBuilder(getClass().getSimpleName()).append(" Ref->[[").append(_subflow).append("]]").toString();
   }
   
   //
   // Member variables
   //
   
   protected Subflow<E> _subflow;
}

/*
 * Wraps a generic task entry from the XML plan and exposes its execution direction through the
 * GenericTaskEntry interface; construction is handed entirely to TaskEntryElem.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.GenericTaskType;
import com.oracle.cie.wizard.wcf.ExecPlanException;
import com.oracle.cie.wizard.wcf.GenericTaskEntry;
import com.oracle.cie.wizard.wcf.TaskEntry;

/**
 * Implementation of {@link GenericTaskEntry}.
 */
class GenericTaskEntryElem extends TaskEntryElem<GenericTaskType> implements GenericTaskEntry
{
   //
   // Constructors
   //
   GenericTaskEntryElem(Subflow<?> sequence, GenericTaskType entry) throws ExecPlanException
   {
      super(sequence, entry);
   }
   
   //
   // GenericTaskEntry
   //
   @Override
   public TaskEntry.ExecutionDirection getExectutionDirection()
   {
      // The XML value's string form must match an enum constant name exactly, or valueOf throws
      // IllegalArgumentException.
      return TaskEntry.ExecutionDirection.valueOf(String.valueOf(_xmlPeer.getExecutionDirection()));
   }
}

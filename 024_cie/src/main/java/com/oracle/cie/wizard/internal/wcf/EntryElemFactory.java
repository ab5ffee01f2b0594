package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.BreakType;
import com.oracle.cie.wizard.internal.wcf.xml.ContinueType;
import com.oracle.cie.wizard.internal.wcf.xml.EntryType;
import com.oracle.cie.wizard.internal.wcf.xml.GenericTaskType;
import com.oracle.cie.wizard.internal.wcf.xml.IncludeType;
import com.oracle.cie.wizard.internal.wcf.xml.LoopStatementType;
import com.oracle.cie.wizard.internal.wcf.xml.LoopType;
import com.oracle.cie.wizard.internal.wcf.xml.SwitchType;
import com.oracle.cie.wizard.internal.wcf.xml.UITaskType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

/**
 * Factory class for creating entries during WCF elaboration.
 */
class EntryElemFactory
{
   /**
    * Gets the singleton instance of this class.
    * 
    * @return the singleton factory instance.
    */
   public static EntryElemFactory getFactory()
   {
      return s_factory;
   }
   
   // The singleton instance.
   private static EntryElemFactory s_factory = new EntryElemFactory();
   
   //
   // EntryElemFactory
   //

   /**
    * Creates a new entry.
    * 
    * @param parent The parent element to contain the entry.
    * @param entry The data object for the entry.
    * @return The wrapper object for the entry.
    * @throws ExecPlanException On error creating the entry
    */
   public EntryElem<?> createEntry(Subflow<?> parent, EntryType entry)
      throws ExecPlanException
   {

      // The first matching type wins, so an XML class that is a subtype of two of these is wrapped
      // by the earlier branch; keep the order in mind when adding types.
      if (UITaskType.class.isAssignableFrom(entry.getClass()))
      {
         return new UITaskEntryElem(parent, UITaskType.class.cast(entry));
      }
      else if (GenericTaskType.class.isAssignableFrom(entry.getClass()))
      {
         return new GenericTaskEntryElem(parent, GenericTaskType.class.cast(entry));
      }
      else if (IncludeType.class.isAssignableFrom(entry.getClass()))
      {
         return new IncludeElem(parent, IncludeType.class.cast(entry));
      }
      else if (LoopType.class.isAssignableFrom(entry.getClass()))
      {
         return new LoopElem(parent, LoopType.class.cast(entry));
      }
      else if (BreakType.class.isAssignableFrom(entry.getClass()))
      {
         // Break and continue share one wrapper class; LoopRefElem tells them apart later by
         // checking the XML object's class.
         return new LoopRefElem<LoopStatementType>(parent, BreakType.class.cast(entry));
      }
      else if (ContinueType.class.isAssignableFrom(entry.getClass()))
      {
         return new LoopRefElem<LoopStatementType>(parent, ContinueType.class.cast(entry));
      }
      else if (SwitchType.class.isAssignableFrom(entry.getClass()))
      {
         return new SwitchElem(parent, SwitchType.class.cast(entry));
      }
      else
      {
         // Any entry type not listed here stops elaboration of the whole sequence rather than
         // being skipped.
         throw new ExecPlanException("Unsupported entry type: " + entry.getClass());
      }
   }
}

package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.EntrySequenceType;
import com.oracle.cie.wizard.internal.wcf.xml.EntryType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <dl>
 * <dt>Description:</dt>
 * <dd>Abstract wrapper class for subflows in the WCF.</dd>
 * </dl>
 */
abstract class Subflow<E extends EntrySequenceType> extends WCFElement
{
   //
   // Constructors
   //
   
   protected Subflow(WCFWorkflow flow, E sequence) throws ExecPlanException
   {
      super(flow);
      _xmlSequence = sequence;
      // Created once per subflow so the same end marker is used every time the element list is
      // rebuilt.
      _endOfSequence = new SubflowEndMarker<E>(this);
   }
   
   //
   // Public APIs
   //
   
   public E getXmlSequence()
   {
      return _xmlSequence;
   }
   
   public List<EntryElem<?>> getEntries()
   {
      return Collections.unmodifiableList(_entries);
   }
   
   //
   // WCFElement
   //
   
   @Override
   public List<WCFElement> getDefaultElementList() throws ExecPlanException
   {
      List<WCFElement> list = new ArrayList<WCFElement>();
      // The list is bracketed by the subflow itself and its end marker, with each entry's
      // expansion in between.
      list.add(this);
      for (EntryElem<?> entry : getEntries())
      {
         list.addAll(entry.getDefaultElementList());
      }
      
      // Add the terminator;
      list.add(_endOfSequence);
      
      return list;
   }
   
   /**
    * Gets the terminator for this element.
    * 
    * @return The terminator for this subflow.
    */
   public SubflowEndMarker<E> getEndOfSequence()
   {
      return _endOfSequence;
   }
   
   //
   // Subflow
   //
   
   /**
    * Gets the parent target.
    * 
    * @return The parent target.
    */
   abstract Target getTarget();  
   
   /**
    * Gets the owning entry.
    * 
    * @return the parent entry.
    */
   abstract EntryElem<?> getParentEntryElem();
   
   //
   // Protected APIs
   //
   
   protected void loadEntries() throws ExecPlanException
   {
      EntryElemFactory factory = EntryElemFactory.getFactory();
      for (EntryType entry : _xmlSequence.getEntries())
      {
         // Entries are wrapped in XML order, and that order is the execution order.
         _entries.add(factory.createEntry(this, entry));
      }
   }

   //
   // Member variables
   //
   
   protected E _xmlSequence;

   // The list of wrapped entries within this wrapper.
   protected List<EntryElem<?>> _entries = new ArrayList<EntryElem<?>>();

   // The terminator for this sequence.
   protected SubflowEndMarker<E> _endOfSequence;
}

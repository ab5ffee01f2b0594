/*
 * Drives a loop entry by inserting its body as a subflow directly after the loop element, either
 * on every pass or once per element of a collection read from an object store. The body ends with
 * an appended continue entry, so finishing the body hands control back to the loop, whose
 * selectedOnNext decides whether the body runs again. Iteration progress is kept as an Iterator in
 * the workflow state under the loop id. The current element is stored in the object store under
 * _currValueKey.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.common.util.ObjectStoreManager;
import com.oracle.cie.wizard.internal.wcf.xml.ContinueType;
import com.oracle.cie.wizard.internal.wcf.xml.EntrySequenceType;
import com.oracle.cie.wizard.internal.wcf.xml.LoopParamsCollectionType;
import com.oracle.cie.wizard.internal.wcf.xml.LoopType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <dl>
 * <dt>Description:</dt>
 * <dd>Wrapper class for a loop entry.</dd>
 * </dl>
 */
class LoopElem extends EntryElem<LoopType>
{
   class LoopBody extends Subflow<EntrySequenceType>
   {
      protected LoopBody(EntrySequenceType entry) throws ExecPlanException
      {
         super(LoopElem.this.getWorkflow(), entry);
         loadEntries();
         // The appended continue entry returns control to the loop after the last body entry; its
         // owning entry is this loop, so this loop is the first candidate it checks.
         _entries.add(new LoopRefElem(this, new ContinueType()));
      }
      
      @Override
      Target getTarget()
      {
         return getParentSequence().getTarget();
      }
      
      @Override
      EntryElem<?> getParentEntryElem()
      {
         return LoopElem.this;
      }
   }
   
   //
   // Constructors
   //
   
   LoopElem(Subflow<?> sequence, LoopType entry) throws ExecPlanException
   {
      super(sequence, entry);
      
      _namespace = getXmlObject().getNamespace();
      if (_namespace == null)
      {
         _namespace = getParentTarget().getNamespace();
      }
      _currValueKey = getXmlObject().getLoopVarKey();
      
      if (_currValueKey == null)
      {
         // _loopId is already set here because field initializers run before this constructor
         // body; for a loop id "servers" the key becomes "servers.current.value".
         _currValueKey = _loopId + ".current.value";
      }
      _body = new LoopBody(entry.getBody());
   }
   
   //
   // WCFElement
   //
   
   @Override
   public List<WCFElement> getDefaultElementList() throws ExecPlanException
   {
      return super.getDefaultElementList();
   }
   
   @Override
   public void removedFromWorkflow() throws ExecPlanException
   {
      getWorkflow().removeState(_loopId);
      super.removedFromWorkflow();
   }
   
   @Override
   public void selectedOnNext() throws ExecPlanException
   {
      LoopParamsCollectionType iterParams = getXmlObject().getCollection();
      if (iterParams == null)
      {
         // Without a collection, the body is reset and re-added on every forward selection.
         expandLoopBody(true);
      }
      else
      {
         Iterator<?> iterator = (Iterator<?>) getWorkflow().getState(_loopId);
         if (iterator == null)
         {
            String collKey = iterParams.getCollectionKey();
            Object collObj = ObjectStoreManager.getObjectStore(_namespace).retrieveObject(collKey);
            
            // A missing object or a non-collection, like an empty collection below, only logs a
            // warning and returns without touching the body.
            if ((collObj == null) || !Collection.class.isAssignableFrom(collObj.getClass()))
            {
               _log.warning("Unable to load collection using namespace: " + _namespace + " and key: " + collKey);
               return;
            }
            
            Collection<?> coll = Collection.class.cast(collObj);
            if (coll.isEmpty())
            {
               _log.warning("Collection loaded using namespace: " + _namespace + " and key: " + collKey + " is empty.");
               return;
            }
            
            iterator = coll.iterator();
            // The iterator is stored so later selections continue from where it stopped.
            getWorkflow().setState(_loopId, iterator);
         }
         
         // For a two-item collection, the first two selections each store one item and re-expand
         // the body; the third finds no next item, clears the value and the state, and removes the
         // body.
         if (iterator.hasNext())
         {
            Object value = iterator.next();
            ObjectStoreManager.getObjectStore(_namespace).storeObject(_currValueKey, value);
            expandLoopBody(true);
         }
         else
         {
            ObjectStoreManager.getObjectStore(_namespace).removeObject(_currValueKey);
            getWorkflow().removeState(_loopId);
            
            // Force removal of loop body.
            removeLoopBody();
         }
      }
   }
   
   @Override
   public void selectedOnPrev() throws ExecPlanException
   {
      // Dropping the iterator state means the next forward selection restarts the collection from
      // its first element.
      getWorkflow().removeState(_loopId);
      removeLoopBody();
   }
   
   //
   // LoopElem
   //
   String getLoopId()
   {
      return _loopId;
   }
   
   LoopBody getLoopBody()
   {
      return _body;
   }

   // Ensures the proper loop body is added to the workflow and if requested, resets iteration
   // back to the first sequence.
   void expandLoopBody(boolean reexpand) throws ExecPlanException
   {
      // When the body already follows the loop and reexpand is true, it is removed and added again
      // to reset it; otherwise it is only added if absent.
      if (_body != null)
      {
         if (getWorkflow().getElementAfter(this) == _body)
         {
            if (reexpand)
            {
               getWorkflow().removeSubflow(_body);
               getWorkflow().addSubflow(this, _body);
            }
         }
         else
         {
            getWorkflow().addSubflow(this, _body);
         }
      }
   }

   void removeLoopBody() throws ExecPlanException
   {
      // Removal happens only when the body is the element directly after the loop.
      if ((_body != null) && (getWorkflow().getElementAfter(this) == _body))
      {
         getWorkflow().removeSubflow(_body);
      }
   }
      
   //
   // Member variables
   //
   
   // The namespace to be used for the loop value.
   protected String _namespace;
   
   // The loop identifier.
   protected String _loopId = getXmlObject().getLoopId();
   
   // The key under which the current loop value is stored.
   protected String _currValueKey;
   
   // The body of the loop.
   protected LoopBody _body;
}

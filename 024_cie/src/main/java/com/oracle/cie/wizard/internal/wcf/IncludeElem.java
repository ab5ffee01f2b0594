/*
 * Places the entries of another target into the flow at the point of an include entry, resolving
 * that target from the same WCF file or a separate one. With eager expansion the target's elements
 * follow this element in its default element list. With lazy expansion the target is added as a
 * subflow when the include is selected going forward, and removed when it is selected going back.
 * The resolved target is cached in _includedTarget and cleared on backward selection and on
 * removal, so the next getTarget call resolves names and properties again.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.IncludeType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.util.ArrayList;
import java.util.List;

/**
 * Element representing an include statement.
 */
class IncludeElem extends EntryElem<IncludeType>
{
   //
   // Constructors
   //
   
   IncludeElem(Subflow<?> sequence, IncludeType entry) throws ExecPlanException
   {
      super(sequence, entry);
   }
   
   //
   // WCFElement
   //
   
   @Override
   public List<WCFElement> getDefaultElementList() throws ExecPlanException
   {
      List<WCFElement> list = new ArrayList<WCFElement>();
      list.add(this);
      
      // Only expand entries if not set to be lazy.
      if (!getXmlObject().isLazyExpansion())
      {
         // Eager case: the target's whole default list is spliced in right after this element.
         list.addAll(getTarget().getDefaultElementList());
      }
      
      return list;
   }
   
   @Override
   public void selectedOnNext() throws ExecPlanException
   {
      if (getXmlObject().isLazyExpansion())
      {
         // Lazy case: the target is resolved now, using the property values that hold at this
         // step.
         getWorkflow().addSubflow(this, getTarget());
      }
   }
   
   @Override
   public void selectedOnPrev() throws ExecPlanException
   {
      if (getXmlObject().isLazyExpansion())
      {
         getWorkflow().removeSubflow(getTarget());
         // Dropping the cache makes a later forward selection look the target up again.
         _includedTarget = null;
      }
   }
   
   /**
    * Gets the target this include points to.
    * 
    * @return The target this element points to.
    */
   protected Target getTarget() throws ExecPlanException
   {
      if (_includedTarget == null)
      {
         // Load the target.
         String targetName = getXmlObject().getTarget();
         if (getXmlObject().isTargetKey())
         {
            // With the key flag set, the XML value is a workflow property name, and that
            // property's value is the real target name.
            targetName = getWorkflow().getProxy().getWorkflowProperty(targetName);
         }

         String fileName = getXmlObject().getFile();
         if (getXmlObject().isFileKey())
         {
            fileName = getWorkflow().getProxy().getWorkflowProperty(fileName);
         }

         WCFWrapper wcf;
         // A null or empty file name means the target lives in the same WCF as the parent target.
         if (fileName != null && fileName.length() > 0)
         {
            wcf = getWorkflow().getWCF(fileName, getParentTarget().getWCFParent().getClassLoader());
         }
         else
         {
            wcf = getParentTarget().getWCFParent();
         }

         _includedTarget = wcf.createTargetWrapper(targetName);
         if (_includedTarget == null)
         {
            throw new ExecPlanException("Undefined target: " + targetName);
         }
         else
         {
            _log.finer("Including target: " + targetName + " from file: " + wcf.getWcFileName());
         }
      }

      return _includedTarget;
   }
   
   @Override
   public void removedFromWorkflow() throws ExecPlanException
   {
      _includedTarget = null;
   }
   
   //
   // Object
   //
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder(getClass().getSimpleName());
      sb.append(" [");
      if (_includedTarget != null)
      {
         sb.append(_includedTarget);
      }
      else
      {
         sb.append(getXmlObject().getTarget());
         sb.append(" [").append(getXmlObject().getTarget());
         String fileName = getXmlObject().getFile();
         sb.append("@").append(fileName != null ? fileName : getParentTarget().getWCFParent().getWcFileName()).append("]");
      }
      sb.append("]");

      return sb.toString();
   }
   
   //
   // Member variables
   //

   // The target this include points to.
   protected Target _includedTarget;
}

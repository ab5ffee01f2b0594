/*
 * Chooses one of several named branches from the value of a flow property and keeps that branch
 * inserted as a subflow directly after the switch element. Branches are built once in the
 * constructor and kept in XML order. A null property value selects the default branch, and an
 * unknown value selects none. While the switch is in the workflow it listens for flow property
 * changes and swaps branches when its own property changes. With lazy expansion the branch is
 * inserted only when the switch is first selected going forward, and selecting it going back
 * removes the branch and restores the lazy state.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.BranchType;
import com.oracle.cie.wizard.internal.wcf.xml.SwitchType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

/**
 * <dl>
 * <dt>Description:</dt>
 * <dd>Element representing a switch in the execution plan.</dd>
 * </dl>
 */
class SwitchElem extends EntryElem<SwitchType> implements FlowPropertyListener
{
   SwitchElem(Subflow<?> sequence, SwitchType entry) throws ExecPlanException
   {
      super(sequence, entry);
      
      for (BranchType branch : getXmlObject().getBranches())
      {
         // Each Branch is built, loading its entries, before the duplicate check; for a repeated
         // name the first branch stays in the map and later ones are only logged.
         Branch branchWrapper = new Branch(this, branch);
         if (_branches.containsKey(branch.getName()))
         {
            // _propertyName and _lazyExpansionState, used in these messages, are already set
            // because field initializers run before this constructor body.
            _log.warning("WCF [" + getParentTarget().getWCFParent().getWcFileName() + "] target [" +
                         getParentTarget().getName() + "] switch [" + _propertyName + "] contains duplicate branches [" +
                         branch.getName() + "]."); 
         }
         else
         {
            _branches.put(branch.getName(), branchWrapper);
         }
      }
      
      _defaultBranchName = getXmlObject().getDefaultBranch();
      if (_defaultBranchName != null)
      {
         // Stays null when the named default is not among the branches, a case reported below.
         _defaultBranch = _branches.get(_defaultBranchName);
      }
      else
      {
         _log.log(Level.FINER, "WCF [" + getParentTarget().getWCFParent().getWcFileName() + "] target [" +
            getParentTarget().getName() + "] switch [" + _propertyName + "] has no default branch defined.");
      }
      
      if (_branches.isEmpty())
      {
         _log.warning("WCF [" + getParentTarget().getWCFParent().getWcFileName() + "] target [" +
            getParentTarget().getName() + "] switch [" + _propertyName + "] has no branches defined."); 
      }
      
      if ((!_branches.isEmpty()) && (_defaultBranchName != null) && (_defaultBranch == null))
      {
         _log.warning("WCF [" + getParentTarget().getWCFParent().getWcFileName() + "] target [" +
            getParentTarget().getName() + "] switch [" + _propertyName + "] references undefined default Branch [" +
            _defaultBranchName + "].");
      }
      
      if (_defaultBranch != null)
      {
         _log.finer("WCF [" + getParentTarget().getWCFParent().getWcFileName() + "] target [" +
            getParentTarget().getName() + "] switch [" + _propertyName + "] default branch [" +
            _defaultBranchName + "]" + (_lazyExpansionState ? " is set to expand lazily" : " will be loaded."));
      }
   }
   
   //
   // WCFElement
   //
   
   @Override
   public List<WCFElement> getDefaultElementList() throws ExecPlanException
   {
      List<WCFElement> list = new ArrayList<WCFElement>();
      list.add(this);
      
      // If not set to be lazy, add in the initial branch information;
      if (!_lazyExpansionState)
      {
         // In the eager case, the branch for the property's current value, or the default branch
         // for a null value, is listed right after the switch.
         Subflow<?> branch = getBranch(getWorkflow().getFlowProperty(_propertyName));
         if (branch != null)
         {
            list.addAll(branch.getDefaultElementList());
         }
      }
      
      return list;
   }
   
   @Override
   public void selectedOnNext() throws ExecPlanException
   {
      super.selectedOnNext();

      // Branches are only loaded when accessed the first time
      if (_lazyExpansionState)
      {
         // The flag is cleared before selecting, since updateWorkflow refuses to add a branch
         // while it is set.
         _lazyExpansionState = false;
         selectBranch(getWorkflow().getFlowProperty(_propertyName));
      }
   }
   
   @Override
   public void selectedOnPrev() throws ExecPlanException
   {
      super.selectedOnPrev();

      // If this switch is supposed to be lazily expanded, remove the current branch so that it is
      // selected again on the next pass.
      if (getXmlObject().isLazyExpansion())
      {
         // The XML setting, not the current state, decides this, so a switch configured for eager
         // expansion keeps its branch on backward selection.
         _lazyExpansionState = true;
         updateWorkflow(getCurrentBranch(), null);
      }
   }
   
   @Override
   public void addingToWorkflow() throws ExecPlanException
   {
      super.addingToWorkflow();
      // Registration lasts only while the switch is in the workflow; removedFromWorkflow undoes
      // it.
      getWorkflow().addFlowPropertyListener(this);
   }
   
   @Override
   public void removedFromWorkflow() throws ExecPlanException
   {
      super.removedFromWorkflow();
      getWorkflow().removeFlowPropertyListener(this);
   }
   
   //
   // FlowPropertyListener
   //
   @Override
   public void propertyValueChanged(String name, String oldValue, String newValue)
   {
      if ((_propertyName != null) && _propertyName.equals(name))
      {
         try
         {
            // The interface method cannot throw ExecPlanException, so a failed expansion is only
            // logged.
            selectBranch(newValue);
         }
         catch (ExecPlanException ex)
         {
            _log.log(Level.SEVERE, "Unable to expand branch " + newValue, ex);
         }
      }
   }
   
   //
   // SwitchElem
   //
   public Collection<String> getBranchKeys()
   {
      return Collections.unmodifiableCollection(_branches.keySet());
   }
   
   public List<EntryElem<?>> getBranchEntries(String branchName)
   {
      // branchName must be one of getBranchKeys; for any other name the map returns null and this
      // call throws NullPointerException.
      return _branches.get(branchName).getEntries();
   }
   
   public Branch getDefaultBranch()
   {
      return _defaultBranch;
   }
   
   public String getDefaultBranchName()
   {
      return _defaultBranchName;
   }
   
   /**
    *  Handles the branch switching 
    *
    */
   void selectBranch(String branchKey) throws ExecPlanException
   {
      Subflow<?> newBranch = getBranch(branchKey);
      Subflow<?> currBranch = getCurrentBranch();

      // Branches are compared by reference. If the property changes from "a" to "b" outside the
      // lazy state, branch a is removed and b is added; setting it to "a" again while a follows
      // only logs.
      if (currBranch == newBranch)
      {
         _log.finer(currBranch == null ? "No branch is expanded." : currBranch == _defaultBranch ?
               "Default branch ".concat(_lazyExpansionState ? " will be expanded lazily" : " is already expanded.") :
               "Branch [" + Branch.class.cast(currBranch).getXmlSequence().getName() +
               "]".concat(_lazyExpansionState ? " will be expanded lazily" : " is already expanded."));
      }
      else
      {
         updateWorkflow(currBranch, newBranch);
      }
   }
   
   private Subflow<?> getBranch(String branchKey)
   {
      Subflow<?> newBranch = null;
      
      // Resolve which branch we will be moving to - if at all
      if (branchKey == null)
      {
         _log.finer("Branch key has been unset. " + (branchKey == null ?
               "No branch to expand." :
               _defaultBranchName != null ?
                     "Will expand default [" + _defaultBranchName + "] branch".concat(_lazyExpansionState ? " lazily." : ".") : ""));
         // A null key falls back to the default branch name, which may itself be null.
         branchKey = _defaultBranchName;
      }

      if (branchKey != null)
      {
         newBranch = _branches.get(branchKey);
         if (newBranch == null)
         {
            // An unknown key yields null, so selectBranch removes the current branch and adds
            // nothing.
            _log.finer("Branch [" + branchKey + "] is not defined existing subflow will be removed.");
         }
      }
      
      return newBranch;
   }
   
   private Subflow<?> getCurrentBranch()
   {
      // We know that a switch can only affect the following element, hence only need to
      // check one element ahead.
      WCFElement elem = getWorkflow().getElementAfter(this);
      // Only a Branch held by this switch, or the default branch, counts as current; any other
      // following element leaves nothing to remove.
      if (elem != null)
      {
         if ((Branch.class.isAssignableFrom(elem.getClass()) && _branches.containsValue(Branch.class.cast(elem))) ||
               (_defaultBranch == elem))
         {
            return Subflow.class.cast(elem);
         }
      }
      
      // Return null when the next element is not one of our branches. The effect will be nothing gets removed.
      return null;
   }
   
   private void updateWorkflow(Subflow<?> currBranch, Subflow<?> newBranch)
      throws ExecPlanException
   {
      WCFElementExecutionState executionState = getWorkflow().getExecutionState(this);
      // Branches change only while this switch is waiting for execution or currently executing; in
      // any other execution state both removal and insertion are skipped.
      boolean canModifyBranch =  executionState.equals(WCFElementExecutionState.WAITING_FOR_EXECUTION) ||
                                 executionState.equals(WCFElementExecutionState.CURRENTLY_EXECUTING);
      
      // Clean out current branch.
      if ((currBranch != null) && canModifyBranch)
      {
         _log.finer((_defaultBranch == currBranch ? "Removing default branch." :
                     "Removing branch [" + Branch.class.cast(currBranch).getXmlSequence().getName() + "]."));
         // The old branch is removed before the new one is added, so the new subflow can be the
         // element directly after the switch, where getCurrentBranch looks for it.
         getWorkflow().removeSubflow(currBranch);
      }
      
      // Expand any new branch.
      if (newBranch != null && !_lazyExpansionState && canModifyBranch)
      {
         // The lazy state blocks only this insertion, not the removal above.
         _log.finer((_defaultBranch == newBranch ? "Adding default branch." :
            "Adding branch [" + Branch.class.cast(newBranch).getXmlSequence().getName() + "]."));
         getWorkflow().addSubflow(this, newBranch);
      }
            
   }
   
   @Override
   public String toString()
   {
      StringBuilder sb = new StringBuilder();
      sb.append(getClass().getSimpleName()).append(" switch: ").append(_propertyName);

      return sb.toString();
   }
   
   //
   // Member variables
   //
   
   protected Map<String, Branch> _branches = new LinkedHashMap<String, Branch>();
   
   /**
    * Name of the flow property whose value picks the branch.
    */
   protected String _propertyName = getXmlObject().getProperty();
   
   /**
    * Current lazy state, starting from the XML setting; it is cleared on the first forward
    * selection and restored by selectedOnPrev.
    */
   protected boolean _lazyExpansionState = getXmlObject().isLazyExpansion();
   
   protected String _defaultBranchName;
   
   protected Branch _defaultBranch;
}

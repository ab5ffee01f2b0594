/*
 * Keeps one ordered list of workflow elements and exposes only the task entries in it, so every
 * public index is a task index converted from a position in that list. init parses a control file
 * through a per-path cache, resolves a target and splices its default elements in at the start.
 * next and previous move a cursor over the raw list, notifying each element they pass, and stop on
 * the next task entry. Package-level methods let elements insert or remove subflows, move the
 * cursor, and share state and string flow properties; task insertions and removals are announced
 * to workflow listeners with their starting task index.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.ControllerProxy;
import com.oracle.cie.wizard.event.WizardWorkflowEvent;
import com.oracle.cie.wizard.event.WizardWorkflowListener;
import com.oracle.cie.wizard.wcf.ExecPlanException;
import com.oracle.cie.wizard.wcf.TaskEntry;
import com.oracle.cie.wizard.wcf.Workflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Formatter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.ValidationEventHandler;

/**
 * Wrapper class containing utility and functional methods used to implement the Workflow interface 
 * from the wcf package.
 */
public class WCFWorkflow implements Workflow {
   private static Logger _log = Logger.getLogger(WCFWorkflow.class.getName());

   // controller associated with this flow
   private ControllerProxy _proxy;

   /**
    * Created in init; getWCF hands it to every new wrapper, so init must run before any control
    * file is loaded.
    */
   private WCFParser _wcfParser;
   /**
    * Cache of parsed control files keyed by resource path only, so each path is parsed once per
    * workflow.
    */
   private Map<String, WCFWrapper> _wcfMap = new HashMap<String, WCFWrapper>();
   
   // list containing all of the workflow elements (tasks and other elements)
   private LinkedList<WCFElement> _entryList = new LinkedList<WCFElement>();
   
   /**
    * Per-workflow state shared by elements through getState, setState and removeState; unlike the
    * flow properties it is a plain HashMap.
    */
   private Map<String, Object> _stateMap = new HashMap<String, Object>();
   /**
    * setFlowProperty notifies _flagListeners only when a put actually changes the stored value.
    */
   private Map<String,String> _flowProperties = Collections.synchronizedMap(new HashMap<String,String>());
   
   // current position of flow
   private int _idx = -1;
   
   protected List<WizardWorkflowListener> _flowListeners = new ArrayList<WizardWorkflowListener>();   
   /**
    * Like _flowListeners, notified from the last registered to the first.
    */
   protected List<FlowPropertyListener> _flagListeners = new ArrayList<FlowPropertyListener>();

   @Override
   public void init(ControllerProxy proxy,
                    String wcfResPath,
                    String targetName,
                    ClassLoader cl,
                    ValidationEventHandler xmlValidationHandler) throws ExecPlanException {
      _proxy = proxy;
      _wcfParser = new WCFParser(xmlValidationHandler);
      
      // A null or empty path falls back to "wizard.xml", and a null or empty target name falls
      // back to the file's default target.
      wcfResPath = StringUtil.isNullOrEmpty(wcfResPath) ? "wizard.xml" : wcfResPath;
      WCFWrapper wcf = getWCF(wcfResPath, cl);
      String tName = StringUtil.isNullOrEmpty(targetName) ? wcf.getWCFile().getDefaultTarget() : targetName;
      _log.finer("Retrieving target " + tName + " from " + wcfResPath + ".");
      // createTargetWrapper returns null when no target has this name, which is turned into an
      // ExecPlanException here.
      Target target = wcf.createTargetWrapper(tName);
      if (target == null) {
         throw new ExecPlanException("Undefined target: " + tName);
      }

      // A null element makes addSubflow insert at position 0, so the target's default elements
      // become the start of the flow.
      addSubflow(null, target);
      
      _log.finer("Executing " + wcf.getWCFile().getName() + " " + wcf.getWCFile().getVersion() 
            + " under namespace \"" + wcf.getWCFile().getNamespace() + "\"");
   }
   
   /**
    * Get the proxy associated with this workflow.
    * 
    * @return The associated proxy
    */
   public ControllerProxy getProxy() {
      return _proxy;
   }
   
   @Override
   public void addWizardWorkflowListener(WizardWorkflowListener listener) {
      if (listener != null && !_flowListeners.contains(listener)) {
         _flowListeners.add(listener);
      }
   }

   @Override
   public void removeWizardWorkflowListener(WizardWorkflowListener listener) {
      _flowListeners.remove(listener);
   }

   /**
    * Counts only task entries while walking the list; for [S, T0, S, T1], index 1 yields T1, and a
    * negative or too large index yields null.
    */
   @Override
   public TaskEntry getEntryAt(int index) {
      int taskIdx = -1;
      for (WCFElement e : _entryList) {
         if (isTaskEntry(e) && ++taskIdx == index) {
            return (TaskEntry) e;
         }
      }
      
      return null;
   }

   @Override
   public TaskEntry getCurrentEntry() {
      // Null before the first next(), after the end of the flow, or when moveIndexTo left the
      // cursor on a non-task element.
      if (_idx < 0 || _idx >= _entryList.size()) {
         return null;
      }
      WCFElement entry = _entryList.get(_idx);
      return isTaskEntry(entry) ? (TaskEntry) entry : null;
   }

   @Override
   public int getCurrentIndex() {
      // Gives the number of task entries before the cursor position, or -1 when the cursor is
      // outside the list.
      return convertToTaskIndex(_idx);
   }

   @Override
   public List<TaskEntry> getEntries() {
      List<TaskEntry> tasks = new ArrayList<TaskEntry>();
      for (WCFElement e : _entryList) {
         if (isTaskEntry(e)) {
            tasks.add((TaskEntry) e);
         }
      }
      
      return tasks;
   }

   @Override
   public int getIndex(TaskEntry entry) {
      // indexOf matches by equals; an entry not in the flow gives -1.
      return convertToTaskIndex(_entryList.indexOf(entry));
   }

   @Override
   public int getSize() {
      // Rebuilds the task list on each call, so the cost grows with the whole element list.
      return getEntries().size();
   }

   @Override
   public TaskEntry next() throws ExecPlanException {
      if (_idx >= _entryList.size()) {
         _log.warning("Request for next entry was made after flow completion [idx = " + _idx + "].");
         return null;
      }
      else if (_idx < -1) {
         _log.warning("Current index is below the allowable lower bound [idx = " + _idx + "].");
         // An index below -1 is reset so the walk restarts from the first element.
         _idx = -1;
      }
      
      WCFElement entry = null;
      // The size is re-read on every pass, and selectedOnNext is called on each element passed,
      // including non-task ones; the walk stops at the first task entry.
      while (++_idx < _entryList.size()) {
         entry = _entryList.get(_idx);
         entry.selectedOnNext();
         if (isTaskEntry(entry)) {
            break;
         }
      }
      
      // Running off the end leaves _idx equal to the size, so a later next() returns null and
      // previous() refuses to move. Example: [T0, S] with the cursor on T0 visits S, reaches 2 and
      // returns null.
      if (_idx >= _entryList.size()) {
         _log.fine("Reached the end of the flow.");
         entry = null;
      }
      
      return (TaskEntryElem) entry;
   }

   @Override
   public TaskEntry previous() throws ExecPlanException {
      // Once the flow is finished (cursor at the size), previous() cannot step back into it.
      if (_idx <= -1) {
         _log.warning("Request for previous entry was made before the flow was started [idx = " + _idx + "].");
         return null;
      }
      else if (_idx >= _entryList.size()) {
         _log.warning("Request for previous entry was made after flow completion [idx = " + _idx + "].");
         return null;
      }

      WCFElement entry = null;
      // Mirrors next(): selectedOnPrev is called on each element passed until a task entry is
      // found.
      while (--_idx >= 0) {
         entry = _entryList.get(_idx);
         entry.selectedOnPrev();
         if (isTaskEntry(entry)) {
            break;
         }
      }
      
      // Stopping at -1 puts the cursor back before the start, so the next call to next() walks
      // from the first element.
      if (_idx < 0) {
         _log.fine("Reached the beginning of the flow.");
         entry = null;
      }
      
      return (TaskEntryElem) entry;
   }

   @Override
   public String getFlowProperty(String name) {
      return _flowProperties.get(name);
   }

   @Override
   public void setFlowProperty(String name, String value) {
      // put returns the previous value; the check below is null-aware, so setting the same value
      // twice notifies once, while changing a value to null still notifies.
      String oldValue = _flowProperties.put(name, value);
      if ((oldValue == null && value != null) || 
          (oldValue != null && !oldValue.equals(value))) {
         // Walking from the end lets a listener remove itself during the callback without any
         // other listener being skipped.
         for (int i = _flagListeners.size() - 1; i >= 0; i--) {
            _flagListeners.get(i).propertyValueChanged(name, oldValue, value);
         }
      }
   }

   Collection<WCFWrapper> getLoadedWCFs() {
      return _wcfMap.values();
   }

   /**
    * The class loader is not part of the key, so a later call with the same path but another
    * loader gets the first wrapper. A failing parse throws from the constructor and nothing is
    * cached.
    */
   WCFWrapper getWCF(String filename, ClassLoader cl) throws ExecPlanException {
      WCFWrapper wcf = _wcfMap.get(filename);
      if (wcf == null) {
         wcf = new WCFWrapper(this, _wcfParser, filename, cl);
         _wcfMap.put(filename, wcf);
      }
      return wcf;
   }

   WCFElement getElementAfter(WCFElement elem) {
      int i = _entryList.indexOf(elem);
      // Null when elem is not in the flow or is the last element.
      return (i >= 0 && i < _entryList.size() - 1) ? _entryList.get(i + 1) : null;
   }
   
   void moveIndexTo(WCFElement elem) {
      int i = _entryList.indexOf(elem);
      if (i >= 0) {
         _idx = i;
      }
   }
   
   /**
    * Setting the cursor one position before elem makes the following next() land on elem and call
    * its selectedOnNext.
    */
   void moveIndexBefore(WCFElement elem) {
      int i = _entryList.indexOf(elem);
      if (i >= 0) {
         _idx = i - 1;
      }
   }
   
   /**
    * Inserts the subflow's default elements directly after elem, or at the start when elem is
    * null; an elem not in the flow throws.
    */
   void addSubflow(WCFElement elem, Subflow<?> subflow) throws ExecPlanException {
      int insIdx = -1;
      if (elem != null) {
         insIdx = _entryList.indexOf(elem);
         if (insIdx == -1) {
            throw new ExecPlanException("The given element is not part of the flow " + elem);
         }
      }
      
      insIdx++;
      List<TaskEntry> addedTasks = new ArrayList<TaskEntry>();
      List<WCFElement> entries = subflow.getDefaultElementList();
      for (WCFElement entry : entries) {
         // addingToWorkflow is called on every element before any of them enters the list.
         entry.addingToWorkflow();
         if (isTaskEntry(entry)) {
            addedTasks.add((TaskEntry) entry);
         }
      }
      
      _entryList.addAll(insIdx, entries);
      
      if (_log.isLoggable(Level.FINEST)) {
         _log.finest(dumpFlow("Flow after adding [" + addedTasks.size() + "] tasks from subflow [" + subflow + "] at index " + insIdx, true));
      }
      
      if (addedTasks.size() > 0) {
         // The event's start is the number of tasks before the insertion point. Example: [T0, S1]
         // with elem S1 gives insIdx 2; after adding [S2, T1] the list is [T0, S1, S2, T1] and the
         // start is 2 - 1 = 1.
         int taskStartIdx = convertToTaskIndex(insIdx);
         fireEntriesAddedEvent(taskStartIdx, addedTasks);
      }
   }
   
   void removeSubflow(Subflow<?> subflow) throws ExecPlanException {
      // The subflow is itself an element of the list and marks where its removal begins.
      int rmIdx = _entryList.indexOf(subflow);
      if (rmIdx == -1) {
         throw new ExecPlanException("The given subflow is not part of the flow " + subflow);
      }
      
      List<TaskEntry> removedTasks = new ArrayList<TaskEntry>();
      // Removes elements from the subflow through its end-of-sequence element inclusive; if that
      // element is never met, removal continues to the end of the list. removedFromWorkflow is
      // called after each element leaves the list.
      ListIterator<WCFElement> lit = _entryList.listIterator(rmIdx);
      while (lit.hasNext()) {
         WCFElement entry = lit.next();
         lit.remove();
         entry.removedFromWorkflow();
         if (isTaskEntry(entry)) {
            removedTasks.add((TaskEntry) entry);
         }
         
         if (entry == subflow.getEndOfSequence()) {
            break;
         }
      }
      
      if (_log.isLoggable(Level.FINEST)) {
         _log.finest(dumpFlow("Flow after removing [" + removedTasks.size() + "] tasks from subflow [" + subflow + "] at index " + rmIdx, true));
      }
      
      if (removedTasks.size() > 0) {
         // When removal reached the end, convertToTaskIndex would give -1, so the count of
         // remaining tasks is used. Example: [T0, S, T1, E] without S..E leaves [T0], and the
         // start becomes 1.
         int taskStartIdx = rmIdx < _entryList.size() ? convertToTaskIndex(rmIdx) : getSize();
         fireEntriesRemovedEvent(taskStartIdx, removedTasks);
      }
   }
   
   Object getState(String id) {
      return _stateMap.get(id);
   }
   
   Object setState(String id, Object value) {
      return _stateMap.put(id, value);
   }
   
   Object removeState(String id) {
      return _stateMap.remove(id);
   }
   
   /**
    * Null and duplicate listeners are ignored.
    */
   void addFlowPropertyListener(FlowPropertyListener listener) {
      if (listener != null && !_flagListeners.contains(listener)) {
         _flagListeners.add(listener);
      }
   }
   
   void removeFlowPropertyListener(FlowPropertyListener listener) {
      _flagListeners.remove(listener);
   }
   
   private boolean isTaskEntry(WCFElement entry) {
      // Equivalent to an instanceof check against TaskEntryElem, so subclasses count as task
      // entries as well.
      return TaskEntryElem.class.isAssignableFrom(entry.getClass());
   }
   
   /**
    * Subtracts the non-task elements before idx. Example: for [S, T0, S, T1], idx 3 gives 3 - 2 =
    * 1.
    */
   private int convertToTaskIndex(int idx) {
      if (idx < 0 || idx >= _entryList.size()) {
         return -1;
      }
      
      int taskIdx = idx;
      for (int i = 0; i < idx; i++) {
         if (!isTaskEntry(_entryList.get(i))) {
            taskIdx--;
         }
      }
      
      return taskIdx;
   }
   
   private void fireEntriesAddedEvent(int startIdx, List<TaskEntry> tasks) {
      if (_flowListeners.size() > 0) {
         WizardWorkflowEvent e = new WizardWorkflowEvent(_proxy, WizardWorkflowEvent.Type.TASKS_ADDED, startIdx, 
                                                         Collections.unmodifiableList(tasks));
         for (int i = _flowListeners.size() - 1; i >= 0; i--) {
            try {
               _flowListeners.get(i).entriesAdded(e);
            } catch (Throwable ex) {
               // prevent controller or workflow get into corrupted state if
               // there is problem with one of listeners
               _log.log(Level.SEVERE, "WizardWorkflowListener thrown unexpected exception.", ex);
            }
         }         
      }
   }
   
   private void fireEntriesRemovedEvent(int startIdx, List<TaskEntry> tasks) {
      if (_flowListeners.size() > 0) {
         WizardWorkflowEvent e = new WizardWorkflowEvent(_proxy, WizardWorkflowEvent.Type.TASKS_REMOVED, startIdx, 
                                                         Collections.unmodifiableList(tasks));
         for (int i = _flowListeners.size() - 1; i >= 0; i--) {
            try {
               _flowListeners.get(i).entriesRemoved(e);
            } catch (Throwable ex) {
               // prevent controller or workflow get into corrupted state if
               // there is problem with listener
               _log.log(Level.SEVERE, "WizardWorkflowListener thrown unexpected exception.", ex);
            }
         }         
      }
   }
   
   /**
    * With tasksOnly, only the task section follows msg; otherwise each element is listed first,
    * with ">" on the cursor.
    */
   public String dumpFlow(String msg, boolean tasksOnly) {
    StringBuilder sb = new StringBuilder(msg);
    Formatter f = new Formatter(sb);
    
    List<WCFElement> _tasks = new ArrayList<WCFElement>();
    if (!tasksOnly) {
     sb.append("\n=========== COMPLETE FLOW =============\n");
    }
    
    int _lastTaskExecuted = -1;
    for (int i = 0; i < _entryList.size(); i++) {
     WCFElement elem = _entryList.get(i);
     if (isTaskEntry(elem)) {
      _tasks.add(elem);
      // Marks the last task at or before the cursor, which is the task currently shown or last
      // passed.
      if (i <= _idx) {
       _lastTaskExecuted = _tasks.size() - 1;
      }
     }
     if (!tasksOnly) {
      f.format("%s [%3d] %s%n", i == _idx ? ">" : " ", i, elem);
     }
    }
    
    sb.append("=========== TASKS =============\n");
    for (int i = 0; i < _tasks.size(); i++) {
     f.format("%s [%3d] %s%n", i == _lastTaskExecuted ? ">" : " ", i, _tasks.get(i));
    }
    
    return sb.toString();
   }
   
   /**
    * Compares the element's first equal position with the cursor: same is current, after is
    * waiting, before is executed.
    */
   WCFElementExecutionState getExecutionState(WCFElement element) {
      for (int i = 0; i < _entryList.size(); i++) {
         if (_entryList.get(i).equals(element)) {
            if (_idx == i) {
               return WCFElementExecutionState.CURRENTLY_EXECUTING;
            }
            return _idx < i ? WCFElementExecutionState.WAITING_FOR_EXECUTION :
                              WCFElementExecutionState.PREVIOUSLY_EXECUTED;
         }
      }
      
      return WCFElementExecutionState.ELEMENT_NOT_PRESENT;
   }
}

package oracle.as.scheduler.runtime;

import java.io.Serializable;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.List;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.State;
import oracle.as.scheduler.runtime.Request.RequestItem;

/**
 * UpdateRequest is a wrapper for a Request object that will be
 * used to update a scheduler request in the Store.  
 * In addition to request data, it can include a list of 
 * actions to be performed by the Store to maintain the integrity of 
 * the store's state.  The Store will provide a number of Operations that
 * will consume UpdateRequest objects. The Operation will examine
 * the data contents contained in the UpdateRequest and perform the actions
 * and updates defined by those actions.
 *
 */
public class UpdateRequest implements Serializable
{
   // Actions that UpdateRequest provides, used to drive Operations that are
   // defined on Store to do the actual work of a specific action.
   public enum UpdateRequestAction
   {
       LogUpdateState,        // log a state change for reporting
       LogUpdateProcessPhase, // log a ProcessPhase change for reporting
       LogUpdateErrorType,    // log an ErrorType change for reporting
       MarkRequestComplete,   // mark a request - no more updates
       MarkRequestDeleted,    // mark the request as deleted
       UpdateRequestFlags,    // add/remove request flags
       SetReadyTime,          // set the current time to CAL_READY
       SetErrorWarningTime,   // set the current time to CAL_ERROR_WARNING
       IncrementActiveSubReqCnt, // update active subrequest count
       IncrementPausedCount,     // update paused count
       UpdateRequestForRetry,    // normal retry update, increment attempts
       IncrementInstanceParentExecAttempt, // executing schedule instance
       ClearBlockedIncompat,    // top level request clear
       UpdateProcessPhaseChange, // driver internal updated process phase
       UpdateStateChange,        // driver internal state change 
       UpdateRequestForRetryWithUnchangedRetried,  // no increment attempts
   }

   // Aux items that UpdateRequest provides, use to drive Operations that are
   // defined on Store to do the actual work of a specific action.
   public enum UpdateRequestAuxItem
   {
      PriorState,          // prior state, used for state change
      SetFlags,            // request flags to set (EnumSet<RequestFlag>)
      ClearFlags,          // request flags to clear (EnumSet<RequestFlag>)
   }
   
   /**
    * Default Constructor
    */
   public UpdateRequest()
   {
      // create empty object
      m_request = new Request();
      // The action set starts empty, so a fresh object reports no update from needsUpdate until an
      // item, action, flag or prior state is added.
      m_actionSet = EnumSet.noneOf(UpdateRequestAction.class);
   }
   
   /**
    * Reset the UpdateRequest data so that it can be reused.
    * A new internal request and action set are allocated.
    */
   public void reset()
   {
      // create empty object
      m_request = new Request();
      // Fresh instances rather than clear(), so a set or list handed out earlier by getActions or
      // getItemList is not emptied under its holder.
      m_actionSet = EnumSet.noneOf(UpdateRequestAction.class);
      // The aux items are dropped too; otherwise a stale prior state or flag set would make
      // needsUpdate return true on a reused object.
      m_priorState = null;
      m_setFlags = null;
      m_clearFlags = null;
   }
   
   /**
    * Add an action that specifies behavior to perform 
    * outside of the normal request update.
    * @param action UpdateRequestAction to add
    */
   public void addAction(UpdateRequestAction action)
   {
       // Actions form a set, so adding one twice has no extra effect and the Store sees each
       // action at most once.
       m_actionSet.add(action);
   }
   
   /**
    * Remove a specific action from the list of actions.
    * @param action UpdateRequestAction to remove from action set.
    */
   public void removeAction(UpdateRequestAction action)
   {
       m_actionSet.remove(action);   
   }
   
   /**
    * Check to see if the action set contains a 
    * given action.
    * @param action The UpdateRequestAction to look for
    * @return true if the action was found, else false.
    */
   public boolean containsAction(UpdateRequestAction action)
   {
       return m_actionSet.contains(action);
   }
   
   /**
    * Get the action set associated with this update.
    * This will be used by the Store publicly exposed
    * methods that operate on an UpdateRequest object.
    * @return EnumSet<UpdateRequestAction> found in the UpdateRequest.
    */
   public EnumSet<UpdateRequestAction> getActions()
   {
      // The live set is returned, not a copy; changes made by the caller alter the actions this
      // update carries.
      return m_actionSet;
   }
   
   /**
    * Get a value from the extra data member for use by an action.
    * @param item The item of data to retrieve
    * @return the data associated with the item. null returned if not found.
    */
   public Object getValue(UpdateRequestAuxItem item)
   {
      Object value = null;
   
      // Unknown items yield null, the same as an item that was never set.
      switch(item)
      {
         case PriorState:
            value = m_priorState;
            break;
            
         case SetFlags:
            value = m_setFlags;
            break;
            
         case ClearFlags:
            value = m_clearFlags;
            break;
            
         default:
            break;
      };
      
      return value;
   }
   
   /**
    * Put a value into the extra data member for use by an action.
    * Only PriorState can be set this way; other items are ignored.
    * @param item The item of data to insert.
    */
   public void setValue(UpdateRequestAuxItem item, Object value)
   {
      // Only PriorState is accepted here; SetFlags and ClearFlags are kept only through
      // setRequestFlag and clearRequestFlag so the two flag sets stay disjoint.
      switch(item)
      {
         case PriorState:
            m_priorState = value;
            break;
            
         default:
            break;
      };
   }
   
   /**
    * Allows explicitly setting of an item and value in the Request 
    * object contained within this UpdateRequest.
    * @param item The item to set into the request
    * @param value The value associated with the item.
    */
   public void setValue(RequestItem item, Object value)
   {
       m_request.add(item, value);
   }
   
   /**
    * Check to see if the update request contains 
    * a specific item.
    * @param item The item to check for
    * @return true if item is found, else false.
    */
   public boolean contains(RequestItem item)
   {
      return m_request.contains(item);
   }
   
   /**
    * Get the list of items contained in the request.
    * @return the list of items in the request.
    */
   public List<RequestItem> getItemList() // Public view, treat as readonly
   {
      return m_request.getItemList();
   }
   
   public Object getValue(RequestItem item)
   {
      return m_request.getItemValue(item);   
   }
        
   public void setLastScheduleInstanceId(long requestId)
   {
       setValue(RequestItem.LAST_SCHEDULE_INSTANCE_ID, Long.valueOf(requestId));
   }
   
   /**
    * Besides storing the state, this records the prior state and queues both the logging and the
    * internal state-change actions, so callers should not set STATE through setValue directly.
    */
   public void setState(State state, State priorState)
   {
      // store state
      setValue(RequestItem.STATE, state);
      // store prior state for action processing
      setValue(UpdateRequestAuxItem.PriorState, priorState);
      // add appropriate action
      addAction(UpdateRequestAction.LogUpdateState);
      addAction(UpdateRequestAction.UpdateStateChange);
      
      // additional updates for state
      // 1. if request has gone to READY state, update reporting info
      if(State.READY == state)
      {
         // Only a move into READY queues SetReadyTime; other states leave the ready time alone.
         addAction(UpdateRequestAction.SetReadyTime);
      }
   }

   public void setErrorType(ErrorType value)
   {
       setValue(RequestItem.ERROR_TYPE, value);
       // add appropriate action
       addAction(UpdateRequestAction.LogUpdateErrorType);
   }
   
   /**
    * A phase change always queues both the reporting log action and the internal phase-change
    * action.
    */
   public void setProcessPhase(ProcessPhase value)
   {
      setValue(RequestItem.PROCESS_PHASE, value);
      // add appropriate action
      addAction(UpdateRequestAction.LogUpdateProcessPhase);
      // Since we are setting a new process phase, update will need to be
      // considered a processing phase change.
      addAction(UpdateRequestAction.UpdateProcessPhaseChange);
   }
   
   public void setCause(Cause value)
   {
       setValue(RequestItem.CAUSE, value);
   }

   public void setExecStageState(State value)
   {
       setValue(RequestItem.EXEC_STAGE_STATE, value);
   }

   public void setActiveSubReqCnt(int value)
   {
       setValue(RequestItem.ACTIVE_SUBREQ_CNT, Integer.valueOf(value));
   }
   
   public void setRequestedStart(Calendar value)
   {
       setValue(RequestItem.CAL_REQUESTED_START, value);
   }
   
   public void setRequestedEnd(Calendar value)
   {
       setValue(RequestItem.CAL_REQUESTED_END, value);
   }

   public void setScheduledTime(Calendar value)
   {
       setValue(RequestItem.CAL_SCHEDULED, value);
   }

   public void setExpirationTime(Calendar value)
   {
       setValue(RequestItem.CAL_EXPIRATION, value);
   }

   public void setProcessStartTime(long value)
   {
      // The millisecond value is turned into a Calendar in the default time zone, because the
      // request stores these times as Calendar values.
      Calendar calVal = getCalendar(value);
      setValue(RequestItem.CAL_PROCESS_START, calVal);
   }

   public void setProcessEndTime(long value)
   {
      Calendar calVal = getCalendar(value);
      setValue(RequestItem.CAL_PROCESS_END, calVal);
   }

   public void setCompletedTime(Calendar value)
   {
       setValue(RequestItem.CAL_COMPLETED_TIME, value);
   }

   public void setExecutionStartTime(Long value)
   {
       setValue(RequestItem.EXECUTION_START_MILLIS, value);
   }

   public void setExecutionEndTime(Long value)
   {
       setValue(RequestItem.EXECUTION_END_MILLIS, value);
   }

   public void setDispatcher(String value)
   {
       setValue(RequestItem.DISPATCHER, value);
   }
    
   public void setProcessor(String value)
   {
       setValue(RequestItem.PROCESSOR, value);
   }

   public void setExecutingInstance(String value)
   {
       setValue(RequestItem.EXECUTING_INSTANCE, value);
   }

   public void setWorkAssignmentMetaId(MetadataObjectId value)
   {
       setValue(RequestItem.WORK_ASSIGNMENT, value);
   }
   
   public void setWorkshiftMetaId(MetadataObjectId value)
   {
       setValue(RequestItem.WORK_SHIFT, value);
   }
   
   public void setAsyncReservedWorkshiftMetaId(MetadataObjectId value)
   {
      setValue(RequestItem.ASYNC_RESERVED_WORKSHIFT, value);
   }

   public void setAsyncReservedWorkAssignmentMetaId(MetadataObjectId value)
   {
      setValue(RequestItem.ASYNC_RESERVED_WORKASSIGNMENT, value);
   }

   public void setMoreSteps(boolean value)
   {
       setValue(RequestItem.MORE_STEPS, Boolean.valueOf(value));
   }

   public void setScheduleState(ScheduleState value)
   {
       setValue(RequestItem.SCHEDULE_STATE, value);
   }

   public void setPausedState(String value)
   {
       setValue(RequestItem.PAUSED_STATE, value);
   }

   public void setExecutionRequestHandle(String value)
   {
      setValue(RequestItem.EXEC_REQUEST_HANDLE, value);
   }
   
   public void setSpawnExecProcessId(String value)
   {
      setValue(RequestItem.SPAWN_EXEC_PROCESS_ID, value);
   }
   
   public void setSpawnProcessGroupId(String value)
   {
      setValue(RequestItem.SPAWN_PROCESS_GROUP_ID, value);
   }
   
   public void setExecutionHost(String value)
   {
      setValue(RequestItem.EXECUTION_HOST, value);
   }

   public void setLastSubrequestSet(Integer value)
   {
      setValue(RequestItem.LAST_SUBREQUEST_SET, value);
   }
   
   public void setPreProcessStatus(String status)
   {
      setValue(RequestItem.PREPROCESS_STATUS, status);
   }
   
   public void setPreProcessMessage(String message)
   {
      setValue(RequestItem.PREPROCESS_MESSAGE, message);
   }
   
   public void setPostProcessStatus(String status)
   {
      setValue(RequestItem.POSTPROCESS_STATUS, status);
   }
   
   public void setPostProcessMessage(String message)
   {
      setValue(RequestItem.POSTPROCESS_MESSAGE, message);
   }

   public void setExecutableStatus(String status)
   {
      setValue(RequestItem.EXECUTABLE_STATUS, status);
   }
   
   public void setExecutableStatus(State state)
   {
      // A null state clears the executable status instead of storing the text "null".
      String status = null;
      if(state != null)
      {
         status = state.toString();
      }
      
      setExecutableStatus(status);
   }
   
   public void setIsolationGroup( String value )
   {
      setValue(RequestItem.ISOLATION_GROUP, value);
   }
   
   public void setProcessGroup( String value )
   {
      setValue(RequestItem.PROCESS_GROUP, value);
   }
   
   /**
    * Completion also sets the phase to Complete, which queues the phase logging and phase-change
    * actions as well.
    */
   public void markRequestComplete()
   {
      // add appropriate action
      addAction(UpdateRequestAction.MarkRequestComplete);
      
      // Mark process phase as COMPLETE
      setProcessPhase(ProcessPhase.Complete);
   }
   
   public void markRequestDeleted()
   {
   // add appropriate action
      addAction(UpdateRequestAction.MarkRequestDeleted);

      // Mark as deleted
      setValue(RequestItem.DELETED, Boolean.TRUE);
   }
   
   public void setRequestFlag(EnumSet<RequestFlag> flags)
   {
      // add appropriate action
      addAction(UpdateRequestAction.UpdateRequestFlags);
      
      // set the flags
      updateRequestFlags(flags, true);
   }
   
   public void setRequestFlag(RequestFlag flag)
   {
      // Routed through the set form so that the action is queued and the flag is removed from the
      // pending clear set.
      setRequestFlag(EnumSet.of(flag));
   }

   public void clearRequestFlag(EnumSet<RequestFlag> flags )
   {
      // add appropriate action
      addAction(UpdateRequestAction.UpdateRequestFlags);
      
      // A clear overrides an earlier set of the same flag in this update, and a later set
      // overrides a clear.
      updateRequestFlags(flags, false);
   }

   public void clearRequestFlag( RequestFlag flag )
   {
      clearRequestFlag(EnumSet.of(flag));
   }
   
   public void setPausedInfoForExecutionBegin(boolean isResumed)
   {
      // Set the execution info into the request per parameters
      // Set the flag state saying if the retry was from a resume
      setValue(RequestItem.EXEC_RESUMED, Boolean.valueOf(isResumed));
      
      // Reset the paused and paused state info that occurred before this execution.
      setValue(RequestItem.EXEC_PAUSED, null);
      // Pause info from an earlier execution is cleared by storing null, so the request item is
      // present with no value rather than missing.
      setValue(RequestItem.EXEC_PAUSED_STATE, null);      
   }
   
   public void setErrorWarningInfo(ErrorWarningInfo errInfo)
   {
      // A null info does nothing, so no error time is recorded for it.
      if(null != errInfo)
      {
         setValue(RequestItem.ERROR_WARNING_MESSAGE, errInfo.getMessage());
         setValue(RequestItem.ERROR_WARNING_DETAIL, errInfo.getClobDetail());
         // Add the SetErrorWarningTime action.
         addAction(UpdateRequestAction.SetErrorWarningTime);
      }
   }
   
   public void setRequestDispatcherInfo(String dispatcher)
   {
      setDispatcher(dispatcher);
   }
   
   public void setProcessingVersion(int procVersion)
   {
      setValue(RequestItem.PROCESSING_VERSION, Integer.valueOf(procVersion));
   }
   
   /**
    * Only an action is queued; the Store does the count increment itself, so no value is stored
    * here.
    */
   public void incrementActiveSubReqCnt()
   {
      addAction(UpdateRequestAction.IncrementActiveSubReqCnt);
   }
   
   public void incrementPausedCount()
   {
      addAction(UpdateRequestAction.IncrementPausedCount);
   }

   public void incrementInstanceParentExecAttempt()
   {
      addAction(UpdateRequestAction.IncrementInstanceParentExecAttempt);
   }

   public void actionClearBlockedIncompat()
   {
      addAction(UpdateRequestAction.ClearBlockedIncompat);
   }

   /**
    * True when there is any request item, action, flag change or prior state; false means the
    * Store has nothing to apply.
    */
   public boolean needsUpdate()
   {
      boolean needsUpdate = false;
      
      List<RequestItem> itemList = getItemList();
      
      if( (itemList != null &&  itemList.size() > 0) || 
          (m_actionSet != null && m_actionSet.size() > 0) ||
          (m_setFlags != null && m_setFlags.size() > 0) ||
          (m_clearFlags != null && m_clearFlags.size() > 0) ||
          m_priorState != null)
         
      {
         needsUpdate = true;
      }
      
      return needsUpdate;
   }
   
   
   private Calendar getCalendar(long timeMillis)
   {
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(timeMillis);
      
      return cal;
   }
 
   private void updateRequestFlags(EnumSet<RequestFlag> flags, boolean setAction)
   {
      // Both flag sets are created together, so after this line neither is null.
      if(null == m_setFlags)
      {
         m_setFlags = EnumSet.noneOf(RequestFlag.class);
         m_clearFlags = EnumSet.noneOf(RequestFlag.class);
      }
      
      // The same flag is never left in both sets; whichever call came last wins. For example,
      // setting A then clearing A leaves A only in the clear set.
      if(setAction)
      {
         // Requested a set of the flag bits
         // Remove from clear list
         m_clearFlags.removeAll(flags);
         m_setFlags.addAll(flags);
      }
      else
      {
         // Requested a clearing of the flag bits
         m_clearFlags.addAll(flags);
         // Remove from set list
         m_setFlags.removeAll(flags);
      }
   }
      
   private Request m_request;
   private EnumSet<UpdateRequestAction> m_actionSet;
   
   private Object m_priorState;
   private EnumSet<RequestFlag> m_setFlags;
   private EnumSet<RequestFlag> m_clearFlags;
}

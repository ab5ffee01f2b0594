package oracle.as.scheduler.runtime;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;

import oracle.as.scheduler.runtime.Request.RequestItem;
import oracle.as.scheduler.util.Utils;

/**
 * Helper definitions describing which RequestItems are loaded for each kind
 * of request information, and the actions used when loading a request.
 */
public class RequestAux
{

    // Commonly used action sets
    public static final EnumSet<InfoAction> ActionSet_ExcludeDeleted = EnumSet.of(InfoAction.ExcludeDeleted);
    public static final EnumSet<InfoAction> ActionSet_LockExcludeDeleted = EnumSet.of(InfoAction.LockRequest, InfoAction.ExcludeDeleted);
    public static final EnumSet<InfoAction> ActionSet_ExcludeDeletedWithReadOnly = EnumSet.of(InfoAction.ExcludeDeleted, InfoAction.ReadOnlyConstraint);
    public static final EnumSet<InfoAction> ActionSet_WithReadOnly = EnumSet.of(InfoAction.ReadOnlyConstraint);
    
    
    /**
     * Enumeration of RequestInfo types
     */
    public enum RequestInfo
    {
        Minimal,
        Basic,
        SubmitValidation,

        DispatchRequest,
        PostExecution,

        BasicProcessRequest,
        ProcessRequest,

        UpdateSchedule,

        RequestContent,

        SpawnedRequest,
        RequestParam,
        HistoryDetail,
        RequestDetail,
        UnblockRequest,
        RequestDiagnosis,
        MinimalDetail,
        SparseDetail,
        BasicDetail,
        SystemProperties,
        RequestParameters,

        RefreshJobMeta,
        RefreshJobMetaInst,
        UpdateReqInternal,
        ExportDetails
    }

    /**
     * Enumeration of action flags or actions that are needed when loading a
     * request. When several actions of the same kind are in a set, the
     * get*Action methods pick one of them by a fixed priority.
     */
    public enum InfoAction
    {
        NoLock,
        LockNoTimeout,
        LockNoWait,
        LockWaitTimeout,
        LockSkipLocked,
        LockRequest,
        ForRequest,
        ForParentOf,
        ForAbsoluteParentOf,
        ForInstanceParentOf,
        ExcludeDeleted,
        IncludeDeleted,
        AnyIsolationGroup,
        ReadOnlyConstraint,
        SkipEcidPostFixup;

        /**
         * Get the 'for' action to use for the Action set. This includes:
         * ForRequest, ForAbsoluteParentOf, ForInstanceParentOf,
         * ForParentOf and the default if none of them is there.
         * @param actions The set of actions to search. This cannot be null.
         * @param defaultValue The default value to use if it is not present.
         * @return The matching action, otherwise the default value.
         */
        public static final InfoAction getForAction( EnumSet<InfoAction> actions, InfoAction defaultValue )
        {
            // The 'for' actions are checked in a fixed order: ForRequest, then
            // ForAbsoluteParentOf, then ForInstanceParentOf, then ForParentOf. A set holding both
            // ForParentOf and ForRequest yields ForRequest, so reordering these tests changes
            // which request a caller loads.
            InfoAction action = null;
            if( actions.contains( ForRequest ) )
            {
                action = ForRequest;
            }
            else if( actions.contains( ForAbsoluteParentOf ) )
            {
                action = ForAbsoluteParentOf;
            }
            else if( actions.contains( ForInstanceParentOf ) )
            {
                action = ForInstanceParentOf;
            }
            else if( actions.contains( ForParentOf ) )
            {
                action = ForParentOf;
            }
            else
            {
                action = defaultValue;
            }

            return action;
        }

        /**
         * Get the 'for' action to use for the Action set. This includes:
         * ForRequest, ForAbsoluteParentOf, ForInstanceParentOf,
         * ForParentOf or null if none of them is there.
         * @param actions The set of actions to search. This cannot be null.
         * @return The matching action, otherwise null.
         */
        public static final InfoAction getForAction( EnumSet<InfoAction> actions )
        {
            // Passing null as the default means an empty set, or a set with only non-'for' actions
            // such as ActionSet_ExcludeDeleted, returns null, and callers must handle that.
            return getForAction( actions, null );
        }

        /**
         * Get the 'lock' action to use for the Action set. This includes:
         * LockNoWait, LockWaitTimeout, LockNoTimeout, LockSkipLocked,
         * LockRequest, NoLock and the default if none of them is there.
         * @param actions The set of actions to search. This cannot be null.
         * @param defaultValue The default value to use if it is not present.
         * @return The matching action, otherwise the default value.
         */
        public static final InfoAction getLockAction( EnumSet<InfoAction> actions, InfoAction defaultValue )
        {
            // Lock priority runs from most to least specific: LockNoWait, LockWaitTimeout,
            // LockNoTimeout, LockSkipLocked, LockRequest, then NoLock. NoLock is tested last, so a
            // set holding both NoLock and any Lock* value still locks.
            // ActionSet_LockExcludeDeleted yields LockRequest.
            InfoAction action = null;
            if( actions.contains( LockNoWait ) )
            {
                action = LockNoWait;
            }
            else if( actions.contains( LockWaitTimeout ) )
            {
                action = LockWaitTimeout;
            }
            else if( actions.contains( LockNoTimeout ) )
            {
                action = LockNoTimeout;
            }
            else if( actions.contains( LockSkipLocked ) )
            {
                action = LockSkipLocked;
            }
            else if( actions.contains( LockRequest ) )
            {
                action = LockRequest;
            }
            else if( actions.contains( NoLock ) )
            {
                action = NoLock;
            }
            else
            {
                action = defaultValue;
            }

            return action;
        }

        /**
         * Get the 'lock' action to use for the Action set. This includes:
         * LockNoWait, LockWaitTimeout, LockNoTimeout, LockSkipLocked,
         * LockRequest, NoLock or null if none of them is there.
         * @param actions The set of actions to search. This cannot be null.
         * @return The matching action, otherwise null.
         */
        public static final InfoAction getLockAction( EnumSet<InfoAction> actions )
        {
            // Returns null for any set without a lock action, for example ActionSet_WithReadOnly.
            return getLockAction( actions, null );
        }

        /**
         * Get the 'deleted' action to use for the Action set. This includes:
         * ExcludeDeleted, IncludeDeleted and the default if none of them
         * is there.
         * @param actions The set of actions to search. This cannot be null.
         * @param defaultValue The default value to use if it is not present.
         * @return The matching action, otherwise the default value.
         */
        public static final InfoAction getDeletedAction( EnumSet<InfoAction> actions, InfoAction defaultValue )
        {
            InfoAction action = null;
            // ExcludeDeleted is tested first, so a set carrying both flags excludes deleted
            // requests.
            if( actions.contains( ExcludeDeleted ) )
            {
                action = ExcludeDeleted;
            }
            else if( actions.contains( IncludeDeleted ) )
            {
                action = IncludeDeleted;
            }
            else
            {
                action = defaultValue;
            }

            return action;
        }

        /**
         * Get the 'deleted' action to use for the Action set. This includes:
         * ExcludeDeleted, IncludeDeleted or null if none of them is there.
         * @param actions The set of actions to search. This cannot be null.
         * @return The matching action, otherwise null.
         */
        public static final InfoAction getDeletedAction( EnumSet<InfoAction> actions )
        {
            // Unlike the lock and 'for' variants, sets such as ActionSet_LockExcludeDeleted always
            // give a non-null result here, because they contain ExcludeDeleted.
            return getDeletedAction( actions, null );
        }

    }; // InfoAction


    ////////////////////////////////////////////////////////////////
    // Static Request items by info type
    ////////////////////////////////////////////////////////////////
    
    /**
     * Get the list of RequestItems for the specified RequestInfo
     * object.
     * @param reqInfo The RequestInfo to get the items for.
     * @return The list of items as an array
     */
    public static Request.RequestItem[] getRequestItemArray( RequestInfo reqInfo )
    {
        // The array is the one stored in the shared mapping, not a copy. Its order is the
        // resolution order: base items first, then the entry's own extras, then any co-required
        // items appended.
        return reqInfoItems().getItemsAsArray( reqInfo );
    }
    
    /**
     * Get the list of RequestItems for the specified RequestInfo
     * object.
     * @param reqInfo The RequestInfo to get the items for.
     * @return The list of items as an EnumSet. A copy will be made so that
     *         it does not corrupt the current info.
     */
    public static EnumSet<Request.RequestItem> getRequestItemSet( RequestInfo reqInfo )
    {
        // Returns null only for a RequestInfo that was never registered in initRequestInfoItems.
        // Every current value is registered, so a new RequestInfo constant also needs an add call
        // there.
        EnumSet<Request.RequestItem>  items = reqInfoItems().getItemsAsSet( reqInfo );
        if( null != items )
        {
            // The copy keeps callers that add or remove items from changing the shared set that
            // later lookups and hasRequestItem read.
            items = EnumSet.copyOf( items );
        }
        
        return items;
    }
    
    /**
     * Test whether the specified item is in the specified request info.
     * @param reqInfo The request info to test.
     * @param reqItem The request item being tested.
     * @return The true/false result.
     */
    public static boolean hasRequestItem( RequestInfo reqInfo, Request.RequestItem reqItem )
    {
        EnumSet<Request.RequestItem>  items = reqInfoItems().getItemsAsSet( reqInfo );
        // An unregistered RequestInfo reports no items instead of failing.
        if( null == items )
        {
            return false;
        }
        
        return items.contains( reqItem );
    }
    
    /**
     * The RequestInfoItems object used by the above static methods.
     */
    private static final RequestInfoItems s_reqInfoItems = initRequestInfoItems();
    /**
     * s_reqInfoItems is built once, during class initialization, and never rebuilt. All lookups
     * read the same maps, which are not changed after initializeMappings returns.
     */
    private static RequestInfoItems reqInfoItems() { return s_reqInfoItems; }
    
    /**
     * A helper class used to keep track of all of the RequestInfo to RequestItems 
     * mappings. A single instance is kept in s_reqInfoItems so that all
     * callers get the same mapping.
     */
    private static class RequestInfoItems
    {
        /**
         * This internal class is used to store the information about the one
         * RequestInfo request, in the map. The class will be completely internal.
         */
        private class Element
        {
            /**
             * Repeats the map key so initializeMappings can iterate values() alone.
             */
            RequestInfo m_reqInfo;
            /**
             * Null means the entry has no base and holds only its extra items. Base chains are
             * followed by getItems, so a chain that loops back on itself would recurse without
             * end.
             */
            RequestInfo m_baseInfo;
            Request.RequestItem[] m_extraItems;
            
            Element( RequestInfo reqInfo, RequestInfo baseInfo, Request.RequestItem[] extraItems )
            {
                m_reqInfo = reqInfo;
                m_baseInfo = baseInfo;
                m_extraItems = extraItems;
            }
        }
        
        /**
         * Holds the raw definitions; the two maps below hold the resolved results. Those are
         * filled only by initializeMappings and stay empty until it runs.
         */
        private EnumMap<RequestInfo, Element>                   m_mapElements      = new EnumMap<RequestInfo, Element>(RequestInfo.class);
        private EnumMap<RequestInfo, EnumSet<RequestItem>>      m_mapInfoItemSet   = new EnumMap<RequestInfo, EnumSet<RequestItem>>(RequestInfo.class);
        private EnumMap<RequestInfo, RequestItem[]>             m_mapInfoItemArray = new EnumMap<RequestInfo, RequestItem[]>(RequestInfo.class);
        
        /**
         * Get the Element for a specified RequestInfo object. Will return a null if not
         * described in the map.
         */
        private Element getElement( RequestInfo reqInfo )
        {
            return m_mapElements.get( reqInfo );
        }

        /**
         * Add a new item or replace an existing item.
         */
        void add( RequestInfo reqInfo, RequestInfo baseInfo, Request.RequestItem[] extraItems )
        {
            // A second add for the same RequestInfo replaces the first entirely. The base is
            // looked up only at resolution time, so entries may be added in any order relative to
            // their bases.
            m_mapElements.put( reqInfo, new Element( reqInfo, baseInfo, extraItems ) );
        }
        
        /**
         * Get the request items as a List. This may come from the base and any existing
         * items. This is used while building the map and is the ultimate source for the
         * sets and arrays.
         * @param reqInfo The request info to return the items for.
         * @return The list of RequestItem objects.
         */
        List<Request.RequestItem> getItems( RequestInfo reqInfo )
        {
            List<RequestItem> myList = new ArrayList<RequestItem>();
            
            // An entry that is missing, or a base that names an unregistered RequestInfo,
            // contributes nothing and does not raise an error.
            Element element = getElement( reqInfo );
            if( null != element )
            {
                // Add from any base item
                if( null != element.m_baseInfo )
                {
                    // Resolves the base recursively, so a chain is flattened fully. For example,
                    // PostExecution resolves through DispatchRequest, then Basic, then Minimal.
                    Utils.addNoDups( myList, getItems(element.m_baseInfo) );
                }
                
                // Add any extra items
                if( null != element.m_extraItems )
                {
                    Utils.addNoDups( myList, element.m_extraItems );
                }

                // Include any co-requirements
                if( myList.contains( RequestItem.RUNTIME_UPDATED_PARAMETERS ) && ! myList.contains(RequestItem.REQUEST_PARAMETERS) )
                {
                    myList.add( RequestItem.REQUEST_PARAMETERS );
                }

                // Include any co-requirements
                if( myList.contains( RequestItem.REQUEST_PARAMETERS ) && ! myList.contains(RequestItem.SYSTEM_PROPERTIES) )
                {
                    myList.add( RequestItem.SYSTEM_PROPERTIES );
                }
                
            }
            
            return myList;
        }
        
        /**
         * Initialize all the internal info items. This takes all of the entries and converts
         * each to a mapping of RequestItems for the specific types.
         */
        void initializeMappings()
        {
            // Clearing first makes repeated calls rebuild from the current definitions, so entries
            // that are no longer defined do not linger.
            m_mapInfoItemSet.clear();
            m_mapInfoItemArray.clear();
            
            // EnumMap iterates in RequestInfo declaration order. Each entry resolves its own base
            // chain, so iteration order does not affect the results.
            for( Element element: m_mapElements.values() )
            {
                RequestInfo reqInfo = element.m_reqInfo;
                // EnumSet.copyOf on an empty, non-EnumSet collection throws
                // IllegalArgumentException. Every entry must therefore resolve to at least one
                // item, which all current entries do.
                List<RequestItem> list = getItems(reqInfo);
                
                // Map to a set
                m_mapInfoItemSet.put( reqInfo, EnumSet.copyOf(list) );
                
                // Map to the array
                m_mapInfoItemArray.put( reqInfo, list.toArray( new RequestItem[list.size()] ) );
            }
        }
        
        /**
         * Get the items for the specified request info as a set. 
         */
        EnumSet<RequestItem> getItemsAsSet( RequestInfo reqInfo )
        {
            return m_mapInfoItemSet.get( reqInfo );
        }
        
        /**
         * Get the items for the specified request info as a array.
         */
        RequestItem[] getItemsAsArray( RequestInfo reqInfo )
        {
            return m_mapInfoItemArray.get( reqInfo );
        }
    };

    /**
     * Initialize the request info items used by the static methods of
     * this class.
     */
    static private RequestInfoItems initRequestInfoItems()
    {
        // Every add call must come before initializeMappings at the end of this method. Entries
        // added after it would not appear in the lookup maps.
        RequestInfoItems info = new RequestInfoItems();
        
        
        // Always minimal information that will be reproduced.
        info.add( RequestInfo.Minimal, null, new RequestItem[] {
            RequestItem.REQUEST_ID, RequestItem.PARENT_ID, 
            RequestItem.ABSOLUTE_PARENT_ID, RequestItem.INSTANCE_PARENT_ID,
            RequestItem.DELETED, RequestItem.REQUEST_TYPE, RequestItem.STATE,
            RequestItem.PROCESS_PHASE, RequestItem.EXEC_TYPE, RequestItem.STEP_ID,
            RequestItem.DEFINITION, RequestItem.ISOLATION_GROUP, RequestItem.PROCESS_GROUP,
            RequestItem.APPLICATION, 
            RequestItem.EXECUTION_ATTEMPT, 
            RequestItem.ENTERPRISE_ID,
            RequestItem.REQUEST_MODE,
            RequestItem.EXECUTION_MODE, 
            RequestItem.REQUEST_TRAITS,
            RequestItem.DMS_WRAPPED_CTX, RequestItem.DMS_ECID,
            RequestItem.FLOWID,
            RequestItem.STORE_VERSION });


        
        // Basic information (minimal plus the items that are always present
        // on a request).
        info.add( RequestInfo.Basic, RequestInfo.Minimal, new RequestItem[] {
                RequestItem.DEPLOYED_APPLICATION_NAME, RequestItem.SUBMITTING_APPLICATION,
                RequestItem.FLAGS, RequestItem.PRIORITY,
                RequestItem.ERROR_TYPE, RequestItem.CAUSE,
                RequestItem.ACTIVE_SUBREQ_CNT,
                RequestItem.MORE_STEPS, RequestItem.PROCESSOR,
                RequestItem.USER_NAME, RequestItem.USER_GUID,
                RequestItem.SUBMITTER, RequestItem.SUBMITTER_GUID,
                RequestItem.EXEC_REQUEST_HANDLE, RequestItem.REQUESTED_PROCESSOR,
                RequestItem.LAST_SCHEDULE_INSTANCE_ID, RequestItem.EXECUTING_INSTANCE,
                RequestItem.CAL_READY_TIME, RequestItem.RETRIES, RequestItem.RETRIED,
                RequestItem.SPECIALIZATION, 
                RequestItem.PROCESSING_VERSION,
                RequestItem.SUBMITTER_IDD } );
                
        
        // Extends Basic rather than Minimal, so submit validation sees all Basic items plus the
        // DMS and submitter tracing fields.
        info.add( RequestInfo.SubmitValidation, RequestInfo.Basic, new RequestItem[] {
            RequestItem.PARENT_EXEC_ATTEMPT, RequestItem.INSTANCE_PARENT_EXEC_ATTEMPT,
            RequestItem.PAUSED_COUNT,
            RequestItem.LAST_SUBREQUEST_SET, RequestItem.SUBREQUEST_SET,
            RequestItem.SUBMITTER_DMS_ECID, RequestItem.SUBMITTER_DMS_RID, RequestItem.SUBMITTER_FLOWID,
            RequestItem.DMS_RID, RequestItem.NAME
               } );
        


        // Used in dispatch to be able to know the basic information as well
        // as some dispatch time information.
        info.add( RequestInfo.DispatchRequest, RequestInfo.Basic, new RequestItem[] {
                RequestItem.EXECUTE_PAST, 
                RequestItem.SCHEDULE_MID, RequestItem.SCHEDULE_STATE, RequestItem.CAL_SCHEDULED, RequestItem.CAL_EXPIRATION,
                RequestItem.CAL_REQUESTED_START, RequestItem.CAL_REQUESTED_END,
                RequestItem.ASYNC_RESERVED_WORKSHIFT, RequestItem.ASYNC_RESERVED_WORKASSIGNMENT,
                RequestItem.SUBREQUEST_SET,
               } );
        
        
        // Adds WORK_ASSIGNMENT on top of the full DispatchRequest chain.
        info.add( RequestInfo.PostExecution, RequestInfo.DispatchRequest, new RequestItem [] {
          RequestItem.WORK_ASSIGNMENT, 
        } );
        

        // The basic set of information for the process io.  It does not
        // include the actual parameters.
        info.add( RequestInfo.BasicProcessRequest, RequestInfo.Basic, new RequestItem[] {
                RequestItem.CAL_EXPIRATION,
                RequestItem.EXECUTION_START_MILLIS, RequestItem.EXECUTION_END_MILLIS,
                RequestItem.PAUSED_STATE, RequestItem.EXEC_PAUSED_STATE,
                RequestItem.EXEC_PAUSED, RequestItem.EXEC_RESUMED, RequestItem.EXEC_STAGE_STATE,
                RequestItem.WORK_ASSIGNMENT, RequestItem.WORK_SHIFT,
                RequestItem.ASYNC_RESERVED_WORKSHIFT, RequestItem.ASYNC_RESERVED_WORKASSIGNMENT,
                RequestItem.CAL_PROCESS_START, RequestItem.CAL_PROCESS_END,
                RequestItem.SYSTEM_PROPERTIES,
               } );
        
        
        // The list of items used in process io, including the request
        // parameters.
        info.add( RequestInfo.ProcessRequest, RequestInfo.BasicProcessRequest, new RequestItem[] {
                RequestItem.REQUEST_PARAMETERS
        } );
        
        
        // Unblocking needs BLOCKED_INCOMPAT_MID on top of Basic.
        info.add( RequestInfo.UnblockRequest, RequestInfo.Basic, new RequestItem[] {
                RequestItem.BLOCKED_INCOMPAT_MID
        } );
        
        // Spawned requests carry process identifiers on top of Basic.
        info.add( RequestInfo.SpawnedRequest, RequestInfo.Basic, new RequestItem[] {
                RequestItem.SPAWN_EXEC_PROCESS_ID, RequestItem.SPAWN_PROCESS_GROUP_ID
        } );
        

        // Used in updating schedule for the request (updating calendar, etc. 
        // for a request).
        info.add( RequestInfo.UpdateSchedule, RequestInfo.DispatchRequest, new RequestItem[] {
                RequestItem.SYSTEM_PROPERTIES
        } );
        
        // Based on Minimal rather than Basic. SYSTEM_PROPERTIES is added by the co-requirement
        // rule in getItems, not by this entry.
        info.add(RequestInfo.RequestContent, RequestInfo.Minimal, new RequestItem[] {
                RequestItem.REQUEST_PARAMETERS
        } );
        
        // Adds work assignment, work shift and SQL_DBJOBNAME on top of Basic.
        info.add(RequestInfo.RequestDiagnosis, RequestInfo.Basic, new RequestItem[] {
                RequestItem.WORK_ASSIGNMENT, 
                RequestItem.WORK_SHIFT,
                RequestItem.SQL_DBJOBNAME
        } );
        // SYSTEM_PROPERTIES is listed explicitly here, although the co-requirement rule would add
        // it anyway.
        info.add(RequestInfo.RequestParam, RequestInfo.Basic, new RequestItem[] {
                RequestItem.SYSTEM_PROPERTIES,
                RequestItem.REQUEST_PARAMETERS
        } );
        
        // HistoryDetail is the base of RequestDetail, so any item added here also appears in
        // RequestDetail.
        info.add(RequestInfo.HistoryDetail, RequestInfo.Basic, new RequestItem[] {
                RequestItem.NAME,
                RequestItem.REQUEST_CATEGORY, RequestItem.JOB_TYPE,
                RequestItem.SCHEDULE_MID, RequestItem.ADHOC_SCHEDULE_DOC,
                RequestItem.CAL_EXPIRATION, RequestItem.CAL_SUBMISSION, 
                RequestItem.CAL_REQUESTED_START, RequestItem.CAL_REQUESTED_END,
                RequestItem.CAL_SCHEDULED, RequestItem.CAL_PROCESS_START, RequestItem.CAL_PROCESS_END, RequestItem.CAL_COMPLETED_TIME,
                RequestItem.DISPATCHER, RequestItem.WORK_ASSIGNMENT, RequestItem.WORK_SHIFT,
                RequestItem.EXECUTE_PAST,
                RequestItem.ERROR_WARNING_MESSAGE, RequestItem.ERROR_WARNING_TIME, RequestItem.ERROR_WARNING_DETAIL,
                RequestItem.SPAWN_EXEC_PROCESS_ID, RequestItem.SPAWN_PROCESS_GROUP_ID,
                RequestItem.PARENT_EXEC_ATTEMPT, RequestItem.INSTANCE_PARENT_EXEC_ATTEMPT,
                RequestItem.PAUSED_COUNT, RequestItem.LAST_SUBREQUEST_SET, RequestItem.SUBREQUEST_SET,
                RequestItem.PREPROCESS_STATUS, RequestItem.PREPROCESS_MESSAGE, RequestItem.POSTPROCESS_STATUS, RequestItem.POSTPROCESS_MESSAGE,
                RequestItem.EXECUTABLE_STATUS,
                RequestItem.PREVIOUS_PROCESSPHASE, RequestItem.PREVIOUS_STATE, RequestItem.CAL_STATE_CHANGE_TIME,
                RequestItem.SYSTEM_PROPERTIES,

                RequestItem.SUBMITTER_DMS_ECID, RequestItem.SUBMITTER_DMS_RID, RequestItem.SUBMITTER_FLOWID, RequestItem.DMS_RID
        } );
        // The detailed request history including the req parameters.
        info.add(RequestInfo.RequestDetail, RequestInfo.HistoryDetail, new RequestItem[] {
                RequestItem.REQUEST_PARAMETERS,
        } );
        
        // Minimal + product 
        info.add( RequestInfo.MinimalDetail, RequestInfo.Minimal, new RequestItem[] {
                RequestItem.PRODUCT
        } );
                
        // Sparse request information where only sparse history information will be
        // returned with the request
        info.add(RequestInfo.SparseDetail, RequestInfo.MinimalDetail, new RequestItem[] {
                RequestItem.DEPLOYED_APPLICATION_NAME,
                RequestItem.FLAGS, RequestItem.PRIORITY,
                RequestItem.ERROR_TYPE, RequestItem.CAUSE,
                RequestItem.MORE_STEPS, RequestItem.PROCESSOR,
                RequestItem.USER_NAME, RequestItem.USER_GUID,
                RequestItem.SUBMITTER, RequestItem.SUBMITTER_GUID,
                RequestItem.REQUESTED_PROCESSOR,
                RequestItem.LAST_SCHEDULE_INSTANCE_ID, RequestItem.EXECUTING_INSTANCE,
                RequestItem.CAL_READY_TIME, RequestItem.RETRIES, RequestItem.RETRIED,
                RequestItem.NAME, RequestItem.REQUEST_CATEGORY, RequestItem.JOB_TYPE,
                RequestItem.CAL_SUBMISSION, 
                RequestItem.CAL_SCHEDULED, 
                RequestItem.CAL_PROCESS_START, RequestItem.CAL_PROCESS_END,
                RequestItem.CAL_COMPLETED_TIME,
                RequestItem.EXECUTE_PAST,
                RequestItem.PARENT_EXEC_ATTEMPT, RequestItem.INSTANCE_PARENT_EXEC_ATTEMPT,
                RequestItem.PAUSED_COUNT, RequestItem.LAST_SUBREQUEST_SET, RequestItem.SUBREQUEST_SET,
                RequestItem.EXECUTABLE_STATUS,
                RequestItem.PREVIOUS_PROCESSPHASE, RequestItem.PREVIOUS_STATE, RequestItem.CAL_STATE_CHANGE_TIME,
                RequestItem.SUBMITTER_DMS_RID, RequestItem.SUBMITTER_DMS_ECID, RequestItem.SUBMITTER_FLOWID,
                RequestItem.DMS_RID
        } );
        // Basic request information where only basic history information will be
        // returned with the request
        info.add(RequestInfo.BasicDetail, RequestInfo.SparseDetail, new RequestItem[] {
                RequestItem.DISPATCHER, RequestItem.WORK_ASSIGNMENT, RequestItem.WORK_SHIFT,
                RequestItem.CAL_REQUESTED_START, RequestItem.CAL_REQUESTED_END, RequestItem.CAL_EXPIRATION,
                RequestItem.ERROR_WARNING_MESSAGE, RequestItem.ERROR_WARNING_TIME, RequestItem.ERROR_WARNING_DETAIL,
                RequestItem.PREPROCESS_STATUS, RequestItem.PREPROCESS_MESSAGE, RequestItem.POSTPROCESS_STATUS, RequestItem.POSTPROCESS_MESSAGE,
                
                
        } );

        // Basic system properties
        info.add( RequestInfo.SystemProperties, null, new RequestItem[] {
                RequestItem.REQUEST_ID,
                RequestItem.SYSTEM_PROPERTIES
        } );
        
        // Basic request parameters
        info.add( RequestInfo.RequestParameters, null, new RequestItem[] {
                RequestItem.REQUEST_ID,
                RequestItem.REQUEST_PARAMETERS
        } );
        
        // Update the JOB metadata for a running/pending request
        // In addition to the basic information, add the following to the list:
        //   SUBMISSION_PARAMETERS - Needed in updating the settings. What 
        //        is currently there may not have values set for all the
        //        parameters that are being set.
        //   RUNTIME_UPDATED_PARAMETERS - Basic information updated during execution
        info.add( RequestInfo.RefreshJobMeta, RequestInfo.Basic, new RequestItem[] {
                RequestItem.SUBMISSION_PARAMETERS, 
                RequestItem.RUNTIME_UPDATED_PARAMETERS, // may be the dominant parameter set, when it exists
                RequestItem.SYSTEM_PROPERTIES,          // update-schedule system properties
                RequestItem.REQUEST_PARAMETERS,
                RequestItem.BLOCKED_INCOMPAT_MID        // obtain the incompatible requests if any
        } );
        
        // Update the INSTANCE metadata for a running/pending request
        info.add( RequestInfo.RefreshJobMetaInst, RequestInfo.Basic, new RequestItem[] {
                RequestItem.SYSTEM_PROPERTIES,          // update-schedule system properties
                RequestItem.REQUEST_PARAMETERS,
                RequestItem.BLOCKED_INCOMPAT_MID        // obtain the incompatible requests if any
        } );
        
        // Update reqInternal
        info.add( RequestInfo.UpdateReqInternal, RequestInfo.Basic, new RequestItem[] {
                RequestItem.SYSTEM_PROPERTIES,
                RequestItem.REQUEST_CATEGORY
        } );

        // Exporting request details
        info.add( RequestInfo.ExportDetails, null, new RequestItem[] {
                RequestItem.REQUEST_ID, RequestItem.PARENT_ID, RequestItem.ABSOLUTE_PARENT_ID,
                RequestItem.NAME, RequestItem.DEFINITION, RequestItem.APPLICATION,
                RequestItem.STATE, RequestItem.CAL_SCHEDULED, RequestItem.CAL_SUBMISSION, RequestItem.CAL_COMPLETED_TIME,
                RequestItem.CAL_PROCESS_START, RequestItem.CAL_PROCESS_END,
                RequestItem.RETRIED, RequestItem.JOB_TYPE, RequestItem.SUBMITTER, RequestItem.EXEC_TYPE
        } );
        
        
        // Do all initialization setup.
        info.initializeMappings();
        
        return info;
    };
    
    
    /**
     * RequestDetailType is the type of detailed request. It indicates what
     * data is wanted with a specific request.
     */
    public enum RequestDetailType
    {
        /**
         * The comments on each constant state which detail level it selects.
         */
        SparseRequest,              // Sparse history detail
        BasicRequest,               // Basic history detail
        RequestParameters,
        SystemParameters,
        JobMonitorParameters,
    }

}

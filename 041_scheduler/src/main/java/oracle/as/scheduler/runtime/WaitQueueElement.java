package oracle.as.scheduler.runtime;

import java.util.Calendar;

import oracle.as.scheduler.RequestType;
import oracle.as.scheduler.State;
import oracle.as.scheduler.core.TimeManager;
import oracle.as.scheduler.runtime.Request.RequestItem;
import oracle.as.scheduler.util.Utils;

/**
 * <p>
 * Represents an element waiting in the logical wait queue or
 * in the wait queue of the RequestProcessor.
 * </p>
 */
public class WaitQueueElement
{
    /**
     * types of delay that exist
     */
    public static enum WaitType
    {
        /**
         * Unknown maps to -1 but valueOf never returns it; -1 and any other value outside 0..3
         * throws.
         */
        Unknown(-1),
        Normal(0),               // exists only in logical queue
        PreProcessDelay(1),
        PostProcessDelay(2),
        RetryDelay(3);
        
        /**
         * ctor
         * @param value
         */
        private WaitType(int value)
        {
            m_value = value;
        }
        
        /**
         * get internal int value
         * @return int value
         */
        public int value()
        {
            return m_value;
        }
        
        /**
         * Convert internal int value into WaitType
         * @param value internal value to convert
         * @return WaitType
         */
        public static WaitType valueOf(final int value)
        {
            // These cases must follow the numbers passed to the constants; a new WaitType needs a
            // case here too or valueOf will reject its value.
            switch(value)
            {
            case  0: return Normal;
            case  1: return PreProcessDelay;
            case  2: return PostProcessDelay;
            case  3: return RetryDelay;
            default:
                throw new IllegalArgumentException("Unknown type: " + value);
            }
        }
        
        /**
         * storage for internal value
         */
        private int m_value;
    }    
    
    /**
     * WaitQueueElement constructor
     */
    public WaitQueueElement(
            final WaitType type,
            final long rqstId,
            final String definition,
            final String stepId,
            final long parentId,
            final long absParentId,
            final RequestType reqType,
            final Calendar executionTime,
            final Calendar requestEndTime,
            final int priority,
            final Calendar expirationTime,
            final boolean onHold,
            final boolean isDeferred,
            final String application,
            final String isolationGroup,
            final String processGroup,
            final Integer storeVersion,
            final Integer minVersion )
    {
        m_waitType = type;
        m_requestId = rqstId;
        m_definition = definition;
        m_stepId = stepId;
        m_parentId = parentId;
        m_absoluteParentId = absParentId;
        m_requestType = reqType;
        m_application = application;
        m_isolationGroup = isolationGroup;
        m_processGroup = processGroup;
        m_priority = priority;
        m_onHold = onHold;
        m_isDeferred = isDeferred;
        // The execution time is required; a null executionTime throws NullPointerException here.
        m_executionTime = executionTime.getTimeInMillis();
        // A missing end time is kept as 0, which getRequestEndTime reads back as null.
        if (requestEndTime != null) {
            m_rqstEndTime = requestEndTime.getTimeInMillis();
        }
        // A missing expiration is kept as 0, so an expiration at the epoch cannot be told apart
        // from none.
        if (expirationTime != null) {
            m_expirationTime = expirationTime.getTimeInMillis();
        }
        m_storeVersion = storeVersion;
        m_minVersion = minVersion;
    }    
    
    /**
     * Get WaitType
     */
    public WaitType getWaitType()
    {
        return m_waitType;
    }

    /**
     * Get Request Id of request corresponding to this element
     */
    public long getRequestId()
    {
        return m_requestId;
    }
    
    /**
     * Get definition of request corresponding to this element
     */
    public String getDefinition()
    {
        return m_definition;
    }
    
    /**
     * Get Application for this element
     */
    public String getApplication()
    {
        return m_application;
    }

    /**
     * Get Isolation group for this element
     */
    public String getIsolationGroup()
    {
        return m_isolationGroup;
    }
    
    /**
     * Get Process group for this element
     */
    public String getProcessGroup()
    {
        return m_processGroup;
    }

    /**
     * Get Step id for this element
     */
    public String getStepId()
    {
        return m_stepId;
    }
    
    /**
     * Get parent id of request corresponding to this element
     */
    public long getParentId()
    {
        return m_parentId;
    }
    
    /**
     * Get absolute parent (top-level parent) id of request
     * corresponding to this element
     */
    public long getAbsoluteParentId()
    {
        return m_absoluteParentId;
    }
    
    /**
     * get Request type
     */
    public RequestType getRequestType()
    {
        return m_requestType;
    }

    /**
     * Get execution time for the request corresponding to this element.
     */
    public Calendar getExecutionTime()
    {
        // A new Calendar is built on every call, so callers may change the result without
        // affecting this element.
        Calendar cal = TimeManager.getCurrentLocalTimeAsCalendar();
        cal.setTimeInMillis(m_executionTime);
        return cal;
    }
    
    /**
     * Get requested end time for the request corresponding to this element.
     */
    public Calendar getRequestEndTime()
    {
        Calendar cal = null;
        // 0 means no requested end time was given.
        if (m_rqstEndTime != 0) {
            cal = TimeManager.getCurrentLocalTimeAsCalendar();
            cal.setTimeInMillis(m_rqstEndTime);
        }
        return cal;
    }
    
    /**
     * Get Priority of request corresponding to this element
     */
    public int getPriority()
    {
        return m_priority;
    }
    
    /**
     * Get expiration time for the request corresponding to this element.
     * <p>
     * Notes: A waitQueue element for a PRE_PROCESS or POST_PROCESS delay does
     * not specify an Expiration time.
     * </p>
     * @return Calendar
     *          if m_expirationTime is not specified, null is returned.
     */
    public Calendar getExpirationTime()
    {
        Calendar cal = null;
        // 0 means no expiration was given.
        if (m_expirationTime != 0) {
            cal = TimeManager.getCurrentLocalTimeAsCalendar();
            cal.setTimeInMillis(m_expirationTime);
        }
        return cal;
    }
    
    /**
     * Test if request corresponding to this element is on hold. Only valid
     * if wait type is Normal.
     * @return Return true if corresponding request on hold.
     */
    public boolean onHold()
    {
        return m_onHold;
    }
    
    /**
     * Test if request corresponding to this element is deferred. Only
     * valid if wait type is Normal.
     * @return Return true if corresponding request is deferred.
     */
    public boolean isDeferred()
    {
        return m_isDeferred;
    }
    
    public Integer getStoreVersion()
    {
        return m_storeVersion;
    }
    
    public Integer getMinVersion()
    {
        return m_minVersion;
    }
    
    /**
     * Build a string suitable for trace messages
     */
    public String getTraceString()
    {
        StringBuilder sb = new StringBuilder(300);
        sb.append(Utils.objectNameRef(this));
        sb.append("[");
        sb.append("waitType=").append(getWaitType());
        sb.append("; request=").append(Utils.reqIdStr(getRequestId()));
        sb.append("; reqType=").append(getRequestType());
        sb.append("; parentId=").append(Utils.reqIdStr(getParentId()));
        sb.append("; absParentId=").append(Utils.reqIdStr(getAbsoluteParentId()));
        sb.append("; stepId=").append(getStepId());
        sb.append("; app=").append(getApplication());
        sb.append("; onHold=").append(onHold());
        sb.append("; deferred=").append(isDeferred());
        sb.append("; priority=").append(getPriority());
        sb.append("; isolationGroup=").append(getIsolationGroup());
        sb.append("; processGroup=").append(getProcessGroup());
        Calendar cal = getExecutionTime();
        // getExecutionTime never returns null, so this branch always prints the time.
        sb.append("; execTime="); sb.append((null==cal)?"null":cal.getTime().toString());
        cal = getExpirationTime();
        sb.append("; expireTime="); sb.append((null==cal)?"null":cal.getTime().toString());
        sb.append("; storeVersion").append(getStoreVersion());
        sb.append("; minVersion").append(getMinVersion());
        sb.append("]");
        return sb.toString();
    }
    
    /**
     * Factory method to create a {@code WaitQueueElement} based on
     * the given {@code Request} and {@code isDeferred} indicator
     * @param request the {@code Request} instance to use for creation 
     *        of the {@code WaitQueueElement}.
     * @param isDeferred indicates if the corresponding request is 
     *        considered deferred or not.
     * @return the created {@code WaitQueueElement} instance.
     */
    public static WaitQueueElement createNormalElement(Request request, boolean isDeferred) {
        final RequestType reqType = request.getRequestType();
        // A normal element needs both the scheduled and expiration times, since they become its
        // execution and expiration times.
        if (!(request.contains(RequestItem.CAL_SCHEDULED) &&
              request.contains(RequestItem.CAL_EXPIRATION))) {
            throw new IllegalArgumentException();
        }
        // Recurring child requests must use createNormalElementForScheduleInstance, which also
        // carries the requested end time.
        if (reqType == RequestType.RECUR_CHILD ||
            reqType == RequestType.JOBSET_RECUR_CHILD) {
            throw new IllegalArgumentException();
        }
        // Only the HOLD state counts as on hold; every other state gives false.
        final boolean onHold = request.getState() == State.HOLD;
        return _createElement(WaitType.Normal, request,
                              request.getScheduledTime(),
                              request.getExpirationTime(),
                              onHold, isDeferred);
    }

    public static WaitQueueElement createNormalElementForScheduleInstance(Request request, boolean isDeferred) {
        final RequestType reqType = request.getRequestType();
        // A schedule instance also needs CAL_REQUESTED_END, which is passed through as the
        // element's end time.
        if (!(request.contains(RequestItem.CAL_SCHEDULED) &&
              request.contains(RequestItem.CAL_EXPIRATION) &&
              request.contains(RequestItem.CAL_REQUESTED_END))) {
            throw new IllegalArgumentException();
        }
        // This is the reverse of createNormalElement: only RECUR_CHILD and JOBSET_RECUR_CHILD are
        // accepted.
        if (reqType != RequestType.RECUR_CHILD &&
            reqType != RequestType.JOBSET_RECUR_CHILD) {
            throw new IllegalArgumentException();
        }
        final boolean onHold = request.getState() == State.HOLD;
        return _createElement(WaitType.Normal, request,
                request.getScheduledTime(),
                request.getExpirationTime(),
                onHold, isDeferred,
                request.getRequestedEnd());
    }

    /**
     * Factory method to create a pre-process delay {@code WaitQueueElement}.
     * @param request the corresponding {@code Request} instance.
     * @param executionTime the time at which the corresponding pre-process
     *        delay expires.
     * @return the created {@code WaitQueueElement} instance.
     */
    public static WaitQueueElement createPreProcessDelayElement(Request request,
                                                                Calendar executionTime) {
        // Delay elements have no expiration and are never on hold or deferred, so
        // getExpirationTime returns null for them.
        return _createElement(WaitType.PreProcessDelay, request,
                              executionTime, null, false, false);
    }

    /**
     * Factory method to create a post-process delay {@code WaitQueueElement}.
     * @param request the corresponding {@code Request} instance.
     * @param executionTime the time at which the corresponding post-process
     *        delay expires.
     * @return the created {@code WaitQueueElement} instance.
     */
    public static WaitQueueElement createPostProcessDelayElement(Request request,
                                                                 Calendar executionTime) {
        return _createElement(WaitType.PostProcessDelay, request,
                              executionTime, null, false, false);
    }

    /**
     * Factory method to create a retry delay {@code WaitQueueElement}.
     * @param request the corresponding {@code Request} instance.
     * @return the created {@code WaitQueueElement} instance.
     */
    public static WaitQueueElement createRetryDelayElement(Request request) {
        // A retry waits until the request's scheduled time and keeps its expiration, so both must
        // be present.
        if (!(request.contains(RequestItem.CAL_SCHEDULED) &&
              request.contains(RequestItem.CAL_EXPIRATION))) {
            throw new IllegalArgumentException();
        }
        return _createElement(WaitType.RetryDelay, request,
                request.getScheduledTime(),
                request.getExpirationTime(),
                false, false);
    }

    /**
     * Creates an element from the given request without a requested end time.
     */
    private static WaitQueueElement _createElement(final WaitType waitType,
                                                   final Request request,
                                                   final Calendar executionTime,
                                                   final Calendar expireTime,
                                                   final boolean onHold,
                                                   final boolean isDeferred) {
        // A null end time is stored as 0, meaning no requested end.
        return _createElement(waitType, request, executionTime, expireTime,
                onHold, isDeferred, null);
    }
    private static WaitQueueElement _createElement(final WaitType waitType,
                                                   final Request request,
                                                   final Calendar executionTime,
                                                   final Calendar expireTime,
                                                   final boolean onHold,
                                                   final boolean isDeferred,
                                                   final Calendar reqEndTime) {
        final WaitQueueElement element =
                new WaitQueueElement(waitType, request.getRequestId(),
                                     request.getDefinition(),
                                     request.getStepID(),
                                     request.getParentId(),
                                     request.getAbsoluteParentId(),
                                     request.getRequestType(),
                                     executionTime,
                                     reqEndTime,
                                     request.getPriority(),
                                     expireTime,
                                     onHold, isDeferred,
                                     request.getApplication(),
                                     request.getIsolationGroup(),
                                     request.getProcessGroup(),
                                     null, // storeVersion
                                     null /* minVersion */);
        return element;
    }
    
    private WaitType m_waitType;
    private long m_requestId;
    private String m_definition;
    private String m_stepId;
    private long m_parentId;
    private long m_absoluteParentId;
    private RequestType m_requestType;
    
    private long m_executionTime;
    private long m_rqstEndTime = 0L;
    private int m_priority;
    private long m_expirationTime = 0L;
    private boolean m_onHold;
    private boolean m_isDeferred;
    private String m_application = null;
    private String m_isolationGroup = null;
    private String m_processGroup = null;
    private Integer m_storeVersion = null;
    private Integer m_minVersion = null;
}

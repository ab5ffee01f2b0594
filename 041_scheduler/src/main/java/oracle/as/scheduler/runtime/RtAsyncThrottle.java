package oracle.as.scheduler.runtime;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.management.AsyncThrottle;

/**
 * Runtime asynchronous throttle for a work assignment and workshift, with
 * checks whether the throttle limits have been reached.
 */

public class RtAsyncThrottle extends AsyncThrottle {
    
    /**
     * Constructs an RtAsyncThrottle with the given limits.
     * 
     * @param workAssignmentId MetadataObjectId for the work assignment definition
     * @param workshiftId MetadataObjectId for the workshift
     * @param plsqlLimit top limit for plsql procedures
     * @param asyncJavaLimit top limit for async java jobs
     */
    public RtAsyncThrottle(MetadataObjectId workAssignmentId, MetadataObjectId workshiftId, 
                           int plsqlLimit, int asyncJavaLimit ) {
        super(workAssignmentId, workshiftId, plsqlLimit, asyncJavaLimit);
    }
    
    /**
     * Constructs an RtAsyncThrottle with only the work assignment and workshift ids;
     * no information is given about the size of the throttle.
     *
     * @param workAssignmentId MetadataObjectId for the work assignment definition
     * @param workshiftId MetadataObjectId for the workshift
     */
    public RtAsyncThrottle(MetadataObjectId workAssignmentId, MetadataObjectId workshiftId) {
        super(workAssignmentId, workshiftId);
    }
   
    
    /**
     * Constructs an RtAsyncThrottle with the given limits and allocations.
     * 
     * @param workAssignmentId MetadataObjectId for the work assignment definition
     * @param workshiftId MetadataObjectId for the workshift
     * @param plsqlLimit top limit for plsql procedures
     * @param asyncJavaLimit top limit for async java jobs
     * @param plsqlAlloc number of resources allocated for plsql  procedures
     * @param asyncJavaAlloc number of resources allocated to ayncjava jobs
     */
    
    public RtAsyncThrottle(MetadataObjectId workAssignmentId, MetadataObjectId workshiftId, 
                           int plsqlLimit, int asyncJavaLimit, int plsqlAlloc, int asyncJavaAlloc ) {
        super(workAssignmentId, workshiftId, plsqlLimit, asyncJavaLimit, plsqlAlloc, asyncJavaAlloc);
    }

    /**
     * Whether the PlSqlProc allocation meets or exceeds the limit for number of procs,
     * hence, whether additional procs should be throttled. A negative limit means
     * no throttling.
     * @return true if additional plsql procedures should be throttled
     */
    public boolean doThrottlePlSql() {
        boolean doThrottle = false;
        
        if (this.m_plsqlLimit >= 0 && this.m_plsqlAlloc >= this.m_plsqlLimit)
            doThrottle = true;
        
        return doThrottle;
    }
    
    /**
     * Same rule as doThrottlePlSql, applied to the async Java limit and allocation.
     */
    public boolean doThrottleAsyncJava() {
        boolean doThrottle = false;
        
        if (this.m_asyncJavaLimit >= 0 && this.m_asyncJavaAlloc >= this.m_asyncJavaLimit)
            doThrottle = true;
        
        return doThrottle;
    }
    

}

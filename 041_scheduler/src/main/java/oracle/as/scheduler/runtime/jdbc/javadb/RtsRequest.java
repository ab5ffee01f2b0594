package oracle.as.scheduler.runtime.jdbc.javadb;

import java.util.EnumSet;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.runtime.Request;
import oracle.as.scheduler.runtime.RequestAux;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsRequest extends oracle.as.scheduler.runtime.jdbc.RtsRequest
{
    private final static String TRC_CLASS_NAME =
        RtsRequest.class.getName();

    RtsRequest(RtsHelper rtsHelper) {
        super(rtsHelper);
    }
	
    /**
     * Add a "requestid = ?" where condition for the request that will be 
     * locked.  If this is a lock action for a parent request type, 
     * get the requestid of the parent and apply the where condition to 
     * that requestid.  Actions that are not SQL lock actions are handled 
     * by the super class.
     * 
     * @see oracle.as.scheduler.runtime.jdbc.RtsRequest#addRequestEqualsClause
     */
    @Override
	protected
    boolean addRequestEqualsClause(RuntimeServiceHandle rsh,
                                   SqlStmtInfo sqlInfo,
                                   EnumSet<RequestAux.InfoAction> actions, long requestId)
               throws RequestNotFoundException, RuntimeServiceException {
		
		boolean addedClause = false;
        
        // A null action means no ForRequest-style action was requested; the method then adds
        // nothing and returns false.
        RequestAux.InfoAction action = 
                 RequestAux.InfoAction.getForAction(actions, RequestAux.InfoAction.ForRequest);
        if (null != action) {
            // Only SQL lock actions are handled here; all other actions use the parent logic.
            if (!oracle.as.scheduler.runtime.jdbc.RtsUtil.isSqlLockAction(actions)) {
                return super.addRequestEqualsClause(rsh, sqlInfo,
                                                    actions, requestId);
            }

            long targetId = -1;
            
            Request rtsRequest = null;
            switch (action) {
	            case ForParentOf: 
	                // Looks up the request to find its parent id; the lock clause then targets the
	                // parent row, not requestId.
	                rtsRequest = getIdsForRequest(rsh, requestId);
	                targetId = rtsRequest.getParentId();
	                break;
                
	            case ForAbsoluteParentOf:
	                rtsRequest = getIdsForRequest(rsh, requestId);
	                targetId = rtsRequest.getAbsoluteParentId();
	                break;
	            
	            case ForInstanceParentOf:
	                rtsRequest = getIdsForRequest(rsh, requestId);
	                targetId = rtsRequest.getInstanceParentId();
	                break;
                // Any other action locks the given request itself.
                default:
                	targetId = requestId;
                	break;
            }
            
            // Appends only the condition; the caller supplies the WHERE or AND around it.
            sqlInfo.getSqlBuffer().append("(requestid = ?)");
            sqlInfo.getSqlBindList().addLong(targetId);
            addedClause = true;
            
		} //end-if non-null action

		return addedClause;
	}
}

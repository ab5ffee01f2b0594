/*
 * Runs authorization checks and builds denial messages for scheduler runtime operations. Metadata
 * checks wrap one object id, or the job ids of all steps of a job set, in a MetadataPermission and
 * ask the SecurityExecutor obtained from the handle. On denial they throw
 * RuntimeServiceAccessControlException naming the user and the denied ids. Request data checks
 * first confirm that the request row exists, merge the requested actions into one privilege, and
 * then try each data security executor until one grants it. Role checks switch to an executor for
 * the request's logical application and test the resulting subject against enterprise, application
 * and authenticated roles.
 */
package oracle.as.scheduler.security.internal;

import java.security.AccessController;
import java.security.Permission;
import java.security.Principal;
import java.security.PrivilegedAction;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.as.scheduler.JobSet;
import oracle.as.scheduler.JobSetStep;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataServiceException;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeService;
import oracle.as.scheduler.RuntimeServiceAccessControlException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssThreadContext;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.EssConfigFacade;
import oracle.as.scheduler.runtime.Factory;
import oracle.as.scheduler.runtime.RtUtil;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContext;
import oracle.as.scheduler.runtime.helper.RuntimeServiceContextFactory;
import oracle.as.scheduler.runtime.jdbc.RequestHistoryDataSecurityContext;
import oracle.as.scheduler.runtime.jdbc.RequestHistoryDataSecurityPrivilege;
import oracle.as.scheduler.runtime.jdbc.RtsUtil;
import oracle.as.scheduler.security.MetadataPermission;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;
import oracle.as.scheduler.util.applcore.ApplSessionWrapper;
import oracle.security.jps.internal.api.runtime.AppSecurityContext;
import oracle.security.jps.principals.JpsPrincipalType;
import oracle.security.jps.util.SubjectUtil;

public class SecurityHelper {
    static final String S_FEATURE_NAME = "security";
    /**
     * When the executor's user name equals this constant, the AdjustmentCondition in
     * checkMetadataPermission reports true, and adjustPermissionCheckResult receives that
     * alongside the raw check result.
     */
    public static final String S_USER_ABLE_TO_SUBMIT_NOT_ABLE_TO_RUN = "testbug8811248";
    
    private static SecurityHelper m_helper;
    private EssMessages essMessages = EssMessages.getInstance();
    private EssTracer m_tracer = EssTracer.getTracer(this.getClass());
    
    private SecurityHelper() {
    }

    /**
     * The instance is created on the first call and reused afterwards; since the constructor is
     * private, this is the only way to obtain one.
     */
    public static SecurityHelper getInstance() {
        if (m_helper==null) {
            m_helper = new SecurityHelper();
        }
        return m_helper;
    }

    /**
     * Package-private variant used by checkJobSetMetadataPermission, where jobSetId carries the
     * job set's display name and jobSetStr the comma-separated "step:id" list of denied steps.
     */
    String createExceptionMessage(SecurityExecutor executor, 
                                  String operationName,
                                  String jobSetId, 
                                  String jobSetStr) {
        String username = executor.getSubjectHolder().getUserName();
        
        return essMessages.exmSecOperationDeniedFailed(username, operationName, jobSetId, jobSetStr);
    }       
    
    public String createExceptionMessage(SecurityExecutor executor, String operationName) {
        String username = executor.getSubjectHolder().getUserName();
        return essMessages.exmSecOperationDeniedFailed(username, operationName);
    }
    
    /**
     * Request ids are joined with commas, so ids 5 and 7 appear as "5,7" in the message.
     */
    public String createExceptionMessage(SecurityExecutor executor, 
                                  String operationName,
                                  Long ... reqIds) {
        String username = executor.getSubjectHolder().getUserName();
        String reqIdsStr = StringUtils.join(",", reqIds);
        
        return essMessages.exmSecOperationDeniedFailed(username, operationName, reqIdsStr);
    }       
    
    
    /**
     * Appends the multi-line detail from getContextDetail to the short denial message, using the
     * current application ID as the policy context; checkMetadataPermission logs this at INFO.
     */
    public String createLogMessage(SecurityExecutor executor, String operationName, Permission perm, boolean result) {
        String username = executor.getSubjectHolder().getUserName();
        String msg = createExceptionMessage(executor, operationName) + "\n" + 
                     getContextDetail(username, getApplicationStripeId(), perm, result);
        return msg;
    }
	
    public String createLogMessage(SecurityExecutor executor, String operationName, 
								   DataSecurityContext context, DataSecurityPrivilege privilege, 
								   boolean result) {
        String username = executor.getSubjectHolder().getUserName();
        // Only primary key 0 of the context is parsed as the request id, so a non-numeric key
        // makes Long.parseLong throw NumberFormatException.
        String msg = createExceptionMessage(executor, operationName, Long.parseLong(context.getPrimaryKey(0))) + "\n" + 
                     _getContextDetail(username, getApplicationStripeId(), 
					 				   context.toString(), privilege.toString(), context.getClass().getName(),
                                       result);
        return msg;
    }
     
	/**
	 * Same layout as getContextDetail, but resource, actions and class are passed as separate
	 * strings because data security checks have a context and a privilege rather than a Permission
	 * object.
	 */
	private String _getContextDetail(String username, String policyContextID, 
									 String resource, String actions, String permClass, boolean result) {
        String msg = "  Username:             ["+username+"]\n"+
                     "  PolicyContext:        ["+policyContextID+"]\n"+
                     "  Permission Class:     ["+permClass+"]\n"+
                     "  Resource/Target:      ["+resource+"]\n"+
                     "  Action:               ["+actions+"]\n"+
                     "  Result:               ["+(result? "PASSED": "FAILED") +"]";
        return msg;
    }

    /**
     * A result of true prints PASSED and false prints FAILED; the permission appears through its
     * own toString.
     */
    public String getContextDetail(String username, String policyContextID, 
									 Permission permission, boolean result) {
        String msg = "  Username:             ["+username+"]\n"+
                     "  PolicyContext:        ["+policyContextID+"]\n"+
                     "  Permission:           "+ permission.toString() +"\n"+
                     "  Result:               ["+(result? "PASSED": "FAILED") +"]";
        return msg;
    }

    /**
     * Returns true when at least one row in the given table has this request id; a null id throws
     * IllegalArgumentException before any statement is prepared.
     */
    public boolean validateRequestExists(Connection connection, String table, Long requestid) throws SQLException {
        boolean result = false;
        if (requestid==null) {
            throw new IllegalArgumentException("Requestid can not be null");
        }
        // The table name is inserted into the SQL text, while the id is bound as a parameter.
        String sql = "select requestid  from "+table  +" where requestid = ?";
        
        PreparedStatement pstmt = connection.prepareStatement(sql);
        try {
            pstmt.setLong(1, requestid);
            ResultSet rset = pstmt.executeQuery();
            result = rset.next();
            rset.close();
        } finally {
            // The statement is closed in finally, so it is released even when the query throws
            // SQLException.
            pstmt.close();
        }
        return result;
    }

    public void checkJobSetMetadataPermission(RuntimeServiceHandle handle, 
                                              String operationName, 
                                              JobSet jobSet,
                                              MetadataPermission.Action ... actions) throws  RuntimeServiceAccessControlException, RuntimeServiceException{
        HashMap<String, JobSetStep> steps;
        try {
            // Lookup failures of either kind are wrapped in RuntimeServiceException, so callers
            // only see runtime service exceptions.
            steps = jobSet.getAllSteps();
        } catch (MetadataNotFoundException e) {
            throw new RuntimeServiceException(e);
        } catch (MetadataServiceException e) {
            throw new RuntimeServiceException(e);
        }        
        // A reverse map from job id to step id lets denied job ids be reported with their step
        // names; if two steps share a job id, the step seen last is kept.
        HashMap<MetadataObjectId, String> metadataToStepId = new HashMap<MetadataObjectId, String>();
        ArrayList<MetadataObjectId> stepMetadatas = new ArrayList<MetadataObjectId>();
        for (Iterator<String> stepIds=steps.keySet().iterator(); stepIds.hasNext();) {
            String stepId = stepIds.next();
            MetadataObjectId stepObjId = steps.get(stepId).getJobId();
            stepMetadatas.add(stepObjId);
            metadataToStepId.put(stepObjId, stepId);
        }
        // The handle is cast to SecurityExecutorContextSupport, so a handle that does not
        // implement it fails with ClassCastException.
        SecurityExecutor securityExecutor = SecurityExecutorFactory.getInstance().getSecurityExecutor((SecurityExecutorContextSupport)handle);
        MetadataObjectId[] idArray = new MetadataObjectId[stepMetadatas.size()];
        idArray = stepMetadatas.toArray(idArray);
        // A single permission covers every step's job id, so the whole job set is checked in one
        // hasPermission call.
        MetadataPermission<MetadataObjectId> permissionToCheck = new MetadataPermission<MetadataObjectId>(idArray, actions);
        boolean result = securityExecutor.hasPermission(permissionToCheck);
        if (!result) {
            List<MetadataObjectId> failedIds = permissionToCheck.getDeniedMetadataObjectIds();
            
            // Builds a "step:id" list, e.g. denied J1 of step s1 and J2 of step s2 give
            // "s1:J1,s2:J2"; with no denied ids the string stays empty.
            String failedIdStr="";
            if (failedIds.size()>0) {
                MetadataObjectId anObjId = failedIds.get(0);
                String stepName = metadataToStepId.get(anObjId);
                failedIdStr = stepName+":"+anObjId;
            }
            for (int i=1; i<failedIds.size(); i++) {
                MetadataObjectId anObjId = failedIds.get(i);
                String stepName = metadataToStepId.get(anObjId);
                failedIdStr = failedIdStr + ","+stepName+":"+anObjId;                
            }
            String conciseMessage = SecurityHelper.getInstance().createExceptionMessage(securityExecutor, operationName, jobSet.getDisplayName(), failedIdStr);
            throw new RuntimeServiceAccessControlException(conciseMessage);
        }        
    }

    public void checkMetadataPermission(RuntimeServiceHandle handle, 
                                        String operationName, 
                                        final MetadataObjectId objectId,
                                        MetadataPermission.Action ... actions) throws RuntimeServiceException {
        
        if (objectId==null){
            // a null object id is allowed, so there is nothing to check
            return;
        }
        // Declared final because the anonymous AdjustmentCondition below reads the user name from
        // it.
        final SecurityExecutor securityExecutor = SecurityExecutorFactory.getInstance().getSecurityExecutor((SecurityExecutorContextSupport)handle);
        MetadataPermission permissionToCheck = new MetadataPermission<MetadataObjectId>(objectId, actions);
        boolean result = securityExecutor.hasPermission(permissionToCheck);
        
        // The value returned by adjustPermissionCheckResult replaces the raw result, and only that
        // adjusted value decides whether access is denied.
        result = securityExecutor.adjustPermissionCheckResult(
        			new AdjustmentCondition(){
	        			public boolean isTrue(){
	        				String username = securityExecutor.getSubjectHolder().getUserName();
	        				return S_USER_ABLE_TO_SUBMIT_NOT_ABLE_TO_RUN.equals(username);
	        			}
        			},
        			permissionToCheck,
        			result);
        
        if (!result) {
            // The detailed INFO log is written only when AdjustmentConditionByProductionMode
            // reports false and INFO logging is enabled.
            if (! new AdjustmentConditionByProductionMode().isTrue() && m_tracer.isLoggable(Level.INFO)) {
                String message = SecurityHelper.getInstance().createLogMessage(securityExecutor, operationName, permissionToCheck, result );
                m_tracer.log(SecurityExecutorFactory.getInstance().getTraceFeature(),  Level.INFO,    message);
            }
            if (m_tracer.isLoggable(Level.FINEST)) {
                // The Throwable is never thrown; it only captures the current stack, which is
                // logged at FINEST together with the subject holder.
                Throwable t = new Throwable();
                m_tracer.log(Level.FINEST, securityExecutor.getSubjectHolder().toString(), t);
            }
            List<MetadataObjectId> deniedTargets = permissionToCheck.getDeniedMetadataObjectIds();
            String deniedTargetsStr = StringUtils.join(",", deniedTargets);
            // Denied ids are appended to the operation name, e.g. "submit id1,id2", before the
            // exception message is built.
            String conciseMessage =SecurityHelper.getInstance().createExceptionMessage(securityExecutor, operationName+" "+deniedTargetsStr);
            throw new RuntimeServiceAccessControlException(conciseMessage);            
        }        
    }

    public void checkDataSecurityPermission(String operationName, 
                                            RuntimeServiceHandle handle, 
                                            long reqId, RuntimeDataPermission.Action ... privileges) throws RuntimeServiceException, RequestNotFoundException {
        // check whether request exists.
        boolean exist;
        try {
            // Existence is checked first, so a missing request gets RequestNotFoundException
            // rather than an access denial.
            exist = SecurityHelper.getInstance().validateRequestExists(RtsUtil.getConnection(handle), "REQUEST_HISTORY", reqId);
        } catch (SQLException e) {
            throw new RuntimeServiceException(e);
        }
        if (!exist) {
            throw new RequestNotFoundException("Request "+reqId+" does not exist.");
        }
    
        RequestHistoryDataSecurityContext context = new RequestHistoryDataSecurityContext(handle, reqId);
        // compute the privilege
        RequestHistoryDataSecurityPrivilege dataSecurityPrivilege = null;
        // Privileges are chained with and, e.g. READ and UPDATE give
        // privilege(READ).and(privilege(UPDATE)); an empty array leaves the privilege null, and
        // null is what the executors receive.
        if  (privileges.length!=0) {
            dataSecurityPrivilege = new RequestHistoryDataSecurityPrivilege(privileges[0]);
        }
        for (int i=1; i<privileges.length; i++) {
            dataSecurityPrivilege.and(new RequestHistoryDataSecurityPrivilege(privileges[i]));
        }
        SecurityExecutor securityExecutor = SecurityExecutorFactory.getInstance().getSecurityExecutor((SecurityExecutorContextSupport)handle);
        // A mismatch between the session user and the subject user only logs a warning and does
        // not stop the check; a missing session is compared as the string "null".
        if (ApplSessionUtilWrapper.isApplSessionEnabled()){
	    ApplSessionWrapper session = ApplSessionUtilWrapper.getApplSession();
	    String sessionUsername = session==null? "null" : session.getUsername();
	    String contextUsername = securityExecutor.getSubjectHolder().getUserName();
	    if (!(sessionUsername.equals(contextUsername))) {
	    	// not in sync!
	        m_tracer.log(Level.WARNING, "The current applSession username is "+sessionUsername + " but the current subject context is "+contextUsername+".  They are not in sync.  In order to avoid this warning, applsession needs to be initialized properly.");
	    }
        }
		
		String logicalAppName = RtUtil.getLogicalAppName(handle, reqId);	
		
			DataSecurityExecutor[] dataSecurityExecutors = null;
			DataSecurityExecutor singleExecutor= null;
			// When an application DB data source is available, several executors are consulted;
			// otherwise the single executor is wrapped in an array so that the loop below handles
			// both cases.
			if(ApplSessionUtilWrapper.getApplicationDBDS() != null){
			dataSecurityExecutors = securityExecutor.getDataSecurityExecutors(RtsUtil.getConnection(handle), logicalAppName);
			}else{
			singleExecutor = securityExecutor.getDataSecurityExecutor(RtsUtil.getConnection(handle), logicalAppName);
			dataSecurityExecutors =  new DataSecurityExecutor[]{singleExecutor};
			}
	
		boolean hasPerm = false;
        // The first executor that grants the privilege ends the loop; a denial just moves on to
        // the next one, and an empty array leaves hasPerm false.
        for(DataSecurityExecutor executor: dataSecurityExecutors){
			hasPerm = checkDataSecurityPermission(executor, dataSecurityPrivilege, context);
			if(hasPerm) break;
		}
		
		if(!hasPerm){
			if (m_tracer.isLoggable(Level.INFO)) {
				String message = SecurityHelper.getInstance().createLogMessage(securityExecutor, operationName, context, dataSecurityPrivilege, hasPerm );
				m_tracer.log(SecurityExecutorFactory.getInstance().getTraceFeature(), Level.INFO, message);
			}
			// The exception names the operation and the request id.
			throw new RuntimeServiceAccessControlException(SecurityHelper.getInstance().createExceptionMessage(securityExecutor, operationName, reqId));
        }
    }
    
    /**
     * Runs preProcess and then checkPermission, with postProcess in finally so it runs even when
     * the check throws. A postProcess failure is only logged as a warning and neither changes the
     * result nor hides an exception already in flight. RuntimeServiceException passes through
     * unchanged, and every other exception is wrapped in one.
     */
    boolean checkDataSecurityPermission(DataSecurityExecutor dataSecurityExecutor, DataSecurityPrivilege  dataSecurityPrivilege, DataSecurityContext context) throws RuntimeServiceException {
        // do security check
        boolean hasPerm;
        try {
            dataSecurityExecutor.preProcess(dataSecurityPrivilege, context);
            hasPerm = dataSecurityExecutor.checkPermission(dataSecurityPrivilege, context);
        } catch (SQLException e) {
            throw new RuntimeServiceException(e);
        }   catch (RuntimeServiceException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeServiceException(e);
        } finally {
            try {
                dataSecurityExecutor.postProcess(dataSecurityPrivilege, context);
            } catch (Exception e) {
            	
                m_tracer.log(Level.WARNING, "Failed on data security postProcess", e);
            }
        }
        return hasPerm;
    }    
    
    
    /**
     * Read from AppSecurityContext and used as the PolicyContext line in log details.
     */
    public String getApplicationStripeId() {
        return AppSecurityContext.getApplicationID();
    }
    
    
    public void setApplicationStripeId(final String applicationID) {
    	// doPrivileged lets the application ID be set with this class's own permissions rather
    	// than those of every caller on the stack.
    	AccessController.doPrivileged( new PrivilegedAction() {
				public Object run() {
					AppSecurityContext.setApplicationID(applicationID);
					return null;
				}
		});
    }
            
    /**
     * Opens a separate runtime handle only to look up the request's logical application name. The
     * handle is closed in finally, with close errors ignored, and any failure is wrapped in
     * RuntimeServiceException.
     */
    private String _getLogicalAppName(Long requestId) throws RuntimeServiceException {
        RuntimeService runtime = null;
        RuntimeServiceHandle handle = null;
        try {
            runtime = Factory.getRuntimeService();
            handle = runtime.open();
            return RtUtil.getLogicalAppName( handle, requestId );
        } catch (Exception e) {
            throw new RuntimeServiceException(e);
        } finally {
            try {
                if( null != handle )
                    runtime.close( handle );
            } catch (Exception e) { }
        }
    }
    
    
    /**
     * Starts from the current thread's subject. If switching to an executor for the request's
     * logical application succeeds, that executor's subject is used instead; otherwise a warning
     * is logged and the current subject is kept. Returns true for the enterprise role
     * "Administrators", for the app role, or for any application, enterprise or authenticated role
     * principal whose name equals appRole ignoring case.
     */
    public boolean isUserInRole(long requestId, String appRole){
    	
        String user = getCurrentUser();
        
        Subject s = SubjectUtil.getCurrentSubject();
        
        Subject currentSubject = null;
        try{
        //Hooking the jps code to get the subject for current user
        	String logicalAppName = _getLogicalAppName(requestId);
        	
        	SecurityExecutorFactory executorFactory = SecurityExecutorFactory.getInstance();
             	   
		// The tenant passed to switchSecurityExecutor is the enterprise id from
		// CredentialProviderFactory.
		long tenantId = CredentialProviderFactory.getInstance().getEnterpriseId();
        	SecurityExecutor executor = executorFactory.switchSecurityExecutor(tenantId, user, logicalAppName);
        	    
        	currentSubject = executor.getSubjectHolder().getSubject();
        	    
        	String msg = "Subject for user " + user + " during isUserInRole check: " + currentSubject;
        	essMessages.log(Level.FINE, msg);
        	s = currentSubject;
        	    
             }catch(Exception e){
        	String errmsg = "Exception in isUserInRole while switching the appContext:";
        	essMessages.log(Level.WARNING, errmsg, e);
            }
        
        if (SubjectUtil.isUserInEnterpriseRole(s, "Administrators"))  {
            return true;
        }
        if (SubjectUtil.isUserInAppRole(s, appRole))  {
            return true;
        }
	// handle case for 
	// 1) there maybe nested application role inside an application role.
	// 2) enterprise group is assigned to the appplication role.
	Set<Principal> principals = SubjectUtil.getJpsPrincipals(s, JpsPrincipalType.JPS_APPLICATION_ROLE);
	// Principal names are matched case-insensitively, unlike the SubjectUtil checks above.
	for (Principal p : principals) {
            if (p.getName().equalsIgnoreCase(appRole)) {
              return true;
            }
        }
	principals = SubjectUtil.getJpsPrincipals(s, JpsPrincipalType.JPS_ENTERPRISE_ROLE);
	for (Principal p : principals) {
            if (p.getName().equalsIgnoreCase(appRole)) {
              return true;
            }
        }
	principals = SubjectUtil.getJpsPrincipals(s, JpsPrincipalType.JPS_AUTHENTICATED_ROLE);
	for (Principal p : principals) {
            if (p.getName().equalsIgnoreCase(appRole)) {
              return true;
            }
        }	
        
        return false;
    }
        
    
    
   /**
    * User name of the subject attached to the current thread's access context.
    */
   public String getCurrentUser() {
         return SubjectUtil.getUserName(SubjectUtil.getCurrentSubject());
    }

    /**
     * Splits the hosting application's policy stripe on commas, e.g. "a,b" gives ["a","b"]. Any
     * exception while reading the configuration is logged at FINEST and treated as no stripe
     * configured. If nothing was found and multi-stripe is enabled on the thread context, its
     * stripe names are returned; otherwise the result is null.
     */
    public String []getMultiPolicyStripesForApp(String logicalAppName){
        RuntimeServiceContext rsContext;
        String[] policyContextIDs = null;
        String policyStripe = null;
        try{
            rsContext = RuntimeServiceContextFactory.getInstance().getRAContext();

            EssConfigFacade essConfig = Factory.getRuntimeStore().getEssConfigFacade(rsContext, logicalAppName);

            policyStripe = essConfig.getHostingAppPolicyStripe(false);
            if(policyStripe!=null){
                policyContextIDs = StringUtils.split(policyStripe,",");
            }
        } catch (Exception e){
            m_tracer.log(Level.FINEST, logicalAppName+" wasn't configured with multiple stripes");
        }
        if (policyContextIDs==null) {
            // The thread-context fallback applies only when the configuration gave no stripes, so
            // a configured stripe always takes precedence.
            if (EssThreadContext.getEnableMultiStripe()) {
                policyContextIDs = EssThreadContext.getMulitStripeNames();
            }
        }        
        return policyContextIDs;
        
    }
}

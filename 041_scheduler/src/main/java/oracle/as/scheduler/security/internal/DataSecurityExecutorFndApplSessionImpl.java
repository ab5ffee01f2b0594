/*
 * Data-security executor that runs Fnd checks inside an application session. `preProcess` makes
 * sure a session exists for the current subject, creating or replacing one when needed and
 * recording the new id in the context. It then borrows a connection, stores it on the context and,
 * when a request id is given, verifies that the request exists. `postProcess` must follow on the
 * same context to return that connection and end any session `preProcess` created. The two calls
 * share state only through `DataSecurityContext`.
 */
package oracle.as.scheduler.security.internal;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import oracle.adf.share.ADFContext;
import oracle.as.scheduler.RuntimeIllegalOperationException;
import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;
import oracle.as.scheduler.util.applcore.ApplSessionWrapper;

/**
 * A class which implements data security using the applSession API.
 * 
 */
class DataSecurityExecutorFndApplSessionImpl extends DataSecurityExecutorFndImpl {
    /**
     * Context key whose presence tells `postProcess` that this executor created the current
     * session and must terminate it.
     */
    private static final String S_CREATED_SESSION_ID= "NewlyCreatedSessionId";

    @Override
    public String getQueryTable() {
        return "ESS_REQUEST_HISTORY";
    }

    @Override
    public void preProcess(DataSecurityPrivilege privilege,
                           DataSecurityContext context) throws RuntimeIllegalOperationException,
                                                               SQLException {
        
        // The first primary key is read as the request id; null means there is no request to
        // validate.
        String reqidStr = context.getPrimaryKey(0);
        
        if (!ApplSessionUtilWrapper.isApplSessionEnabled()) {
            throw new RuntimeIllegalOperationException("Can not find oracle.applcore.model library.");
        }
    
        String sessionId = ApplSessionUtilWrapper.getSessionID();
        // With no current session, a new one is started and marked as created by this call.
        if (sessionId == null) {
            if (s_tracer.isLoggable(Level.INFO)) {
                s_tracer.log(Level.INFO, 
                             "Current applSession is null. You may avoid this message by properly initialize applSession before making this call.");
            }
            sessionId = initializeNewSession();
            context.put(S_CREATED_SESSION_ID, sessionId);
        } else {
            // For an existing session, the thread subject's username is compared with the
            // session's. If the session object is unavailable, the session username stays null, so
            // any non-null subject username counts as a mismatch.
            String subjectUsername = 
                    CredentialProviderFactory.getInstance().getUsername();
            ApplSessionWrapper applSession = ApplSessionUtilWrapper.getApplSession();
            String sessionUsername = null;
            if (applSession == null) {
                if (s_tracer.isLoggable(Level.SEVERE)) {
                    s_tracer.log(Level.SEVERE, 
                                 "ApplSessionId is " + sessionId + " but could not get valid applsession");
                }
            } else {
                sessionUsername = applSession.getUsername();
            }
            // A null subject username never triggers replacement, and a matching session is reused
            // as is.
            if (subjectUsername != null && 
                !subjectUsername.equals(sessionUsername)) {
                if (s_tracer.isLoggable(Level.WARNING)) {
                    boolean hasCurrent = ADFContext.hasCurrent();
                    ADFContext adfContext = ADFContext.getCurrent();//for debug purpose.
                    s_tracer.log(Level.WARNING, 
                                 "ApplSession and thread subject is out of sync. Sessionid=" + sessionId + " sessionUser=" + sessionUsername + " subjectUsername=" + subjectUsername + " ADFContextHasCurrent=" + hasCurrent + " adfContext=" +adfContext);
                }
                // The mismatched session is ended and a new one started; marking it as created
                // ensures `postProcess` also ends it.
                ApplSessionUtilWrapper.terminateSession();
                sessionId = initializeNewSession();
                context.put(S_CREATED_SESSION_ID, sessionId);
            }
        }
        Connection fusionConn;
        try {
            // Borrows a connection from the session and stores it on the context for `postProcess`
            // to return; an `IllegalStateException` from the borrow is rethrown as a
            // `RuntimeIllegalOperationException`.
            fusionConn = ApplSessionUtilWrapper.getConnection();
            if (s_tracer.isLoggable(Level.FINER)) {
                s_tracer.log(Level.FINER, 
                             "Get connection " + fusionConn + " from sessionId=" + 
                             sessionId);
            }
        
            // need to return to the connection pool in postProcess
            context.setDBConnection(fusionConn);
        } catch (IllegalStateException e) {
            throw new RuntimeIllegalOperationException("Failed to getConnection", 
                                                       e);
        }
        
        //validate the requestId if there is any.
        if (reqidStr != null) {
            // A non-numeric key makes `Long.parseLong` throw `NumberFormatException`.
            Long requestId = Long.parseLong(reqidStr);
            boolean requestExist = 
                    SecurityHelper.getInstance().validateRequestExists(fusionConn, 
                                                                       context.getObjectName(), 
                                                                       requestId);
            // The operation is refused when the request is not found through the session's
            // connection.
            if (!requestExist) {
                String msg = 
                    "Request " + requestId + " was not commited yet.  The operation is not allowed.";
                throw new RuntimeIllegalOperationException(msg);
            }
        }
    
    }

    @Override
    public void postProcess(DataSecurityPrivilege privilege,
            DataSecurityContext context) throws IllegalStateException {
        // Retrieves the connection that `preProcess` stored, and returns it before any session
        // cleanup.
        Connection fusionConn = context.getDBConnetion();
        
        ApplSessionUtilWrapper.returnConnection(fusionConn);
        
        String createdSessionId = 
            (String)context.get(S_CREATED_SESSION_ID);
        
        if (s_tracer.isLoggable(Level.FINER)) {
            s_tracer.log(Level.FINER, 
                    "Return connection " + fusionConn + 
                    " for sessionId=" + createdSessionId + 
                    " cuurentSessionId=" + ApplSessionUtilWrapper.getSessionID());
        }   
        // Only a session this executor created is terminated; a pre-existing session that matched
        // the subject stays open.
        if (createdSessionId != null) {
            ApplSessionUtilWrapper.terminateSession();
            if (s_tracer.isLoggable(Level.FINER)) {
                s_tracer.log(Level.FINER, 
                             "Terminate the created applSession " + createdSessionId);
            }
        }
    
    }

    /**
     * Starts a session and returns its id, tracing the session user at FINER. On
     * `IllegalStateException` it logs the failure and rethrows with the original cause.
     */
    private String initializeNewSession() throws RuntimeIllegalOperationException {
        try {
            ApplSessionUtilWrapper.initializeSession();
            String sessionId = ApplSessionUtilWrapper.getSessionID();
            if (s_tracer.isLoggable(Level.FINER)) {
                ApplSessionWrapper applSession = ApplSessionUtilWrapper.getApplSession();
                String sessionUsername = null;
                if (applSession != null) {
                    sessionUsername = applSession.getUsername();
                }
                s_tracer.log(Level.FINER, "ApplSessionUtilWrapper initializeSession sessionId=" + sessionId + " username=" + sessionUsername);
            }
            return sessionId;
        } catch (IllegalStateException e) {
            //if we can't recover, throw an exception.
            s_tracer.log(Level.SEVERE, 
                         "Current applSession is null and reinitialize applsession failed:", 
                         e);
            throw new RuntimeIllegalOperationException("", 
                                                       e.getCause());
        }
    }



}

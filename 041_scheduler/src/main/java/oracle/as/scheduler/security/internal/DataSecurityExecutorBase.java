package oracle.as.scheduler.security.internal;

import java.security.AccessController;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.security.auth.Subject;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.audit.EssAuditEvent;
import oracle.as.scheduler.audit.EssAuditor;
import oracle.as.scheduler.audit.EssSecurityAuditEvent;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;
import oracle.as.scheduler.util.applcore.ApplSessionWrapper;
import oracle.security.jps.util.SubjectUtil;

abstract class DataSecurityExecutorBase implements DataSecurityExecutor
{
  // Predicate returned when the current user is exempt from the access policy
  public static final String S_PREDICATE_EXEMPT_ACCESS_POLICY_TRUE = "8=8";
  public static final String S_PREDICATE_TRUE = "2=2";
  public static final String S_PREDICATE_FALSE = "2=3";
  
  protected final static String  S_SYNONYM_ESS_REQUEST_HISTORY  = "ESS_REQUEST_HISTORY";
  protected final static String  S_TABLE_QUERY_PRINCIPAL        = "scratch_query_principal";
  static final String            S_VIEW_REQUEST_HISTORY_VIEW    = "REQUEST_HISTORY_VIEW";

  private static EssTracer s_tracer = EssTracer.getTracer(DataSecurityExecutorBase.class);
	
  @Override
  public String
  getDataSecurityFilter(DataSecurityPrivilege privilege, DataSecurityContext context)
  throws RuntimeServiceException, SQLException
  {
    String predicate;

    if (_exemptAccessPolicy(privilege.toString())) 
    {
      predicate = S_PREDICATE_EXEMPT_ACCESS_POLICY_TRUE;
    }
    else
    {
      // no exempt policy, let concrete class calculate the predicates
      predicate = getDataSecurityPredicates(privilege, context);
    }

    // Put the audit in the correct location so that it is always run 
    if(EssAuditor.isEnabled(EssSecurityAuditEvent.DataSecurityQuery.class))
    {
      EssAuditEvent event = new EssSecurityAuditEvent.DataSecurityQuery(predicate, privilege.toString());
      EssAuditor.log(event);
    }
    
    return predicate;
  }

  @Override
  public boolean
  checkPermission(DataSecurityPrivilege privilege, DataSecurityContext context)
  throws SQLException, RequestNotFoundException, RuntimeServiceException
  {
    boolean result;

    // Key 0 must be a numeric request id. A missing key or a non-numeric value throws before any
    // check is made.
    String requestidStr = context.getPrimaryKey(0);
    long   requestid    = Long.parseLong(requestidStr);

    if (_exemptAccessPolicy(privilege.getName())) 
    {
      // if current user is exempt from the access policy,
      // then return "true" if request exists
      if (_checkRequestExists(context.getDBConnetion(), requestid)) 
      {
        if (s_tracer.isLoggable(Level.FINE)) {
          s_tracer.log(Level.FINE, "The user was granted permissions to bypass datasecurity check.");
        }            
        result = true;
      }
      else 
      {
        throw new RequestNotFoundException("Request " + requestid + " can not be found.", requestid);
      }
    }
    else
    {
      result = testDataSecurityPrivilege(privilege, context);
      
      // A denial is reported as RequestNotFoundException when the request does not exist;
      // otherwise false is returned.
      if (!result)
      {
        if (!_checkRequestExists(context.getDBConnetion(), requestid)) 
        {
          if (s_tracer.isLoggable(Level.SEVERE)) 
          {
            s_tracer.log(Level.SEVERE, "Request " + requestid + " can not be found.");
          }            
          throw new RequestNotFoundException("Request " + requestid + " can not be found.", requestid);
        }
        else if (s_tracer.isLoggable(Level.SEVERE))
        {
          String sessionId = null;
          String sessionUsername = null;
          if (ApplSessionUtilWrapper.isApplSessionEnabled())
          {
            ApplSessionWrapper session = ApplSessionUtilWrapper.getApplSession();
            sessionId = ApplSessionUtilWrapper.getSessionID();
            sessionUsername = (session == null) ? null : session.getUsername();
            if (session == null)
            {
              s_tracer.log(Level.INFO, "The Server is ApplSession enabled, "
                  + "but there is no ApplSession available for the execution context. user="+sessionUsername);
            }
          }
          else
          {
            s_tracer.log(Level.INFO, "The Server is not ApplSession enabled. user="+sessionUsername);
          }

          Subject subject = Subject.getSubject(AccessController.getContext());
          String subjectName = SubjectUtil.getUserName(subject);
            s_tracer.log(Level.SEVERE, "The current user "+ (sessionUsername == null ? subjectName : sessionUsername) +
              " does not have "+ privilege.getName()+ " privilege on request "+requestid+"" +
        " (context info: sessionid=" + sessionId + ", ApplSession user="+sessionUsername
                + ", security subject user="+subjectName+")");
        }
      }
    }

    // Put the audit in the correct location so that it is always run 
    if(EssAuditor.isEnabled(EssSecurityAuditEvent.DataSecurityCheck.class))
    {
    EssAuditEvent event = new EssSecurityAuditEvent.DataSecurityCheck(requestid, privilege.toString(), result);
    EssAuditor.log(event);
    }

    return result;
  }

  /**
   * subclasses need to implement this method to compute the response of getDataSecurityFilter()
   * when the current user is not exempt from the access policy.
   */
  protected abstract String
  getDataSecurityPredicates(DataSecurityPrivilege privilege, DataSecurityContext context)
    throws SQLException;

  /**
   * subclasses need to implement this method to perform the policy check in checkPermission()
   * when the current user is not exempt from the access policy.
   */
  protected abstract boolean
  testDataSecurityPrivilege(DataSecurityPrivilege privilege, DataSecurityContext context)
    throws SQLException;

  /**
   * 
   * @param connection
   * @param requestid
   * @return true if the request exist, otherwise false.
   */
  private boolean
  _checkRequestExists(Connection connection, Long requestid)
  {
    boolean result = false;

    // The table name comes from getQueryTable() and is concatenated into the SQL; only the id is
    // bound as a parameter.
    final String  sqlstr = "select requestid from " + getQueryTable() + " where (requestid = ?)";

    PreparedStatement pStmt = null;
    try
    {
      pStmt = connection.prepareStatement(sqlstr);
      pStmt.setLong(1, requestid.longValue());

      ResultSet resultSet = pStmt.executeQuery();
      result = resultSet.next();
      resultSet.close();
      resultSet = null;
    }
    catch (SQLException e)
    {
      // A query failure counts as "not found". Because of this, the caller throws
      // RequestNotFoundException.
      result = false;

      s_tracer.log(Level.WARNING, 
        "Fail to detect whether the request "+requestid+" exists or not",
        e);
    }
    finally
    {
      try
      {
        if (pStmt != null)pStmt.close();
      }
      catch(Exception e)
      {
        s_tracer.log(Level.WARNING, "Fail to close statement, it might be indicator of connection leak.", e);
      }
    }

    return result;
  }

  /**
   * Checks whether the current user holds the given privileges on all requests ("*")
   * through the ESSAPP security executor. Request output privileges alone never
   * exempt the user from the access policy.
   * 
   * @param privilege
   * @return
   * @throws RuntimeServiceException
   */
  boolean _exemptAccessPolicy(String privilege) throws RuntimeServiceException   
  {
    // If only output privileges are requested, the user is never exempt. For example,
    // "ESS_REQUEST_OUTPUT_READ" becomes "" and the method returns false.
    final String adjustedPrivilege = _excludeRequestOutPrivileges (privilege);    
    boolean result;
    if (adjustedPrivilege.length() > 0) {
      // The permission is built from the original privilege string, not the filtered one, so
      // output privileges are still included in the check when other privileges are present.
      RuntimeDataPermission permission = new RuntimeDataPermission("*", privilege);

      // Exemption is always checked through the ESSAPP executor, which means holding the
      // permission on "*" for all requests.
      SecurityExecutor securityExecutor = SecurityExecutorFactory.getInstance().switchSecurityExecutor("ESSAPP", false);
      result = securityExecutor.hasPermission(permission);
    } else {
      result = false;
    }    
    return result;
  }

  /**
   * Removes output privileges from a comma-separated list and keeps the order of the rest. For
   * example, "READ,ESS_REQUEST_OUTPUT_READ,UPDATE" becomes "READ,UPDATE". StringTokenizer skips
   * empty tokens.
   */
  private String _excludeRequestOutPrivileges (String inputPrivilege) {
    String privStr = "";
    StringTokenizer st = new StringTokenizer(inputPrivilege, ",");
    boolean firstElement = true;
    while (st.hasMoreElements())
    {
      String tmpStr = st.nextToken();
      if (!tmpStr.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_ADMIN.toString()) &&
        !tmpStr.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_DELETE.toString()) &&
        !tmpStr.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_READ.toString()))
      {
        //return all privileges excepts output privileges
        if (!firstElement) {
          privStr = privStr + ",";
        }
        firstElement = false;
        privStr = privStr + tmpStr;
  }
    }
	  
    return privStr;
  }
}

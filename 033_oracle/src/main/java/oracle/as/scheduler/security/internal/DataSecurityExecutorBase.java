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

/**
 * DataSecurityExecutorBase is a base class for DataSecurityExecutor implementations.
 *
 *
 */
abstract class DataSecurityExecutorBase implements DataSecurityExecutor
{
  // for detecting whether a environment has jps privileges
  public static final String S_PREDICATE_EXEMPT_ACCESS_POLICY_TRUE = "8=8";

  // Always true predication
  public static final String S_PREDICATE_TRUE = "2=2";

  // Always false predication
  public static final String S_PREDICATE_FALSE = "2=3";

  protected static final String S_SYNONYM_ESS_REQUEST_HISTORY = "ESS_REQUEST_HISTORY";

  protected static final String S_TABLE_QUERY_PRINCIPAL = "scratch_query_principal";

  static final String S_VIEW_REQUEST_HISTORY_VIEW = "REQUEST_HISTORY_VIEW";

  private static EssTracer s_tracer = EssTracer.getTracer(DataSecurityExecutorBase.class);

  @Override
  public String getDataSecurityFilter(DataSecurityPrivilege privilege, DataSecurityContext context)
    throws RuntimeServiceException, SQLException
  {
    String predicate;
    // An exempt privilege replaces the subclass predicate with an always-true clause, giving no
    // row filtering.
    if (this._exemptAccessPolicy(privilege.toString()))
    {
      predicate = S_PREDICATE_EXEMPT_ACCESS_POLICY_TRUE;
    }
    else
    {
      predicate = this.getDataSecurityPredicates(privilege, context);
    }

    if (EssAuditor.isEnabled(EssSecurityAuditEvent.DataSecurityQuery.class))
    {
      EssAuditEvent event = new EssSecurityAuditEvent.DataSecurityQuery(predicate,
                                                                        privilege.toString());
      EssAuditor.log(event);
    }

    return predicate;
  }

  @SuppressWarnings("nls")
  @Override
  public boolean checkPermission(DataSecurityPrivilege privilege, DataSecurityContext context)
    throws SQLException, RequestNotFoundException, RuntimeServiceException
  {
    // the requestid value will be parsed as a long value
    String requestidStr = context.getPrimaryKey(0);
    // The first primary key must be numeric; otherwise NumberFormatException is thrown before any
    // check or audit.
    long requestid = Long.parseLong(requestidStr);

    boolean result;
    if (this._exemptAccessPolicy(privilege.getName()))
    {
      // if the user was granted bypass-datasecurity privileges, we still
      // need to check whether the request can be found or not.
      if (!_checkRequestExists(context.getDBConnetion(), requestid))
      {
        throw new RequestNotFoundException("Request " + requestid + " can not be found.",
                                           requestid);
      }

      if (s_tracer.isLoggable(Level.FINE))
        s_tracer.log(Level.FINE, "The user was granted permissions to bypass datasecurity check.");

      result = true;
    }
    else
    {
      result = testDataSecurityPrivilege(privilege, context);
      if (!result)
      {
        // Existence is only checked after a denial, so a missing request is reported as not found
        // instead of a plain false.
        if (!_checkRequestExists(context.getDBConnetion(), requestid))
        {
          if (s_tracer.isLoggable(Level.SEVERE))
            s_tracer.log(Level.SEVERE, "Request " + requestid + " can not be found.");
          throw new RequestNotFoundException("Request " + requestid + " can not be found.",
                                             requestid);
        }

        // The diagnostic block runs only when SEVERE is loggable, even though it also logs at
        // INFO.
        if (s_tracer.isLoggable(Level.SEVERE))
        {
          String sessionId = null;
          String sessionUsername = null;

          if (!ApplSessionUtilWrapper.isApplSessionEnabled())
          {
            s_tracer.log(Level.INFO,
                         "The Server is not ApplSession enabled. user=" + sessionUsername);
          }
          else
          {
            ApplSessionWrapper session = ApplSessionUtilWrapper.getApplSession();
            sessionId = ApplSessionUtilWrapper.getSessionID();
            sessionUsername = (session == null) ? null : session.getUsername();
            if (session == null)
            {
              s_tracer.log(Level.INFO,
                           "The Server is ApplSession enabled, but there is no ApplSession available for the execution context. user=" +
                           sessionUsername);
            }
          }

          Subject subject = Subject.getSubject(AccessController.getContext());
          String subjectName = SubjectUtil.getUserName(subject);
          
          s_tracer.log(Level.SEVERE,
                       "The current user " +
                       ((sessionUsername == null) ? subjectName : sessionUsername) +
                       " does not have " + privilege.getName() + " privilege on request " +
                       requestid + " (context info: sessionid=" + sessionId + ", ApplSession user=" +
                       sessionUsername + ", security subject user=" + subjectName + ")");

        }
      }
    }

    // The audit event records both grants and denials; exceptions thrown above skip it.
    if (EssAuditor.isEnabled(EssSecurityAuditEvent.DataSecurityCheck.class))
    {
      EssAuditEvent event = new EssSecurityAuditEvent.DataSecurityCheck(requestid,
                                                             privilege.toString(), result);
      EssAuditor.log(event);
    }
    return result;
  }

  /**
   * Get the Data Security SQL predicate corresponding to the supplied
   * data security privilege and applicable security contexts.
   * This method is implemented by subclasses to return security
   * check for different access policy.
   *
   * @param dataSecPriv The data security privilege for which it wants a predicate.
   * @param context The data security context.
   *
   * @return predicate
   */
  abstract protected String getDataSecurityPredicates(DataSecurityPrivilege dataSecPriv,
                                                      DataSecurityContext context) throws
    SQLException;

  /**
   * Test whether the principal has been granted the privilege on the request
   * expressed by the supplied context.
   *
   * @param privilege The security privilege that we want to test.
   * @param context The data security context expressing the request against
   *          which the privilege will be tested.
   *
   * @return {@code boolean} indicating whether the user has the specified
   *         privilege on or not.
   *
   */
  abstract protected boolean testDataSecurityPrivilege(DataSecurityPrivilege privilege,
                                                       DataSecurityContext context) throws
    SQLException;

  /**
   * Check the supplied request exists, return false on SQL exceptions.
   */
  private boolean _checkRequestExists(Connection connection, Long requestid)
  {
    boolean foundRequest = false;
    // The table name is concatenated from getQueryTable; only the request ID is bound as a
    // parameter.
    String sql = "select requestid from " + getQueryTable() + " where (requestid = ?)";
    PreparedStatement pStmt = null;
    try
    {
      pStmt = connection.prepareStatement(sql);
      pStmt.setLong(1, requestid);
      ResultSet resultSet = pStmt.executeQuery();
      foundRequest = resultSet.next();
      resultSet.close();
      resultSet = null;
    }
    catch (SQLException e)
    {
      s_tracer.log(Level.WARNING,
                   "Fail to detect whether the request " + requestid + " exists or not", e);
      // A query failure counts as not found, so callers raise RequestNotFoundException on database
      // errors too.
      foundRequest = false;
    }
    finally
    {
      try
      {
        if (pStmt != null)
          pStmt.close();
      }
      catch (Exception e)
      {
        // Nothing that can be done here beyond logging
        s_tracer.log(Level.WARNING,
                     "Fail to close statement, it might be indicator of connection leak.", e);
      }
    }
    return foundRequest;
  }

  /**
   * Determine whether the supplied privilege has been granted through the
   * ESSAPP security executor, allowing the ESS internal access policy to be
   * bypassed. Request output privileges alone never grant the exemption.
   *
   * @param privilege The privilege action string that we want to test
   *                  if a user can by pass the ESS internal access policy.
   *
   * @return A {@code boolean} indicating whether the privilege was granted or
   *         not.
   *
   *
   * @throws RuntimeServiceException
   */

  boolean _exemptAccessPolicy(String privilege) throws RuntimeServiceException
  {
    // Output privileges alone never exempt; for example "ESS_REQUEST_OUTPUT_READ" reduces to an
    // empty string and returns false.
    String adjustedPrivilege = _excludeRequestOutPrivileges(privilege);
    boolean result;
    //if we still have more than request output privileges...
    if (!(adjustedPrivilege.length() == 0))
    {

      //we need ESSAPP's permissions here

      RuntimeDataPermission permission = new RuntimeDataPermission("*", privilege);
      SecurityExecutor securityExecutor =
        SecurityExecutorFactory.getInstance().switchSecurityExecutor("ESSAPP", false);
      result = securityExecutor.hasPermission(permission);
    }
    else
      result = false;
    return result;
  }

  //takes the input string, excludes REQUEST_OUTPUT_* privileges from it
  private String _excludeRequestOutPrivileges(String inputPrivilege)
  {

    String privStr = ""; //new privilege string, will be returned
    // Tokens are split on commas without trimming, so a token with surrounding spaces does not
    // match an output action and is kept.
    StringTokenizer st = new StringTokenizer(inputPrivilege, ",");
    boolean firstElement = true;
    while (st.hasMoreElements())
    {
      String tmpStr = (String)st.nextToken();
      if (!(tmpStr.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_ADMIN.toString()) ||
            tmpStr.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_DELETE.toString()) ||
            tmpStr.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_READ.toString())))
      {
        if (!firstElement)
        {
          privStr += ",";
        }
        firstElement = false;
        privStr += tmpStr;
      }
    }
    return privStr;
  } //excludeRequestOutPrivileges();
}

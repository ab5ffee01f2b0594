/*
 * Builds request-history filters for JAAS-checked subjects as plain SQL text over
 * REQUEST_HISTORY_VIEW, with no database call to form the filter. getDataSecurityPredicates first
 * checks an application-scope RuntimeDataPermission. Without it, the subject sees only its own
 * requests and their children. With it and no runtime target names, every row passes; with target
 * names, it sees the rows the predicator selects plus its own. testDataSecurityPrivilege appends
 * that filter to a lookup of one request id on the connection given at construction, which
 * preProcess places into the context and postProcess clears.
 */
package oracle.as.scheduler.security.internal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.as.scheduler.SchedulerRuntimeException;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.RequestHistoryDataSecurityPrivilege;
import oracle.as.scheduler.security.RuntimeDataPermission;
import oracle.as.scheduler.security.internal.utils.RuntimeDataSecuritySqlPredicator;

class DataSecurityExecutorJaasImpl  extends  DataSecurityExecutorBase 
{
  static String CLASS_NAME = DataSecurityExecutorJaasImpl.class.getName();

  private static EssTracer s_tracer = EssTracer.getTracer(CLASS_NAME);
  private static Logger s_logger = Logger.getLogger(CLASS_NAME);

  private SubjectHolder m_subjectHolder;
  private Connection m_essConnection;

  DataSecurityExecutorJaasImpl(SubjectHolder subjectHolder, Connection essConnection)
  {
    m_subjectHolder = subjectHolder;
    m_essConnection = essConnection;
  }

  public String getQueryTable()
  {
    return "REQUEST_HISTORY_VIEW";
  }
  
  /**
   * Uses only the privilege's own name and does not walk an AND/OR tree.
   */
  protected String getDataSecurityPredicates(DataSecurityPrivilege privilege,DataSecurityContext context)
  {
    // The user and identity domain come from the executor for the context.
    SecurityExecutor securityExecutor = SecurityExecutorFactory.getInstance().getSecurityExecutor(context.getSecurityExecutorContext());
    String currentUser = securityExecutor.getSubjectHolder().getUserName();
    String currentIdd = securityExecutor.getSubjectHolder().getIdentityDomain();

    String predicates = null;
    // Target "SCOPE=APPLICATION" with the privilege name as the action.
    RuntimeDataPermission appScopePermission = new RuntimeDataPermission("SCOPE=APPLICATION", privilege.getName());
    boolean hasPermission = securityExecutor.hasPermission(appScopePermission);
    if (!hasPermission)
    {
      // Output actions match on the username column; every other privilege uses the
      // submitter-based read filter.
      boolean outputPrivilege = isOutputPrivilege(privilege);
      StringBuilder strBuilder = new StringBuilder();
      if (!outputPrivilege)
      {
        updateRequestReadPrivilegePredicate(strBuilder, currentUser, currentIdd);
      }
      else // output admin / read / create / update / delete
      {
        updateOutputPrivilegePredicate(strBuilder, currentUser, currentIdd);
      }
      predicates = strBuilder.toString();
    } 
    else
    {
      // Target names narrow the grant to "( <predicator SQL> OR <own-requests filter> )", so
      // within this branch a user still sees its own requests.
      if (appScopePermission.getRuntimeTargetNames().size() > 0)
      {
        List<String> rtNames = appScopePermission.getRuntimeTargetNames();
        StringBuilder strBuilder = new StringBuilder();
        // Opened before the predicator runs and closed once the own-requests part is appended.
        strBuilder.append(" ( ");
        try
        {
          if (s_tracer.isLoggable(Level.FINE))
          {
            s_tracer.logp(Level.FINE, CLASS_NAME, "getDataSecurityPredicates", "Entering RuntimeDataSecuritySqlPredicator to construct sql predicate for target name: " + rtNames);
          }

          predicates = RuntimeDataSecuritySqlPredicator.getSqlPredicateForPermissions(getQueryTable(), rtNames);
        } 
        catch (ValidationException ve)
        {
          String msg = EssMessages.getInstance().severeInvalidRuntimeDataPermissionNameValue(rtNames.toString());
          if (s_logger.isLoggable(Level.SEVERE))
          {
            s_tracer.log(Level.SEVERE, msg, ve);
          }
          throw new SchedulerRuntimeException(msg, ve);
        }

        strBuilder.append(predicates);
        boolean outputPrivilege = isOutputPrivilege(privilege);
        if (outputPrivilege)
        {
          strBuilder.append(" OR ");
          updateOutputPrivilegePredicate(strBuilder, currentUser, currentIdd);
        }
        else
        {
          strBuilder.append(" OR ");
          updateRequestReadPrivilegePredicate(strBuilder, currentUser, currentIdd);
        }
        strBuilder.append(" ) ");
        predicates = strBuilder.toString();
        if (s_logger.isLoggable(Level.FINE))
        {
          s_logger.log(Level.FINE, "Sql predicate constructed for permissionNames: " + rtNames.toString() + "  is : " + predicates);
        }
      }
      else
      {
        predicates = "2=2"; // there is no restriction, all objects are allowed.
      }
    }
    return predicates;
  }

  /**
   * True only for a RequestHistoryDataSecurityPrivilege whose name equals one of the five
   * ESS_REQUEST_OUTPUT actions; any other class or name gives false.
   */
  private boolean isOutputPrivilege(DataSecurityPrivilege privilege) 
  {
    boolean outputPrivilege = false;
    if (privilege instanceof RequestHistoryDataSecurityPrivilege)
    {
      String privilegeName = privilege.getName();
      if (privilegeName.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_ADMIN.toString())
          || privilegeName.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_READ.toString())
          || privilegeName.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_DELETE.toString())
          || privilegeName.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_CREATE.toString())
          || privilegeName.equals(RuntimeDataPermission.Action.ESS_REQUEST_OUTPUT_UPDATE.toString()))
      {
        outputPrivilege = true;
      }
    }
    return outputPrivilege;
  }

  // Doubles single quotes so the value can be embedded in a SQL string literal
  private static String escapeSqlLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Appends rows whose absolute parent was run by the user (rb.username) or that the user ran
   * itself. For user u1 with no domain, this yields ((requestid in (select ra.requestid from
   * REQUEST_HISTORY_VIEW ra, REQUEST_HISTORY_VIEW rb where ((ra.absparentid = rb.requestid) and
   * (rb.username='u1')))) OR ((username='u1'))).
   */
  private void updateOutputPrivilegePredicate(StringBuilder strBuilder, String currentUser, String currentIdd)
  {
    currentUser = escapeSqlLiteral(currentUser);
    currentIdd = escapeSqlLiteral(currentIdd);
    // With a domain, an extra outer parenthesis wraps the whole group, which is then ANDed with
    // submitter_idd being null or equal to that domain.
    if (currentIdd!=null)
      strBuilder.append("(");
    strBuilder.append("(");
    strBuilder.append("  ( ");
    strBuilder.append("   requestid in ");
    strBuilder.append("    ( ");
    strBuilder.append("      select ra.requestid  ");
    strBuilder.append("      from " + getQueryTable() + " ra, " + getQueryTable() + " rb  ");
    strBuilder.append("      where ");
    strBuilder.append("      ( ");
    strBuilder.append("        (ra.absparentid = rb.requestid) and (rb.username='" + currentUser + "') ");
    strBuilder.append("      ) ");
    strBuilder.append("    ) ");
    strBuilder.append("  ) ");
    strBuilder.append("  OR ( (username='" + currentUser + "') ) ");
    if (currentIdd!=null)
      strBuilder.append(") AND ((submitter_idd IS NULL) OR (submitter_idd='"+currentIdd+"'))");
    strBuilder.append(")");
  }

  /**
   * Same shape as the output filter, but matches the root's submitter, and the row's own submitter
   * or username.
   */
  private void updateRequestReadPrivilegePredicate(StringBuilder strBuilder, String currentUser, String currentIdd)
  {
    currentUser = escapeSqlLiteral(currentUser);
    currentIdd = escapeSqlLiteral(currentIdd);
    if (currentIdd!=null)
      strBuilder.append("(");
    strBuilder.append("(");
    strBuilder.append("  ( ");
    strBuilder.append("   requestid in ");
    strBuilder.append("    ( ");
    strBuilder.append("      select ra.requestid  ");
    strBuilder.append("      from " + getQueryTable() + " ra, " + getQueryTable() + " rb  ");
    strBuilder.append("      where ");
    strBuilder.append("      ( ");
    strBuilder.append("        (ra.absparentid = rb.requestid) and (rb.submitter='" + currentUser + "') ");
    strBuilder.append("      ) ");
    strBuilder.append("    ) ");
    strBuilder.append("  ) ");
    strBuilder.append("  OR ( (submitter='" + currentUser + "') ) ");
    strBuilder.append("  OR ( (username='" + currentUser + "') ) ");
    if (currentIdd!=null)
      strBuilder.append(") AND ((submitter_idd IS NULL) OR (submitter_idd='"+currentIdd+"'))");
    strBuilder.append(")");
  }

  /**
   * True when the request id in key 0 exists in the view and passes the filter. For example:
   * select requestid from REQUEST_HISTORY_VIEW where (requestid=?) AND 2=2. Only the id is bound;
   * the filter is concatenated text. A null or non-numeric key 0 makes parseLong throw
   * NumberFormatException.
   */
  protected boolean testDataSecurityPrivilege(DataSecurityPrivilege privilege, DataSecurityContext context) throws SQLException 
  {
    String requestidStr = context.getPrimaryKey(0);
    long requestid = Long.parseLong(requestidStr);
    String sql = "select requestid " + 
                 " from " + getQueryTable() + 
                 " where (requestid=?) AND " + getDataSecurityPredicates(privilege,context);
    PreparedStatement pStmt=null;
    try
    {
      pStmt = m_essConnection.prepareStatement(sql);
      pStmt.setLong(1, requestid);
      ResultSet resultSet = pStmt.executeQuery();
      return resultSet.next();
    } 
    finally
    {
      try{
          if(pStmt != null)
              pStmt.close();
        }catch(Exception ignoreException){}
    }
  }

  /**
   * Hands over the constructor's connection rather than opening a new one.
   */
  public void preProcess(DataSecurityPrivilege privilege,DataSecurityContext context)
  {
    context.setDBConnection(m_essConnection);
  }

  /**
   * Only drops the context's reference; the connection is not closed here.
   */
  public void postProcess(DataSecurityPrivilege privilege,DataSecurityContext context)
  {
    context.setDBConnection(null);
  }
}

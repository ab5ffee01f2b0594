/*
 * Builds SQL row filters and single-row access checks by calling the fnd_data_security PL/SQL
 * package over the connection held in the DataSecurityContext. getDataSecurityPredicates walks a
 * DataSecurityPrivilege tree, turning each leaf into a predicate with one anonymous PL/SQL block
 * and joining branches with and/or. testDataSecurityPrivilege asks check_privilege about one
 * request by its primary-key values. Neither method opens or closes the connection, so a live one
 * must already be in the context before either is called. Both PL/SQL blocks also read back the
 * fnd_global user and session values, which are used only in trace messages.
 */
package oracle.as.scheduler.security.internal;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;
import oracle.jdbc.OracleCallableStatement;

/**
 * Left abstract; DataSecurityExecutorFndPlsqlImpl extends it with the session setup that puts the
 * connection into the context.
 */
abstract class DataSecurityExecutorFndImpl extends DataSecurityExecutorBase
{
  protected static final String S_CREATED_SESSION_ID = "NewlyCreatedSessionId";
  /**
   * Static and protected, so subclasses log through this same tracer.
   */
  protected static EssTracer s_tracer = EssTracer.getTracer(DataSecurityExecutorBase.class);

  public String getQueryTable()
  {
    return "ESS_REQUEST_HISTORY";
  }
  
  /**
   * Recursively renders the privilege tree into one SQL condition string. A leaf yields the fnd
   * predicate for its own name, and a parent renders both sides before joining them. Each side is
   * wrapped in parentheses so an "or" inside one operand cannot bind with the outer operator.
   */
  public String getDataSecurityPredicates(DataSecurityPrivilege privilege,DataSecurityContext context) throws SQLException
  {
    // Fetched on every call but used only at leaves; each recursive call reads it again from the
    // same context.
    Connection connection = context.getDBConnetion();
    String secFilterString = null;
    if(privilege.isParent())
    {
        DataSecurityPrivilege.Operator operator = privilege.getOperator();
        DataSecurityPrivilege leftPriv = privilege.getLeftOperand();
        DataSecurityPrivilege rightPriv = privilege.getRightOperand();
        String leftString = getDataSecurityPredicates(leftPriv,context);
        String rightString = getDataSecurityPredicates(rightPriv,context);

        // Identical sides collapse to one copy, so READ.and(READ) gives the leaf predicate p
        // instead of "(p) and (p)".
        if(leftString.equals(rightString))
        {
          secFilterString = leftString;
        }
        else
        {
          switch(operator)
          {
            case OR:
              secFilterString = "(" + leftString + ")" + " or " + "(" + rightString + ")";
              break;
            // AND, and any operator other than OR, join the two sides with "and".
            case AND:
            default:
              secFilterString = "(" + leftString + ")" + " and " + "(" + rightString + ")";
              break;
          }
        }
    }
    else
    {
      // A leaf costs one PL/SQL round trip, with every argument except the privilege name taken
      // from the context.
      secFilterString = _getSecurityPredicateFromFndDataSecurity(
          connection,
          privilege.getName(),
          context.getObjectName(),
          context.getGrantInstanceType(),
          context.getStatementType(),
          context.getTableAlias());
    }
    return secFilterString;
  }

  /**
   * The yes/no comes from check_privilege alone. On a denial with FINE tracing enabled, it also
   * renders the full predicate for the same privilege, one extra round trip per leaf, only for the
   * log message.
   */
  public boolean testDataSecurityPrivilege(DataSecurityPrivilege privilege, DataSecurityContext context) throws SQLException
  {
    Connection fusionConn = context.getDBConnetion();
    boolean result = _testPrivilege(fusionConn, privilege, context);
    if (!result)
    {
      if (s_tracer.isLoggable(Level.FINE))
      {
        String predicates = getDataSecurityPredicates(privilege, context);
        s_tracer.log(Level.FINE, "Connection = " + fusionConn + " Data Security predicates for privilege " + privilege.getName() + " is [" + predicates + "]");
      }
    }
    return result;
  }

  /**
   * Runs one block that asks get_security_predicate for a WHERE fragment and reads the session
   * user for logging. It returns that fragment when the status is "T" and otherwise "2=3", which
   * matches no row, so a failed lookup yields an empty result. SQLException is logged at SEVERE
   * and rethrown, and the statement is closed in every path, with close errors swallowed.
   */
  private String _getSecurityPredicateFromFndDataSecurity(
    Connection connection,
    String privilege,
    String objectName,
    String grantInstanceType,
    String statementType,
    String tableAlias) throws SQLException
  {
    String sql =
        "begin " +
        "  fnd_data_security.get_security_predicate" +
        "  (" +
        "    p_api_version=>:1," +
        "    p_privilege=>:2," +
        "    p_object_name=>:3," +
        "    p_grant_instance_type=>:4," +
        "    p_statement_type=>:5," +
        "    x_predicate=>:6," +
        "    x_return_status=>:7," +
        "    p_table_alias=>:8" +
        "  );" +
        "   :9  := fnd_global.user_guid;" +
        "  :10 := fnd_global.user_name;" +
        "  :11 := fnd_global.session_id;" +
        "end;";
    OracleCallableStatement stmt = null;
    String predicate;
    try
    {
      stmt = (OracleCallableStatement)connection.prepareCall(sql);
      // API version goes in as the number 1.0.
      stmt.setDouble(1,1.0);
      stmt.setString(2,privilege);
      stmt.setString(3,objectName);
      stmt.setString(4,grantInstanceType);
      stmt.setString(5,statementType);
      // Out-parameter sizes cap the returned text: the predicate at 32000 characters and the
      // status at 30.
      stmt.registerOutParameter(6,Types.VARCHAR,0,32000);
      stmt.registerOutParameter(7,Types.VARCHAR,0,30);
      stmt.setString(8,tableAlias);
      stmt.registerOutParameter(9,Types.VARCHAR,0,1000);
      stmt.registerOutParameter(10,Types.VARCHAR,0,1000);
      stmt.registerOutParameter(11,Types.VARCHAR,0,10000);
      stmt.execute();
      predicate = stmt.getString(6);
      String returnStatus = stmt.getString(7);
      String sessionUserguid = stmt.getString(9);
      String sessionUsername =  stmt.getString(10);
      String sessionId = stmt.getString(11);
      String fndEnv = "Current Fnd Session id=["+sessionId+"] username=["+sessionUsername+"] userguid=["+sessionUserguid+"]";
      // Null or any status other than "T" counts as failure; for example, "F" turns the result
      // into "2=3" and logs a WARNING.
      if (returnStatus==null || !"T".equals(returnStatus))
      { 
        predicate = "2=3";
        if (s_tracer.isLoggable(Level.WARNING))
          s_tracer.log(Level.WARNING,fndEnv+"\nFailed to get Predicate, return status is "+returnStatus);
      }
      else 
      {
        if (s_tracer.isLoggable(Level.FINE))
          s_tracer.log(Level.FINE,fndEnv+"\nGot predicate="+predicate);
      }
    }
    catch (SQLException e)
    {
      s_tracer.log(Level.SEVERE,"Failed to get security predicates",e);
      throw e;
    }
    finally
    {
      try{
        if(stmt != null)
          stmt.close();
      }catch(Exception e){}
    }
    return predicate;
  }

  /**
   * Calls check_privilege as a function with up to five key values from context slots 0 to 4, and
   * returns true only when it returns "T". Unlike the predicate lookup, it does not catch
   * SQLException, so an error propagates without a SEVERE log entry.
   */
  private boolean _testPrivilege(
    Connection connection,
    DataSecurityPrivilege privilege,
    DataSecurityContext dataContext) throws SQLException
  {
    String sql =
        "begin " +
        "  :1 := " +
        "  fnd_data_security.check_privilege" +
        "  (" +
        "    1.0," +
        "    p_privilege=>:2," +
        "    p_object_name=>:3," +
        "    p_instance_pk1_value=>:4," +
        "    p_instance_pk2_value=>:5," +
        "    p_instance_pk3_value=>:6," +
        "    p_instance_pk4_value=>:7," +
        "    p_instance_pk5_value=>:8" +
        "  );" +
        "   :9  := fnd_global.user_guid;" +
        "  :10 := fnd_global.user_name;" +
        "  :11 := fnd_global.session_id;" +
        "end;";

    OracleCallableStatement stmt = null;
    boolean checkPrivilege = false;
    try
    {
      stmt = (OracleCallableStatement)connection.prepareCall(sql);
      stmt.registerOutParameter(1,Types.VARCHAR,0,30);
      stmt.setString(2,privilege.getName());
      stmt.setString(3,dataContext.getObjectName());
      // Key slots 0 to 4 map to pk1 to pk5. The trace text below labels slot 0 as the request id.
      stmt.setString(4,dataContext.getPrimaryKey(0));
      stmt.setString(5,dataContext.getPrimaryKey(1));
      stmt.setString(6,dataContext.getPrimaryKey(2));
      stmt.setString(7,dataContext.getPrimaryKey(3));
      stmt.setString(8,dataContext.getPrimaryKey(4));

      stmt.registerOutParameter(9,Types.VARCHAR,0,1000);
      stmt.registerOutParameter(10,Types.VARCHAR,0,1000);
      stmt.registerOutParameter(11,Types.VARCHAR,0,1000);
      stmt.execute();

      String sessionUserguid = stmt.getString(9);
      String sessionUsername =  stmt.getString(10);
      String sessionId = stmt.getString(11);
      // Built on every call but read only by the FINE log lines.
      String fndEnv =
            "Current Fnd Session id=["+sessionId+"] username=["+sessionUsername+"] userguid=["+sessionUserguid+"]\n"+
            " objectname=" + dataContext.getObjectName() + " request id =" + dataContext.getPrimaryKey(0) ;
      String returnStatus = stmt.getString(1);
      // Same rule as the predicate lookup: null or anything but "T" is a denial.
      if (returnStatus==null || !"T".equals(returnStatus))
      {
        checkPrivilege = false;
        if (s_tracer.isLoggable(Level.FINE))
          s_tracer.log(Level.FINE,fndEnv+"\ncheckPrivilege result false with return status "+returnStatus);
      }
      else
      {
        checkPrivilege = true;
        if (s_tracer.isLoggable(Level.FINE))
          s_tracer.log(Level.FINE,fndEnv+"\ncheckPrivilege result true");
      }
    }
    finally
    {
      try{
        if(stmt != null)
          stmt.close();
      }catch(Exception e){}
    }
    return checkPrivilege;
  }

}

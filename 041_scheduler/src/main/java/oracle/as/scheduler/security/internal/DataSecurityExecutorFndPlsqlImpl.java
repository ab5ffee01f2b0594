/*
 * Opens and closes the fnd database session that the inherited PL/SQL calls run in. preProcess
 * takes a connection from the application data source and stores it in the context. It then
 * rejects a request id that is not yet visible in the database, initializes an fnd session for the
 * current subject's user and roles, and saves the returned session id under "SessionId".
 * postProcess must follow to terminate that session and close the connection, so the connection
 * belongs to this pair of calls.
 */
package oracle.as.scheduler.security.internal;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.sql.DataSource;

import oracle.as.scheduler.RuntimeIllegalOperationException;
import oracle.as.scheduler.util.applcore.ApplSessionUtilWrapper;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;

class DataSecurityExecutorFndPlsqlImpl extends DataSecurityExecutorFndImpl
{
  private static final String S_SESSION_ID = "SessionId";

  public void preProcess(DataSecurityPrivilege privilege,DataSecurityContext context) throws RuntimeIllegalOperationException, SQLException
  {
    String reqidStr = context.getPrimaryKey(0);
    DataSource fusionDS = ApplSessionUtilWrapper.getApplicationDBDS();
    Connection fusionConn = fusionDS.getConnection();
    // Stored before the checks below, so the connection is already in the context if one of them
    // throws.
    context.setDBConnection(fusionConn);
    if (reqidStr !=null)
    {
      // Req Id can be null
      Long requestId = Long.parseLong(reqidStr);
      // A false result aborts with RuntimeIllegalOperationException, before any fnd session is
      // created.
      boolean requestExist = SecurityHelper.getInstance().validateRequestExists(fusionConn,context.getObjectName(),requestId);
      if (!requestExist)
      {
        String msg = "Request "+requestId+" was not commited yet.  The operation is not allowed.";
        throw new RuntimeIllegalOperationException(msg);
      }
    }
    // The subject whose user and roles seed the session comes from the security executor for this
    // context.
    SecurityExecutor executor = SecurityExecutorFactory.getInstance().getSecurityExecutor(context.getSecurityExecutorContext());
    SubjectHolder subjectHolder = executor.getSubjectHolder();
    String sessionId = _createFndSession(fusionConn,subjectHolder);
    if (s_tracer.isLoggable(Level.FINE))
      s_tracer.log(Level.FINE,"Created new fnd session using plsql call: "+sessionId+ " conn=" + fusionConn + " user=" + subjectHolder.getUserName());
    context.put(S_SESSION_ID,sessionId);
  }

  /**
   * Terminates the fnd session and then closes the connection; the close runs even when
   * termination fails. If both fail, the exception thrown from finally replaces the termination
   * one.
   */
  public void postProcess(DataSecurityPrivilege privilege,DataSecurityContext context)  throws SQLException
  {
    Connection fusionConn = context.getDBConnetion();
    try
    {
      _terminateSession(fusionConn);
    }
    catch (SQLException sqle)
    {
      throw sqle;  // rethrow after closing conn
    }
    finally
    {
      try
      {
        if(fusionConn !=null)
        {
          fusionConn.close();
        }
      }
      catch (SQLException e)
      {
        throw e;  // rethrow exception
      }
    }
  }

  /**
   * Passes the user GUID and name plus two parallel collections, role GUIDs and role names. Both
   * are built in the same loop order from getRoles, so index i in each refers to the same role.
   * Both ARRAYs use the FND_TABLE_OF_VARCHAR2_4000 collection type, and the new session id is read
   * back into a 32-character buffer.
   */
  private String _createFndSession(
    Connection conn,
    SubjectHolder subjectHolder) throws SQLException
  {
    String sql =
        "begin " +
        "  fnd_global.initialize_session " +
        "  (" +
        "    p_user_guid=>:1," +
        "    p_user_name=>:2," +
        "    p_role_guids=>:3," +
        "    p_role_names=>:4" +
        "  );" +
        "  :5 := fnd_global.session_id;" +
        "end;";
    String username = subjectHolder.getUserName();
    String userguid = subjectHolder.getUserGuid();
    SubjectRoleEntryHolder[] roles = subjectHolder.getRoles();
    // Presized to the role count. An empty role array gives two empty collections.
    ArrayList<String> roleList = new ArrayList<String>(roles.length);
    ArrayList<String> roleGuidList = new ArrayList<String>(roles.length);
    for (SubjectRoleEntryHolder aRole : roles)
    {
      roleList.add(aRole.getName());
      roleGuidList.add(aRole.getGuid());
      if (s_tracer.isLoggable(Level.FINEST))
      {
        s_tracer.log(Level.FINEST,"Add role to fnd session: "+aRole.getName()+":"+aRole.getGuid());
      }
    }
    OracleCallableStatement cStmt = null;
    try
    {
      ArrayDescriptor roleListDescriptor = ArrayDescriptor.createDescriptor("FND_TABLE_OF_VARCHAR2_4000", conn);
      ARRAY roleArray = new ARRAY(roleListDescriptor, conn, roleList.toArray());
      ARRAY roleGuidArray = new ARRAY(roleListDescriptor, conn, roleGuidList.toArray());
      cStmt = (OracleCallableStatement)conn.prepareCall(sql);
      cStmt.setString(1,userguid);
      cStmt.setString(2,username);
      cStmt.setARRAY(3,roleGuidArray);
      cStmt.setARRAY(4,roleArray);
      cStmt.registerOutParameter(5,Types.VARCHAR,0,32);
      cStmt.execute();
      return cStmt.getString(5);
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      try{
        if(cStmt != null)
          cStmt.close();
      }catch(Exception e){}
    }
  }


  /**
   * Ends the fnd session on the given connection and leaves closing the connection to the caller.
   */
  private void _terminateSession(
    Connection conn) throws SQLException
  {
    if (s_tracer.isLoggable(Level.FINE))
      s_tracer.log(Level.FINE,"terminateSession on connection="+conn);
    String sql =
        "begin " +
        "  fnd_global.terminate_session; " +
        "end;";
      OracleCallableStatement cStmt = null;
    try
    {
      cStmt = (OracleCallableStatement)conn.prepareCall(sql);
      cStmt.execute();
    }
    catch (SQLException e)
    {
      throw e;
    }
    finally
    {
      try{
        if(cStmt != null)
          cStmt.close();
      }catch(Exception e){}
    }
  }


}

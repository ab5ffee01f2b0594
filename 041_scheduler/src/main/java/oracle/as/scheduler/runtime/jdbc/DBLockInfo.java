/*
 * Writes Oracle lock diagnostics to the tracer for the DB lock-info trace feature. traceLockInfo
 * runs two queries in order on the handle's connection. The first reads lock rows of type TM, TX
 * or RW with mode or request 6, traces each row, and collects the sid of every row whose block
 * column is 1. The second uses those sids to read each session's waited-on object and a row id
 * built with dbms_rowid. Every query has its own statement, closed in a finally block, and each
 * SQLException is traced at FINE and swallowed. The queries run at any trace level; only the
 * logging checks isLoggable.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.logging.TraceFeature;

public class DBLockInfo
{
  private static final String TRC_CLASS_NAME = DBLockInfo.class.getName();

  /**
   * Columns are read by position 1 to 7 in traceLockedObjects, so changing their order changes
   * what gets logged.
   */
  final String SELECT_LOCKED_OBJECTS =
          "select r.object_id, r.session_id, r.oracle_username, r.os_user_name, r.process, " +
          "r.locked_mode, (select object_name from sys.dba_objects where object_id=r.object_id) from " +
          "sys.v_$locked_object r";

  /**
   * Read by position in traceExclusiveLocks, where column 1 is the sid and column 8 is the block
   * value.
   */
  final String SELECT_EXCLUSIVE_LOCKS = "select r.sid, r.type, " +
      "r.id1, r.id2, r.lmode, r.request, r.ctime, r.block from sys.v_$lock r " +
          "where (TYPE='TM' OR TYPE='TX' OR TYPE='RW') AND (LMODE=6 OR REQUEST=6)";

  /**
   * Ends in "sid IN " so that appendParamIndicators can complete it with a list of placeholders in
   * parentheses. Column 7 is the rowid_create result.
   */
  final String SELECT_BLOCKING_ROWIDS = "select sid, do.object_name, row_wait_obj#, row_wait_file#, row_wait_block#, row_wait_row#, " +
      "dbms_rowid.rowid_create( 1, ROW_WAIT_OBJ#, ROW_WAIT_FILE#,  ROW_WAIT_BLOCK#, ROW_WAIT_ROW# ) from sys.v_$session s, sys.dba_objects do where s.ROW_WAIT_OBJ# = do.OBJECT_ID " +
      "AND sid IN ";


  private EssTracer m_dbLckTracer = null;
  private EssMessages m_messages = null;


  public DBLockInfo()
  {
    m_dbLckTracer = EssTracer.getTracer(TraceFeature.DB_LOCK_INFO_FEATURE);
    m_dbLckTracer.useIsLoggableCache(true);
    m_messages = EssMessages.getInstance();
  }


  public void traceLockInfo(RuntimeServiceHandle handle)
  {
    // The sid set from the lock query is the only input to the row-id query. It is empty when no
    // row had block 1 or when the first query failed.
    Set<Long> sids = traceExclusiveLocks(handle);

    traceBlockingRowids(handle, sids);
  }

  private void traceLockedObjects(RuntimeServiceHandle handle)
  {
    final String methodName = "traceLockedObjects";

    // The connection belongs to the handle, so only the statement is closed here and never the
    // connection.
    java.sql.Connection conn = RtsUtil.getConnection(handle);

    PreparedStatement pstmt = null;
    StringBuilder sqlStmt = new StringBuilder(SELECT_LOCKED_OBJECTS);

    try
    {
      pstmt = conn.prepareStatement(sqlStmt.toString(),
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);

      // If an exception skips rset.close(), closing the statement in the finally block also closes
      // its result set, as JDBC specifies.
      ResultSet rset = pstmt.executeQuery();

      if (m_dbLckTracer.isLoggable(Level.FINE))
      {
        m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "*******  Locked Objects  *******");
      }
      while( rset.next() )
      {
        String objectId = Long.toString(rset.getLong(1));
        String sessionId = Long.toString(rset.getLong(2));
        String userName = rset.getString(3);
        String osUserName = rset.getString(4);
        String processId = rset.getString(5);
        String lockedMode = Long.toString(rset.getLong(6));
        String objectName = rset.getString(7);

        if (m_dbLckTracer.isLoggable(Level.FINE))
        {
          m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
            "sessId={0}, objId={1}, lockedMode={2}, obj={3}",
                sessionId, objectId, lockedMode, objectName);
        }
      }
      rset.close();
      if (m_dbLckTracer.isLoggable(Level.FINE))
      {
        m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "***  END Locked Objects  ***");
      }
    }
    catch (SQLException sqle)
    {
      traceSQLException( Level.FINE, methodName, sqle );
    }
    finally
    {
      close(pstmt);
    }
  }

  private Set<Long> traceExclusiveLocks(RuntimeServiceHandle handle)
  {
    final String methodName = "traceExclusiveLocks";

    java.sql.Connection conn = RtsUtil.getConnection(handle);

    PreparedStatement pstmt = null;
    StringBuilder sqlStmt = new StringBuilder(SELECT_EXCLUSIVE_LOCKS);

    HashSet<Long> sids = new HashSet<Long>();

    try
    {
      pstmt = conn.prepareStatement(sqlStmt.toString(),
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);

      ResultSet rset = pstmt.executeQuery();

      if (m_dbLckTracer.isLoggable(Level.FINE))
      {
        m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "*******  Exclusive Locks  *******");
      }
      while( rset.next() )
      {
        // Autoboxed so it can go into the set. JDBC getLong returns 0 for SQL NULL.
        Long sid = rset.getLong(1);
        String lockType = rset.getString(2);
        String id1 = Long.toString(rset.getLong(3));
        String id2 = Long.toString(rset.getLong(4));
        String lockMode = Long.toString(rset.getLong(5));
        String requestMode = Long.toString(rset.getLong(6));
        String ctime = Long.toString(rset.getLong(7));
        long block = rset.getLong(8);

        if (m_dbLckTracer.isLoggable(Level.FINE))
        {
          m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
        "sid={0}, {1}, id1--2={2}--{3}, lmode={4}, req={5}, blk={6}, ctime={7}",
            Long.toString(sid), lockType, id1, id2, lockMode, requestMode,
                Long.toString(block), ctime);
        }
        // The set keeps each sid once, even when it appears on several lock rows.
        if (block == 1)
        {
          sids.add(sid);
        }
      }
      rset.close();
      if (m_dbLckTracer.isLoggable(Level.FINE))
      {
        m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "***  END List of Locks  ***");
      }
    }
    catch (SQLException sqle)
    {
      traceSQLException( Level.FINE, methodName, sqle );
    }
    finally
    {
      close(pstmt);
    }
    // Returns whatever sids were collected before any failure, so the set may be partial or empty.
    return sids;
  }

  private void traceBlockingRowids(RuntimeServiceHandle handle, Set<Long> sids)
  {
    final String methodName = "traceBlockingRowids";

    // An empty set would produce "sid IN ()", which is not valid SQL, so the query is skipped.
    if (sids.size() == 0 )
    {
      if (m_dbLckTracer.isLoggable(Level.FINE))
      {
        m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "*******  No sids to trace");
      }
      return;
    }

    java.sql.Connection conn = RtsUtil.getConnection(handle);

    PreparedStatement pstmt = null;
    StringBuilder sqlStmt = new StringBuilder(SELECT_BLOCKING_ROWIDS);
    // For example, three sids give "... sid IN (?, ?, ?)", and that placeholder count matches the
    // number of setLong calls below.
    appendParamIndicators(sqlStmt, sids.size(), true);
    Iterator<Long> sidIter = sids.iterator();

    try
    {
      pstmt = conn.prepareStatement(sqlStmt.toString(),
          ResultSet.TYPE_SCROLL_INSENSITIVE,
          ResultSet.CONCUR_READ_ONLY);

      // JDBC parameters start at 1, and the pre-increment binds indexes 1 to n. The HashSet order
      // does not matter because every placeholder is compared with the same IN list.
      int paramIdx = 0;
      while (sidIter.hasNext())
      {
        pstmt.setLong(++paramIdx, sidIter.next());
      }

      ResultSet rset = pstmt.executeQuery();

      if (m_dbLckTracer.isLoggable(Level.FINE))
      {
        m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "*******  Rowids of Blocked Sids  *******");
      }
      while( rset.next() )
      {
        String sid = Long.toString(rset.getLong(1));
        String objectName = rset.getString(2);
        String rowid = rset.getString(7);

        if (m_dbLckTracer.isLoggable(Level.FINE))
        {
          m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName,
              "sid={0}, rowid={1}, obj={2}",
              sid, rowid, objectName);
        }
      }
      rset.close();
      if (m_dbLckTracer.isLoggable(Level.FINE))
      {
        m_dbLckTracer.logp(Level.FINE, TRC_CLASS_NAME, methodName, "***  END Rowids  ***");
      }
    }
    catch (SQLException sqle)
    {
      traceSQLException( Level.FINE, methodName, sqle );
    }
    finally
    {
      close(pstmt);
    }
  }



  /**
   * Builds the text only when the level is loggable. The text holds the error code, the SQLState,
   * the exception text, and only the stack frames whose text contains "oracle.as.scheduler", each
   * indented on its own line.
   */
  public void traceSQLException(Level level, String sourceMethod, SQLException sqle)
  {
    if (m_dbLckTracer.isLoggable(level))
    {
      StackTraceElement[] stack = sqle.getStackTrace();
      StringBuilder sbtr = new StringBuilder (300);
      sbtr.append("SQLException error: ").append(Integer.toString(sqle.getErrorCode()))
          .append(", SQLState: ").append(sqle.getSQLState())
          .append(",\nmsg: [").append(sqle.toString()).append(" ] ");
      sbtr.append(", Stack:\n");
      for (int i = 0; i < stack.length; i++)
      {
        if (stack[i].toString().contains("oracle.as.scheduler"))
        {
          sbtr.append("        ").append(stack[i]).append("\n");
        }
      }

      m_dbLckTracer.logp(level, TRC_CLASS_NAME, sourceMethod, sbtr.toString());
    }
  }

  /**
   * A failed close is traced and reported as a warning but not rethrown, so a finally block that
   * calls this never replaces an earlier exception.
   */
  private void close(Statement stmt)
  {
    if (null != stmt)
    {
      try
      {
        stmt.close();
      }
      catch (SQLException sqle)
      {
        traceSQLException(Level.FINE, "close", sqle);
        m_messages.warningDbCloseStatement(sqle);
      }
    }
  }

  /**
   * For example, a count of 2 with parentheses appends "(?, ?)", and a count of 0 with parentheses
   * appends "()".
   */
  private void appendParamIndicators(StringBuilder buffer,
                                      int count,
                                      boolean includeParens)
  {
    if (includeParens)
    {
      buffer.append("(");
    }
    for (int i = 0; i < count; i++)
    {
      if (i != 0)
      {
        buffer.append(", "); // comma space
      }
      buffer.append("?");
    }
    if (includeParens)
    {
      buffer.append(")");
    }
  }
}

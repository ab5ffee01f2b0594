package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * JavaDB flavour of the runtime SQL helpers; every override emits JavaDB syntax or maps JavaDB
 * SQLState codes.
 */
class RtsUtil extends oracle.as.scheduler.runtime.jdbc.RtsUtil
{
  RtsUtil()
  {
    super(DBInfo.DBType.JavaDB);
  }

  /** Build a binary AND bit comparison operator within the select statement.
      @param buffer              the destination for the operator.
      @param alias               table name on which the column resides (can be null or empty)
      @param colName             column name on which the bitand will be applied.
      @param mask                mask to be applied
      @param isSet               whether bit needs to be set?
   */
  @Override
  public void appendCondition_bitand(
    StringBuilder buffer, String alias, String colName, int mask,
    boolean isSet)

  {
    // javadb does not support bitand operator
    // If requested to check whether bit is 'set'?
    // then return mod(colName/mask, 2) = 1
    // else requested to check whether bit is 'not-set'?
    // then return mod(colName/mask, 2) = 0
    buffer.append("mod(");
    // Integer division shifts the masked bit to the lowest position only when mask is a single
    // power of two; e.g. col 6, mask 2: 6/2 = 3, mod(3,2) = 1, so the bit is set.
    SqlUtil.appendAliasedName(buffer, alias, colName);
    buffer.append("/").append(mask);
    buffer.append(", 2)");

    // With a multi-bit mask the result tests only the lowest bit of the mask, and a zero mask
    // divides by zero in the database.
    buffer.append(" = ").append (isSet ? "1" : "0");
  }

  @Override
  public void modifySqlStmtForMaxRows(SqlStmtInfo sqlInfo, int maxRows)
  {
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();
    // The row limit is a bind parameter, so it must be added to the bind list right after the
    // clause to keep positions aligned.
    sbStmt.append(FS_FETCH_FIRST_N_ROWS);
    bindList.addInteger(maxRows);
  }

  /**
     Append "FOR UPDATE [OF ..]" clause followed by the " WITH RS"
     isolation clause, unless no lock is requested.

     @see SqlUtil.SqlLockAction  Database Lock Actions
  */
  @Override
  public void appendForUpdateClause(
    StringBuilder sbStmt,
    String        ofColNameList,
    SqlUtil.SqlLockAction lockAction,
    int           lockTimeout)
  {
    // A null lock action is treated like NoLock: nothing is appended, so the statement runs
    // without row locks.
    if ((null != lockAction) && (SqlUtil.SqlLockAction.NoLock != lockAction))
    {
      SqlUtil.appendForUpdate(sbStmt, ofColNameList);
      // WITH RS must follow FOR UPDATE; lockTimeout is not applied here.
      sbStmt.append(RtsUtil.FS_TXNISO_WITH_RS);
    }

    return;
  }

  /**
     Appends the elapsed time clause
     <code>{fn TIMESTAMPDIFF(SQL_TSI_SECOND, processstart, processend)}</code>
     to the select statement.
  */
  @Override
  public void appendElapsedTimeClause(StringBuilder buf)
  {
    buf.append(RtsUtil.ELAPSED_TIME);
  }

  /**
     Appends a clause that calculates the difference in seconds between
     2 timestamp fields (first minus second).
     For use in a select stmt. A field that is the current time is
     bound as a parameter.

     @param stmtInfo       the statement and bind list to append to
     @param sqlTsFirst     the first timestamp field
     @param sqlTsSecond    the second timestamp field
  */

  @Override
  public void appendSecondsBetweenClause(
    SqlStmtInfo            stmtInfo,
    oracle.as.scheduler.runtime.jdbc.RtsUtil.TimestampField sqlTsFirst,
    oracle.as.scheduler.runtime.jdbc.RtsUtil.TimestampField sqlTsSecond)    throws EssCoreException
  {
    // Defaults to the column expressions; replaced by a placeholder below when a side is the
    // current time.
    String sqlForFirst  = sqlTsFirst.field();
    String sqlForSecond = sqlTsSecond.field();
    SqlBindList bindList = stmtInfo.getSqlBindList();
    StringBuilder sb             = stmtInfo.getSqlBuffer();
    Timestamp ts = null;
    // First is bound before second, matching the order the two placeholders are added to the bind
    // list; reordering the checks would swap the bound values.
    if (sqlTsFirst == oracle.as.scheduler.runtime.jdbc.RtsUtil.TimestampField.CurrentTime)
    {
      ts = this.getCurrentTimeAsTimestamp();
      bindList.addTimestamp(ts, this.sqlReferenceCalendar());
      sqlForFirst = "?";
    }
    if (sqlTsSecond == oracle.as.scheduler.runtime.jdbc.RtsUtil.TimestampField.CurrentTime)
    {
      ts = getCurrentTimeAsTimestamp();
      bindList.addTimestamp(ts, this.sqlReferenceCalendar());
      sqlForSecond = "?";
    }
    // TIMESTAMPDIFF returns end minus start, so second goes first to give first minus second; e.g.
    // first 10:00:30, second 10:00:00 gives 30.
    sb.append(" ({fn TIMESTAMPDIFF(SQL_TSI_SECOND, ")
      .append(sqlForSecond).append(", ").append(sqlForFirst)
      .append(")}) ");
  }

  /**
     Appends the request latency clause
     <code>{fn TIMESTAMPDIFF(SQL_TSI_SECOND, scheduled, processstart)}</code>
     to the select statement.
  */
  @Override
  public void appendReqLatencyClause(StringBuilder buf)
  {
    buf.append(RtsUtil.REQ_LATENCY);
  }

  @Override
  public boolean isUniqueConstraintViolation(SQLException sqle)
  {
    // SQLState 23505 is the standard code for a duplicate key.
    return ("23505".equals(sqle.getSQLState()));
  }

  @Override
  public boolean isValueTooLargeForColumn(SQLException sqle)
  {
    // Any of the three states counts as an oversized value: string truncation (22001) and numeric
    // out of range (22003) among them.
    return ("54002".equals(sqle.getSQLState())) ||
           ("22001".equals(sqle.getSQLState())) ||
           ("22003".equals(sqle.getSQLState()));
  }

  @Override
  public boolean isLockWaitTimeExpired(SQLException sqle)
  {
    // 40XL1 is the JavaDB code for a lock wait that timed out.
    return ("40XL1".equals(sqle.getSQLState()));
  }

  @Override
  public boolean isResourceBusy(SQLException sqle)
  {
    /* a lock wait timeout is reported as resource busy */
    return isLockWaitTimeExpired(sqle);
  }

  @Override
  public boolean isDeadlock(SQLException sqle)
  {
    // 40001 is the standard serialization failure code, which JavaDB raises on deadlock.
    return (("40001".equals(sqle.getSQLState())));
  }


  // transaction isolation clauses
  static final String FS_TXNISO_WITH_UR = " WITH UR";
  static final String FS_TXNISO_WITH_CS = " WITH CS";
  static final String FS_TXNISO_WITH_RS = " WITH RS";
  static final String FS_TXNISO_WITH_RR = " WITH RR";

  private static final String ELAPSED_TIME = " {fn TIMESTAMPDIFF(SQL_TSI_SECOND, processstart, processend)} ";
  private static final String REQ_LATENCY  = " {fn TIMESTAMPDIFF(SQL_TSI_SECOND, scheduled, processstart)} ";
  // java db defines SQL statement to return max number of rows
  private static final String FS_FETCH_FIRST_N_ROWS =
  " FETCH FIRST ? ROWS ONLY";
}

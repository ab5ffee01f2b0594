package oracle.as.scheduler.runtime.jdbc.oracle;

import java.sql.SQLException;

import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;

/**
 * Constants and methods used to support runtime interfaces
 *
 */
class RtsUtil extends oracle.as.scheduler.runtime.jdbc.RtsUtil
{
  /*======================================
   * STATIC FIELDS
   *======================================
   */
  static final String FS_OUTER_ROWNUM_SELECT  = "SELECT * FROM (";
  /**
   * The row limit is a bind parameter appended last, so it must be the final placeholder in the
   * statement.
   */
  static final String FS_OUTER_ROWNUM_WHERE =
                      ") WHERE rownum <= ?";

  /**
   * Leading spaces let these fragments be appended directly after FOR UPDATE; FS_WAIT also needs a
   * trailing space before the timeout number.
   */
  static final String FS_NOWAIT      = " NOWAIT";
  static final String FS_WAIT        = " WAIT ";
  static final String FS_SKIP_LOCKED = " SKIP LOCKED";

  /**
   * Date subtraction yields days; multiplying by 86400 gives seconds. For example, half a day
   * difference, 0.5, becomes 43200 seconds. Casting to date drops fractional seconds.
   */
  private static final String ELAPSED_TIME =
      " ((CAST(processend as date) - CAST(processstart as date)) * 86400) ";

  /**
   * Seconds from scheduled to processstart, computed the same way as ELAPSED_TIME.
   */
  private static final String REQ_LATENCY =
      " ((CAST(processstart as date) - CAST(scheduled as date)) * 86400) ";

  /*======================================
   * CONSTRUCTORS
   *======================================
   */

  RtsUtil()
  {
    // Registers this helper as the Oracle flavour with the shared superclass.
    super(DBInfo.DBType.Oracle);
  }

  /*======================================
   * INSTANCE METHODS
   *======================================
   */

  @Override
  public void appendCondition_bitand( StringBuilder sbStmt,
                                      String tableAlias,
                                      String columnName,
                                      int bitmask,
                                      boolean  checkIsSet )
  {
    // Construct the following:  BITAND(alias.column, bitmask) = <bitmask | 0>
    String bitmaskString = Integer.toString(bitmask);

    // For example, bitmask 4 with checkIsSet gives BITAND(alias.col, 4) = 4; when clear, the
    // result is = 0. A multi-bit mask with checkIsSet requires all of its bits to be set.
    sbStmt.append("BITAND(");  // Beginning of expression
      SqlUtil.appendAliasedName(sbStmt, tableAlias, columnName);
      sbStmt.append(", ").append(bitmaskString);

    // Closes the BITAND call before the comparison is added.
    sbStmt.append(")");
    if (checkIsSet)
      sbStmt.append(" = ").append(bitmaskString);
    else // ... isClear
      sbStmt.append(" = 0");  //NOI18N
  }

  /**
   * Wraps the existing SQL as SELECT * FROM (...) WHERE rownum <= ?, so any ORDER BY inside is
   * applied before the limit.
   */
  @Override
  public void modifySqlStmtForMaxRows( SqlStmtInfo sqlInfo, int maxRows )
  {
    // For Oracle, add an outer query/condition to limit the rows retrieved
    // SELECT * FROM (...) WHERE rownum <= maxRows
    StringBuilder sb = sqlInfo.getSqlBuffer();
    // The prefix is inserted at position 0, so this must run after the inner statement is
    // complete.
    sb.insert(0, FS_OUTER_ROWNUM_SELECT);
    sb.append(FS_OUTER_ROWNUM_WHERE);
    // The limit bind is added after all existing binds, matching its position as the last
    // placeholder.
    sqlInfo.addBindParameter(SqlBindParameter.bindAsInteger(maxRows));
  }

  // Method to append a FOR UPDATE clause to the provided statement
  @Override
  public void appendForUpdateClause( StringBuilder sbStmt,
                                     String        qualifiedTableName,
                                     SqlUtil.SqlLockAction action,
                                     int           timeout )
  {
    // A null action is treated like NoLock, and no FOR UPDATE clause is emitted.
    if (null==action || SqlUtil.SqlLockAction.NoLock == action )
      return;
    else
    {
      // Append the FOR UPDATE foundation
      SqlUtil.appendForUpdate(sbStmt, qualifiedTableName);
      // Append the WAIT/NOWAIT/SKIP LOCKED clause
      appendWaitClause(sbStmt,action,timeout);
    }
  }

  // Method to append a WAIT/NOWAIT/SKIP_LOCKED clause to the provided statement
  void appendWaitClause( StringBuilder sbStmt,
                         SqlUtil.SqlLockAction action,
                         int           timeout )
  {
    // NoTimeout emits a plain FOR UPDATE with no suffix, meaning an unbounded wait; other actions
    // not listed in the switch also add nothing.
    if (null==action || SqlUtil.SqlLockAction.NoLock == action
        || SqlUtil.SqlLockAction.NoTimeout == action)
      return;
    else
      switch( action )
      {
        case NoWait:
          sbStmt.append(FS_NOWAIT);
          break;
        // The timeout value is written literally into the SQL, not bound, for example " WAIT 10".
        case WaitTimeout:
          sbStmt.append(FS_WAIT);
          sbStmt.append(Integer.toString(timeout));
          break;
        case SkipLocked:
          sbStmt.append(FS_SKIP_LOCKED);
          break;
      }
  }

  // Method to append the elapsed time computation (in seconds) to the provided
  // statement.
  @Override
  public void appendElapsedTimeClause( StringBuilder sbStmt )
  {
    sbStmt.append(ELAPSED_TIME);
  }

  // Method to append the scheduling latency time computation (in seconds) to
  // the provided statement.
  @Override
  public void appendReqLatencyClause( StringBuilder sbStmt )
  {
    sbStmt.append(REQ_LATENCY);
  }

  /**
   * Emits ROUND((CAST(min as date)- CAST(sub as date))* 86400), whole seconds between the two
   * fields.
   */
  @Override
  public void appendSecondsBetweenClause( SqlStmtInfo sqlInfo,
                                          TimestampField minuend,
                                          TimestampField subtrahend )
                                      throws EssCoreException

  {
    String minString = minuend.field();
    String subString = subtrahend.field();

    // Get buffer for statement to be appended to
    StringBuilder sb = sqlInfo.getSqlBuffer();

    // CurrentTime maps to the database's current UTC timestamp instead of a column name.
    if (minuend == TimestampField.CurrentTime)
      minString = "SYS_EXTRACT_UTC(SYSTIMESTAMP)"; //NOI18N
    if (subtrahend == TimestampField.CurrentTime)
      subString = "SYS_EXTRACT_UTC(SYSTIMESTAMP)"; //NOI18N

    /*
     * The sql below first subtracts subtrahend from minuend (cast to dates).
     * Subtracting two date produces the number of days. Since we need the
     * number of seconds, we multiply by 86400.
     *
     * We need to look at how this is limited at the precision of a date
     * rather than the precision of a timestamp
     */

    sb.append(" (ROUND(");  //NOI18N
      sb.append("(CAST(").append(minString).append(" as date)");
          sb.append("- ");
          sb.append("CAST(").append(subString).append(" as date))");
          sb.append("* 86400)) ");  //NOI18N
  }


  @Override
  public boolean isUniqueConstraintViolation( SQLException sqle )
  {
    // Vendor code 1 is Oracle's unique constraint violation.
    int vendorCode = sqle.getErrorCode();
    return (vendorCode == 1);
  }

  @Override
  public boolean isValueTooLargeForColumn( SQLException sqle )
  {
    // Both codes report a value too large for its column.
    int vendorCode = sqle.getErrorCode();
    return ( vendorCode == 1461 || vendorCode == 12899 );
  }

  @Override
  public boolean isLockWaitTimeExpired( SQLException sqle )
  {
    // 30006 is the WAIT timeout expiry that a WaitTimeout lock request can raise.
    int vendorCode = sqle.getErrorCode();
    return (vendorCode == 30006);
  }

  /* Method that determines if a SQLException indicates the target
   * object is in use (has been locked). Oracle Returns:
   * ORA-00054: resource busy and acquire with NOWAIT specified
   * ORA-30006: resource busy; acquire with WAIT timeout expired
   */
  @Override
  public boolean isResourceBusy(  SQLException sqle )
  {
    // Both the vendor code and the message prefix must match; a null message always yields false.
    String sqlMessage = sqle.getMessage();
    boolean retValue = false;

    // Check for error code and message
    if (sqle.getErrorCode() == 54  &&
        null != sqlMessage         &&
        sqlMessage.startsWith("ORA-00054"))
       retValue = true;
    else if (sqle.getErrorCode() == 30006 &&
        null != sqlMessage                &&
        sqlMessage.startsWith("ORA-30006"))
      retValue = true;

    return retValue;
  }

  /* Method that determines if a SQLException indicates a deadlock
   * situation occurred. Oracle Returns:
   * ORA-00060 Deadlock detected while waiting for resource
   */
  @Override
  public boolean isDeadlock( SQLException sqle )
  {
    // Requires code 60 and a message starting with ORA-00060; a null message yields false.
    String sqlMessage = sqle.getMessage();
    boolean retValue = false;

    // Check for error code and message
    if (sqle.getErrorCode() == 60  &&
        null != sqlMessage         &&
        sqlMessage.startsWith("ORA-00060"))
       retValue = true;

    return retValue;
  }

}

/*
 * Writes and reads rows of ess_ws_async_info for asynchronous web service calls. Each public
 * method puts its SQL text and bind values into a SqlStmtInfo and hands it to query or update.
 * Those two wrap it in an RtsSqlStmtHelperRSE and run it through the executor that the constructor
 * installs. Reads turn each row into a map keyed by column name, with ws_id_processed as a
 * Boolean. Writes store that flag as the string that RtsUtil.booleanToYN gives.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Keeps the WS-Addressing data of asynchronous web service requests (ess_ws_async_info), one row
 * per message id; the row maps use the column names as keys.
 */
class RtsWsAsyncInfo extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsWsAsyncInfo.class.getName();

  /** Columns written from the caller's map, in bind order. */
  private static final String[] MAP_FIELDS = { "ws_msg_id", "ws_reply_to", "ws_relates_to", "ws_addr_ns" };

  /**
   * The selects read columns by name, so the order of this list only has to stay valid SQL.
   */
  private static final String SELECT_FIELDS =
      "requestid, ws_msg_id, ws_reply_to, ws_relates_to, ws_addr_ns, ws_id_processed";

  /**
   * The six placeholders are bound by setWSInfo: requestid, then the four MAP_FIELDS in array
   * order, then the processed flag.
   */
  private static final String INSERT_INFO =
      "INSERT INTO ess_ws_async_info (requestid, ws_msg_id, ws_reply_to, ws_relates_to, ws_addr_ns, "
      + "ws_id_processed) VALUES (?,?,?,?,?,?)";

  private static final String SELECT_FOR_REQUEST =
      "SELECT " + SELECT_FIELDS + " FROM ess_ws_async_info WHERE requestid = ?";

  private static final String SELECT_FOR_MESSAGE =
      "SELECT " + SELECT_FIELDS + " FROM ess_ws_async_info WHERE ws_msg_id = ?";

  /**
   * The SET placeholder comes before the WHERE one, so setWSIdProcessed binds the flag first and
   * the message id second.
   */
  private static final String UPDATE_PROCESSED =
      "UPDATE ess_ws_async_info SET ws_id_processed = ? WHERE ws_msg_id = ?";

  RtsWsAsyncInfo(RtsHelper rtsHelper)
  {
    super(rtsHelper);
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    // query and update both call sqlExecutor(), so the executor must be set here, with the same
    // tracer and class name, before any statement runs.
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }

  /**
   * Returns an empty list, not null, when the request has no rows.
   */
  List<Map<String, Object>> getWSInfosForRequest(RuntimeServiceHandle rsh, long requestId)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_FOR_REQUEST);
    sqlInfo.getSqlBindList().addLong(requestId);
    return query(rsh, sqlInfo);
  }

  Map<String, Object> getWSInfoForMessageId(RuntimeServiceHandle rsh, String wsMessageId,
                                            boolean lock)
      throws RuntimeServiceException
  {
    // With lock set, FOR UPDATE keeps the selected row locked until the caller's transaction ends.
    SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_FOR_MESSAGE + (lock ? " FOR UPDATE" : ""));
    sqlInfo.getSqlBindList().addString(wsMessageId);
    List<Map<String, Object>> rows = query(rsh, sqlInfo);
    // If no row matches, the result is null. If several rows share the message id, only the first
    // one the database returns is given back.
    return rows.isEmpty() ? null : rows.get(0);
  }

  void setWSIdProcessed(RuntimeServiceHandle rsh, String wsMessageId, boolean idProcessed)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_PROCESSED);
    sqlInfo.getSqlBindList().addString(RtsUtil.booleanToYN(idProcessed));
    sqlInfo.getSqlBindList().addString(wsMessageId);
    update(rsh, sqlInfo);
  }

  void setWSInfo(RuntimeServiceHandle rsh, long requestId, Map<String, Object> parameters)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_INFO);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong(requestId);
    // Fills placeholders two to five in MAP_FIELDS order. A missing key binds null, and any other
    // value binds its toString(), so a URI for ws_reply_to is stored as its text.
    for (String field : MAP_FIELDS)
    {
      Object value = parameters.get(field);
      bindList.addString(null == value ? null : value.toString());
    }
    // Only Boolean.TRUE counts as processed. A missing key, null or the string "true" all store
    // the false form.
    bindList.addString(RtsUtil.booleanToYN(Boolean.TRUE.equals(parameters.get("ws_id_processed"))));
    update(rsh, sqlInfo);
  }

  /**
   * The helper's processQueryResult collects every row into a list and sets it as the result,
   * which is read back once the executor returns.
   */
  private List<Map<String, Object>> query(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo)
      throws RuntimeServiceException
  {
    RtsSqlStmtHelper<List<Map<String, Object>>> stmtHelper =
        new RtsSqlStmtHelperRSE<List<Map<String, Object>>>(sqlInfo, "query")
        {
          @Override
          protected void processQueryResult(ResultSet rset) throws SQLException
          {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            while (rset.next())
            {
              Map<String, Object> row = new LinkedHashMap<String, Object>();
              // JDBC getLong gives 0 for a NULL requestid.
              row.put("requestid", rset.getLong("requestid"));
              for (String field : MAP_FIELDS)
                row.put(field, rset.getString(field));
              // Read back as a Boolean, so callers get the same type that setWSInfo accepts.
              row.put("ws_id_processed",
                      RtsUtil.YNtoboolean(rset.getString("ws_id_processed"), false));
              rows.add(row);
            }
            setResult(rows);
          }

          @Override
          protected String getExceptionMessage(SQLException sqle)
          {
            // The driver's own message is passed on unchanged.
            return sqle.getMessage();
          }
        };
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    return stmtHelper.getResult();
  }

  /**
   * The update count becomes the helper's result, but nothing reads it here. An UPDATE that
   * matches no row therefore ends without an error.
   */
  private void update(final RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo)
      throws RuntimeServiceException
  {
    RtsSqlStmtHelper<Integer> stmtHelper =
        new RtsSqlStmtHelperRSE<Integer>(sqlInfo, "update")
        {
          @Override
          protected void processUpdateResult(int updateCount)
          {
            setResult(updateCount);
          }

          @Override
          protected String getExceptionMessage(SQLException sqle)
          {
            return sqle.getMessage();
          }

          @Override
          protected void onSQLException(SQLException sqle) throws RuntimeServiceException
          {
            // The handle is marked rollback-only before throwRuntimeService is called, so the
            // marking happens before the exception leaves this method.
            setRollbackOnly(rsh);
            throwRuntimeService(sqle);
          }
        };
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
  }
}

/*
 * Keeps a request's parameters in request_property, one row per request id, name and scope, each
 * holding a data type and a string value. Reads build a SELECT filtered by request and scope, and
 * optionally by name, and let RequestDataHelper turn the result set into a ParameterList. Writes
 * convert the typed value to a string with RtsUtil and store it in value or lobvalue depending on
 * its length. Every statement runs through the RtsSqlExecutor created in the constructor, with
 * anonymous RtsSqlStmtHelperRSE subclasses supplying result handling and error messages. Scope
 * "-1" is used by the single-property lookup, by modify, and by remove when no scope is given.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Reads and writes the user-defined (and scoped) request parameters kept in request_property.
 */
class RtsRequestProperty extends RtsImplBase
{
  private static final String TRC_CLASS_NAME = RtsRequestProperty.class.getName();

  /**
   * The select list for reads; after requestid, the INSERT uses these columns in the same order.
   */
  private static final String ALL_FIELDS = "name, scope, datatype, value, lobvalue, lobflag";

  private static final String INSERT_PROPERTY =
      "INSERT INTO request_property (requestid, name, scope, datatype, value, lobvalue, " +
          "lobflag, partition_time) VALUES (?,?,?,?,?,?,?,?)";

  /**
   * The three value placeholders come before the request id, name and scope, which is the order
   * modifyRequestProperty binds them in.
   */
  private static final String UPDATE_PROPERTY =
      "UPDATE request_property SET value = ?, lobvalue = ?, lobflag = ? " +
          "WHERE requestid = ? AND name = ? AND scope = ?";

  private static final String DELETE_PROPERTY =
      "DELETE FROM request_property WHERE requestid = ? AND name = ? AND scope = ?";

  private static final String SELECT_PROPERTIES =
      "SELECT " + ALL_FIELDS + " FROM request_property WHERE requestid = ? AND scope = ?";

  /**
   * Appended only when a name filter is given.
   */
  private static final String AND_NAME = " AND name = ?";

  /**
   * Turns a query's result set into a ParameterList.
   */
  private final RequestDataHelper m_requestDataHelper;

  RtsRequestProperty(RtsHelper rtsHelper, RequestDataHelper dataHelper)
  {
    super(rtsHelper);
    EssTracer tracer = EssTracer.getTracer(TRC_CLASS_NAME);
    useTracer(tracer);
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
    // When no data helper is passed, one is built on the same RtsHelper.
    m_requestDataHelper = (null != dataHelper ? dataHelper : new RequestDataHelper(rtsHelper));
  }

  ParameterList getRequestProperties(RuntimeServiceHandle rsh, long requestId, String scope)
      throws RuntimeServiceException
  {
    return fetchFilteredRequestPropertiesWithName(rsh, requestId, scope, null);
  }

  /**
   * The scope is always bound. A null name returns every property of the request in that scope.
   * The helper runs inside the executor, and its result is read after the run finishes.
   */
  ParameterList fetchFilteredRequestPropertiesWithName(RuntimeServiceHandle rsh,
      final long requestId, String scope, String name)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = selectStmt(requestId, scope, name);
    RtsSqlStmtHelper<ParameterList> stmtHelper =
        new RtsSqlStmtHelperRSE<ParameterList>(sqlInfo, "getRequestProperties")
        {
          @Override
          protected void processQueryResult(ResultSet rset) throws SQLException, RuntimeServiceException
          {
            setResult(m_requestDataHelper.getRequestProperties(rset));
          }

          @Override
          protected String getExceptionMessage(SQLException sqle)
          {
            // The failure message names the request id, which is why requestId is declared final
            // for capture by this inner class.
            return essMessages().exmRtsRetrieveReqParamErr(requestId);
          }
        };
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    return stmtHelper.getResult();
  }

  ParameterInfo getRequestPropertyParamInfo(RuntimeServiceHandle rsh, long requestId, String name)
      throws RuntimeServiceException
  {
    // Looks only in scope "-1". Returns the first entry, or null when the list is null or empty.
    ParameterList list = fetchFilteredRequestPropertiesWithName(rsh, requestId, "-1", name);
    return (null == list || list.size() == 0) ? null : list.getAll().iterator().next();
  }

  ParameterInfo.DataType getRequestPropertyDataType(RuntimeServiceHandle rsh, long requestId,
      String name)
      throws RuntimeServiceException
  {
    ParameterInfo info = getRequestPropertyParamInfo(rsh, requestId, name);
    // Returns null when no property with this name exists in scope "-1".
    return (null == info) ? null : info.getDataType();
  }

  void addRequestProperty(RuntimeServiceHandle rsh, long requestId, String propName,
      String propScope, Object propValue, ParameterInfo.DataType dataType,
      Calendar partitionTime, boolean isNewRequest)
      throws ValidationException, RuntimeServiceException
  {
    // The conversion can raise ValidationException before any SQL runs.
    String strValue = RtsUtil.convertTypedPropertyToString(propName, propValue, essMessages());
    SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_PROPERTY);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong(requestId);
    bindList.addString(propName);
    bindList.addString(propScope);
    // The data type is stored as its simple-value string.
    bindList.addString(ParameterInfo.DataType.getSimpleValue(dataType));
    addValueBinds(bindList, strValue);
    bindList.addTimestamp(RtsUtil.calendarToTimestamp(partitionTime), sqlReferenceCalendar());
    // isNewRequest chooses only the error message; the insert is the same in both cases.
    update(rsh, sqlInfo, isNewRequest ? essMessages().exmRtsPersistReqParam(propName, propScope)
        : essMessages().exmRtsAddReqParamErr(requestId, propName, propScope));
  }

  void modifyRequestProperty(RuntimeServiceHandle rsh, long requestId, String propName,
      Object value)
      throws ValidationException, RuntimeServiceException
  {
    String strValue = RtsUtil.convertTypedPropertyToString(propName, value, essMessages());
    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_PROPERTY);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    addValueBinds(bindList, strValue);
    bindList.addLong(requestId);
    bindList.addString(propName);
    // Only the scope "-1" row is changed. A name with no such row updates nothing and raises no
    // error, because the update count is never checked.
    bindList.addString("-1");
    update(rsh, sqlInfo, essMessages().exmRtsUpdateReqParamErr(requestId, propName));
  }

  void removeRequestProperty(RuntimeServiceHandle rsh, long requestId, String propName,
      String propScope)
      throws RuntimeServiceException
  {
    SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_PROPERTY);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong(requestId);
    bindList.addString(propName);
    // A null scope falls back to "-1", the same scope that modify and lookup use.
    bindList.addString(null == propScope ? "-1" : propScope);
    update(rsh, sqlInfo, essMessages().exmRtsUpdateReqParamErr(requestId, propName));
  }

  private SqlStmtInfo selectStmt(long requestId, String scope, String name)
  {
    // The text is built in the buffer because the name clause is optional.
    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    sqlInfo.getSqlBuffer().append(SELECT_PROPERTIES);
    SqlBindList bindList = sqlInfo.getSqlBindList();
    bindList.addLong(requestId);
    bindList.addString(scope);
    if (null != name)
    {
      sqlInfo.getSqlBuffer().append(AND_NAME);
      bindList.addString(name);
    }
    return sqlInfo;
  }

  // value and lobvalue are mutually exclusive; lobflag records which one holds the string.
  private static void addValueBinds(SqlBindList bindList, String strValue)
  {
    // Example: a 4000-character string goes to value with lobvalue null; a 4001-character string
    // leaves value null and goes to lobvalue. A null string leaves both null with the not-CLOB
    // flag.
    boolean useClob = (strValue != null && strValue.length() > 4000);
    // Binds value, then lobvalue, then lobflag, matching the column order in both INSERT_PROPERTY
    // and UPDATE_PROPERTY.
    bindList.add(SqlBindParameter.bindAsString(useClob ? null : strValue));
    bindList.add(SqlBindParameter.bindAsString(useClob ? strValue : null));
    bindList.addString(useClob ? RtsUtil.REQPARAM_CLOB : RtsUtil.REQPARAM_NOT_CLOB);
  }

  /**
   * exm is built by the caller before the statement runs and is used only if it fails.
   */
  private void update(final RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo, final String exm)
      throws RuntimeServiceException
  {
    RtsSqlStmtHelper<Integer> stmtHelper =
        new RtsSqlStmtHelperRSE<Integer>(sqlInfo, "update")
        {
          @Override
          protected void processUpdateResult(int updateCount)
          {
            // The count is stored in the helper, but no caller reads it.
            setResult(updateCount);
          }

          @Override
          protected String getExceptionMessage(SQLException sqle)
          {
            return exm;
          }

          @Override
          protected void onSQLException(SQLException sqle) throws RuntimeServiceException
          {
            // Marks the handle rollback-only before rethrowing, so a partial set of writes cannot
            // be committed.
            setRollbackOnly(rsh);
            throwRuntimeService(sqle);
          }
        };
    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
  }
}

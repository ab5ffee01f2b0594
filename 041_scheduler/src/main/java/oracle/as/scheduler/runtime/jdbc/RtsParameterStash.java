/*
 * Stores, reads, re-tags and deletes per-request named parameters in the parameter_stash table,
 * each row keyed by request id, namespace, name and scope. Every operation builds a SqlStmtInfo
 * whose SQL text and bind list must line up placeholder for placeholder, then runs it through the
 * SQL executor set up in the constructor with a statement helper that collects the update count or
 * maps the result set. The lookup, update and delete methods fix the scope to "-1"; the add method
 * takes the scope from its caller. On database errors, update, delete and add mark the handle
 * rollback-only before raising a RuntimeServiceException, while the two readers hand failures to
 * the executor's RSE handling.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumSet;
import java.util.logging.Level;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindParameter;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlUtil;
import oracle.as.scheduler.util.Utils;

class RtsParameterStash extends RtsImplBase
{

  /**
   * Tracer logger name and class name are both this class's name; the class name also labels the
   * SQL executor's statements.
   */
  private static final String TRC_CLASS_NAME = RtsParameterStash.class.getName();
  private static final String TRC_LOGGER_NAME = RtsParameterStash.class.getName();


  /**
   * Column list shared by both SELECT statements, so single and bulk reads return the same columns
   * in the same order for the row mapping in requestDataHelper().
   */
  private static final String ALL_STASH_FIELDS =
      "name, scope, datatype, value, lobvalue, lobflag, namespace, value_source";


  /**
   * Ten placeholders; addStashParameter binds them in exactly this column order, and its lob retry
   * replaces three of them in place.
   */
  private static final String INSERT_STASH_PARAMETER =
      "INSERT INTO parameter_stash (requestid, name, scope, datatype, value, lobvalue, " +
          "lobflag, partition_time, value_source, namespace) VALUES " +
          "(?,?,?,?,?,?,?,?,?,?)";


  /**
   * Placeholder order here (value_source, name, namespace, requestid, scope) differs from the
   * DELETE statement, so updateStashParameter binds in this order.
   */
  private static final String UPDATE_VALUE_SOURCE =
      "UPDATE parameter_stash SET value_source = ? WHERE name = ? AND namespace = ? AND " +
          "requestid = ? AND scope = ?";


  private static final String DELETE_STASH_PARAMETER =
      "DELETE FROM parameter_stash WHERE requestid = ? AND namespace = ? AND name = ? AND scope = ?";


  private static final String SELECT_STASH_PARAMETER =
      "SELECT " + ALL_STASH_FIELDS +
          " FROM parameter_stash WHERE requestid = ? AND name = ? AND scope = ?";


  private static final String SELECT_STASH_PARAMETERS =
      "SELECT " + ALL_STASH_FIELDS +
          " FROM parameter_stash WHERE requestid = ?";


  /**
   * Carries no operator; the caller appends the match condition and values right after it, so it
   * is only used when a namespace collection is non-empty.
   */
  private static final String AND_NAMESPACE =
      " AND namespace";

  /**
   * Like AND_NAMESPACE, this is completed by sqlAppend_Condition_StashValueSource, which writes
   * the value codes.
   */
  private static final String AND_VALUE_SOURCE =
      " AND value_source";


  /**
   * Maps parameter_stash result-set rows into StashParameterInfo and ParameterList objects for
   * both query methods.
   */
  private final RequestDataHelper m_requestDataHelper;


  /**
   * A null dataHelper is allowed; a fresh RequestDataHelper on the same rtsHelper is then created.
   */
  RtsParameterStash(RtsHelper rtsHelper, RequestDataHelper dataHelper)
  {
    super(rtsHelper);
    // The same tracer is given to both the base class and the executor so their trace output goes
    // to one logger.
    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));

    m_requestDataHelper = (null != dataHelper ? dataHelper :
        new RequestDataHelper(rtsHelper));
  }

  /**
   * Gives the anonymous statement helpers in the query methods access to the row mapper.
   */
  protected RequestDataHelper requestDataHelper()
  {
    return m_requestDataHelper;
  }

  /**
   * Inserts one stash row, storing the text form of propValue in either the value column or the
   * lobvalue column. A string longer than 4000 characters goes to lobvalue up front; a shorter one
   * goes to value, and if the database reports it too large for that column the insert is retried
   * once as a lob. isNewRequest only chooses which error message is used.
   */
  void addStashParameter(
      RuntimeServiceHandle rsh,
      long requestId,
      String namespace,
      StashValueSource valueSource,
      String propName,
      String propScope,
      Object propValue,
      ParameterInfo.DataType dataType,
      Calendar partitionTime,
      boolean isNewRequest)
      throws ValidationException, RuntimeServiceException
  {
    final String methodName = "addStashParameter";
    // Checked once so entry and exit tracing are both on or both off for this call.
    boolean logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", namespace=").append(namespace);
      sbtr.append(", valueSource=").append(valueSource);
      sbtr.append(", name=").append(propName);
      sbtr.append(", scope=").append(propScope);
      sbtr.append(", dataType=").append(dataType);
      sbtr.append(", isNewRequest=").append(isNewRequest);

      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }


    // -----------------------------
    // Prepare the parameter values
    // -----------------------------
    String strPropValue =
        RtsUtil.convertTypedPropertyToString(propName, propValue, essMessages());

    String strDataType = ParameterInfo.DataType.getSimpleValue(dataType);

    // Example: a 5000-character value goes straight to lobvalue with the clob flag; a
    // 4000-character value is tried in value first. A null value is never treated as a clob.
    boolean useClob =
        (strPropValue != null && strPropValue.length() > 4000);

    Timestamp partitionTimeTS = RtsUtil.calendarToTimestamp(partitionTime);


    try
    {
      // The bind list will contain 10 items.
      SqlBindParameter bpStrValue = SqlBindParameter.bindAsString(strPropValue);
      // A null string bind fills whichever of value and lobvalue is unused, so exactly one of them
      // holds the text.
      SqlBindParameter bpNullValue = SqlBindParameter.bindAsString(null);

      SqlStmtInfo sqlInfo = new SqlStmtInfo(INSERT_STASH_PARAMETER);
      SqlBindList bindList = sqlInfo.getSqlBindList();

      // requestid
      bindList.addLong(requestId);
      // name
      bindList.addString(propName);
      // scope
      bindList.addString(propScope);
      //datatype
      bindList.addString(strDataType);
      // value and lobvalue
      if (useClob)
      {
        // Lob path: value column null, text in lobvalue.
        bindList.add(bpNullValue);
        bindList.add(bpStrValue);
        // lobflag
        bindList.addString(RtsUtil.REQPARAM_CLOB);
      }
      else
      {
        // Default path: text in value, lobvalue null.
        bindList.add(bpStrValue);
        bindList.add(bpNullValue);
        // lobflag
        bindList.addString(RtsUtil.REQPARAM_NOT_CLOB);
      }
      // partition_time
      bindList.addTimestamp(partitionTimeTS, sqlReferenceCalendar());

      // value_source
      bindList.addInteger(valueSource.value());

      // namespace
      bindList.addString(namespace);


      // The inner try exists so a too-large failure can be retried before the outer catch turns
      // any SQLException into a RuntimeServiceException.
      try
      {
        // Execute the statement
        doExecuteUpdate(rsh, sqlInfo, methodName);
      }
      catch(SQLException e)
      {
        // If the value is too long to fit in the value column, try it again as a lob.
        if (rtsUtil().isValueTooLargeForColumn(e) && !useClob)
        {
          // Remove the old values
          bindList.set(5, bpNullValue);
          // The three set calls put the null bind, the string bind and the clob flag into the
          // value, lobvalue and lobflag slots, reusing the same statement; the other seven binds
          // stay as built.
          bindList.set(6, bpStrValue);
          bindList.set(7, SqlBindParameter.bindAsString(RtsUtil.REQPARAM_CLOB));

          // Execute the statement again!
          doExecuteUpdate(rsh, sqlInfo, methodName);
        }
        else
        {
          // Rethrown so the outer catch performs rollback marking and message selection.
          throw e;
        }
      }
    }
    catch(SQLException sqle)
    {
      // Marks the transaction rollback-only before reporting, so a partial request save is not
      // committed.
      setRollbackOnly(rsh);
      String exm =
          (isNewRequest ? essMessages().exmRtsPersistReqParam(propName, propScope) :
              essMessages().exmRtsAddReqParamErr(requestId, propName, propScope));
      rtsUtil().throwRuntimeService(sqle, exm);
    }
    catch (ValidationException e)
    {
      // Validation and runtime-service exceptions pass through unchanged; only other exception
      // types are wrapped below.
      throw e;
    }
    catch (RuntimeServiceException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new RuntimeServiceException(e);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", namespace=").append(namespace);
      sbtr.append(", name=").append(propName);
      sbtr.append(", stashValueSrc=").append(valueSource);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }
  }


  /**
   * Deletes the scope "-1" stash row for one request, namespace and name. It returns true only
   * when exactly one row is deleted, so zero matches (or, unexpectedly, several) yield false
   * rather than an error.
   */
  boolean deleteRuntimeStashParameter(
      RuntimeServiceHandle rsh,
      long requestId,
      String namespace,
      String propName)
      throws RuntimeServiceException
  {
    final String methodName = "deleteRuntimeStashParameter";
    boolean logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", namespace=").append(namespace);
      sbtr.append(", propName=").append(propName);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Fixed scope; rows with any other scope are never touched by this method.
    final String propScope = "-1";

    SqlStmtInfo sqlInfo = new SqlStmtInfo(DELETE_STASH_PARAMETER);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // requestid
    bindList.addLong(requestId);
    // namespace;
    bindList.addString(namespace);
    // name;
    bindList.addString(propName);
    // scope
    bindList.addString(propScope);

    // The RSE helper variant reports SQL failures as RuntimeServiceException; onSQLException adds
    // rollback marking before that.
    RtsSqlStmtHelper<Integer> stmtHelper =
        new RtsSqlStmtHelperRSE<Integer>(sqlInfo, methodName)
        {
          protected void processUpdateResult(int updateCount)
          {
            setResult(updateCount);
          }

          protected String getExceptionMessage(SQLException sqle)
          {
            // The error message mentions only the request id, not the namespace or name.
            return essMessages().exmRtsAccessRequestErr(requestId);
          }

          @Override
          protected void onSQLException(SQLException sqle)
              throws RuntimeServiceException
          {
            setRollbackOnly(rsh);
            throwRuntimeService(sqle);
          }
        };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    // The update-count callback sets the result; the delete always produces a count, so getResult
    // is expected non-null here.
    int numDeleted = stmtHelper.getResult().intValue();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("numDeleted=").append(numDeleted);
      sbtr.append(", reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", namespace=").append(namespace);
      sbtr.append(", propName=").append(propName);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return (numDeleted == 1);
  }


  /**
   * Changes only the value_source of the scope "-1" row matching request, namespace and name,
   * leaving value and type as stored. Returns true only when exactly one row changed.
   */
  boolean updateStashParameter(
      RuntimeServiceHandle rsh,
      long requestId,
      String namespace,
      String propName,
      StashValueSource valueSource)
      throws RuntimeServiceException
  {
    final String methodName = "updateStashParameter";
    boolean logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", namespace=").append(namespace);
      sbtr.append(", propName=").append(propName);
      sbtr.append(", valueSource=").append(valueSource);
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    final String propScope = "-1";

    SqlStmtInfo sqlInfo = new SqlStmtInfo(UPDATE_VALUE_SOURCE);
    SqlBindList bindList = sqlInfo.getSqlBindList();

    // value_source
    bindList.addInteger(valueSource.value());
    // name;
    bindList.addString(propName);
    // namespace
    bindList.addString(namespace);
    // requestid
    bindList.addLong(requestId);
    // scope
    bindList.addString(propScope);

    RtsSqlStmtHelper<Integer> stmtHelper =
        new RtsSqlStmtHelperRSE<Integer>(sqlInfo, methodName)
        {
          protected void processUpdateResult(int updateCount)
          {
            setResult(updateCount);
          }

          protected String getExceptionMessage(SQLException sqle)
          {
            return essMessages().exmRtsAccessRequestErr(requestId);
          }

          @Override
          protected void onSQLException(SQLException sqle)
              throws RuntimeServiceException
          {
            setRollbackOnly(rsh);
            throwRuntimeService(sqle);
          }
        };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    int numUpdated = stmtHelper.getResult().intValue();

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder();
      sbtr.append("numUpdated=").append(numUpdated);
      sbtr.append(", reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", namespace=").append(namespace);
      sbtr.append(", propName=").append(propName);
      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return (1 == numUpdated);
  }

  /**
   * Finds the single scope "-1" parameter with this name for the request, optionally limited to
   * the given namespaces. Returns null when no row matches and throws ValidationException when two
   * or more rows match, since the name must resolve to one namespace.
   */
  StashParameterInfo getStashParameterInfo(
      final RuntimeServiceHandle rsh,
      final long requestId,
      Collection<String> namespaces,
      final String propName)
      throws ValidationException, RuntimeServiceException
  {
    final String methodName = "getStashParameterInfo";
    boolean logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", propName=").append(propName);
      sbtr.append(", numNamespaces=");
      sbtr.append((null == namespaces ? 0 : namespaces.size()));
      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    // Used both as a bind value and in the duplicate error message.
    final String scope = "-1";

    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(SELECT_STASH_PARAMETER);

    bindList.addLong(requestId);
    bindList.addString(propName);
    bindList.addString(scope);

    // Add SQL text and parameters to search on namespaces
    if (namespaces != null && namespaces.size() > 0)
    {
      sbStmt.append(AND_NAMESPACE);

      // Appends the equality condition and the namespace values after " AND namespace", completing
      // the SQL text started above.
      RtsUtil.sqlAppend_Condition_Values(
          sqlInfo,
          true, // Equal
          namespaces);
    }


    RtsSqlStmtHelper<StashParameterInfo> stmtHelper =
        new RtsSqlStmtHelperRSE<StashParameterInfo>(
            sqlInfo, methodName)
        {
          @Override
          protected void processQueryResult(ResultSet rset)
              throws SQLException, RuntimeServiceException, ValidationException
          {
            StashParameterInfo paramInfo = null;
            // Only the first two rows are inspected; a third or later row makes no difference to
            // the outcome.
            if (rset.next())
            {
              paramInfo =
                  requestDataHelper().getParameterStashParamInfo(rset);
            }

            // The parameter must be unique - if another row with the
            // same name and scope exists in a different namespace,
            // throw a validation exception.
            if (rset.next())
            {
              // The second row is mapped only to name its namespace in the error message.
              StashParameterInfo spi = requestDataHelper().getParameterStashParamInfo(rset);

              StringBuilder sbMsg = new StringBuilder(300);
              sbMsg.append("Parameter exists in multiple namespaces: ");
              sbMsg.append("propName=").append(propName);
              sbMsg.append(", scope=").append(scope);
              sbMsg.append(", namespaces=[");
              // paramInfo is non-null here because a second row implies the first row was read.
              sbMsg.append(paramInfo.getNamespace());
              sbMsg.append(", ").append(spi.getNamespace());
              sbMsg.append("]");
              throw new ValidationException(sbMsg.toString());
            }

            // Null when the query matched nothing.
            setResult(paramInfo);
          }

          protected String getExceptionMessage(SQLException sqle)
          {
            return essMessages().exmRtsRetrieveReqParamErr(requestId);
          }
        };

    StashParameterInfo paramInfo = null;
    try
    {
      // Uses the non-RSE executor call so the helper's ValidationException can be caught
      // separately and rethrown as is.
      sqlExecutor().executePreparedStatement(rsh, stmtHelper);
      paramInfo = stmtHelper.getResult();
    }
    catch (ValidationException e)
    {
      throw e;

    }
    catch (Exception e)
    {
      // All other failures are handed to the executor's RSE handler, which is expected to raise a
      // RuntimeServiceException.
      sqlExecutor().onExceptionRSE(e);
    }

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("foundEntry=").append(null != paramInfo);

      sbtr.append(", reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", propName=").append(propName);

      if (null != paramInfo)
        sbtr.append(paramInfo.toTraceString());

      tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
    }

    return paramInfo;
  }


  /**
   * Reads every stash row of the request into one ParameterList, optionally filtered by namespaces
   * and by value sources. Null or empty filters are skipped, so with both absent all rows for the
   * request are returned.
   */
  ParameterList getStashParameters(
      final RuntimeServiceHandle rsh,
      final long requestId,
      Collection<String> namespaces,
      EnumSet<StashValueSource> valueSources)
      throws RuntimeServiceException
  {
    final String methodName = "getStashParameters";
    boolean logEnterExit = isTraceable(Level.FINER);

    if (logEnterExit)
    {
      StringBuilder sbtr = new StringBuilder(200);
      sbtr.append("reqId=").append(Utils.reqIdStr(requestId));
      sbtr.append(", numNamespaces=");
      sbtr.append((null == namespaces ? 0 : namespaces.size()));
      sbtr.append(", valueSources=").append(valueSources);

      tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
    }


    SqlStmtInfo sqlInfo = new SqlStmtInfo();
    StringBuilder sbStmt = sqlInfo.getSqlBuffer();
    SqlBindList bindList = sqlInfo.getSqlBindList();

    sbStmt.append(SELECT_STASH_PARAMETERS);

    bindList.addLong(requestId);

    // Add SQL text and parameters to search on namespaces
    if (namespaces != null && namespaces.size() > 0)
    {
      sbStmt.append(AND_NAMESPACE);
      // The namespace condition is appended before the value source one, matching the order of the
      // SQL text.
      RtsUtil.sqlAppend_Condition_Values(sqlInfo, true, namespaces);
    }

    // Add SQL text and parameters to search by value source
    if (valueSources != null && valueSources.size() > 0)
    {
      sbStmt.append(AND_VALUE_SOURCE);
      // Uses this class's own helper since value sources are ints taken from the enum rather than
      // strings.
      sqlAppend_Condition_StashValueSource(sqlInfo, true, valueSources);
    }

    RtsSqlStmtHelper<ParameterList> stmtHelper =
        new RtsSqlStmtHelperRSE<ParameterList>(
            sqlInfo, methodName)
        {
          @Override
          protected void processQueryResult(ResultSet rset)
              throws SQLException, RuntimeServiceException
          {
            // The row mapper builds the whole list from the result set in one call.
            ParameterList paramList =
                requestDataHelper().getStashParameters(rset);
            setResult(paramList);
          }

          protected String getExceptionMessage(SQLException sqle)
          {
            return essMessages().exmRtsRetrieveReqParamErr(requestId);
          }
        };

    sqlExecutor().executePreparedStatementRSE(rsh, stmtHelper);
    ParameterList paramList = stmtHelper.getResult();

    if (logEnterExit)
    {
      tracer().exiting(TRC_CLASS_NAME, methodName);
    }

    return paramList;
  }


  /**
   * Converts the set to its int codes in the EnumSet's iteration (declaration) order and appends
   * the matching condition text. Example: two sources with codes 1 and 3 produce a values array
   * {1, 3}. A null or empty set appends nothing, so callers must not have appended
   * AND_VALUE_SOURCE in that case.
   */
  static void sqlAppend_Condition_StashValueSource(
      SqlStmtInfo stmtInfo,
      boolean isEqual,
      EnumSet<StashValueSource> sources)
  {
    if (sources != null && sources.size() > 0)
    {
      int i = 0;
      int[] values = new int[sources.size()];
      for (StashValueSource src : sources)
      {
        values[i++] = src.value();
      }

      // Only the SQL buffer is passed, so no bind parameters are added for these codes and the
      // bind list stays in step with the placeholders already added.
      SqlUtil.append_Condition_Values(stmtInfo.getSqlBuffer(), isEqual, values);
    }
  }

  /**
   * Runs an update and returns its row count, letting any SQLException escape unchanged so
   * addStashParameter can inspect it and retry as a lob.
   */
  private int doExecuteUpdate(RuntimeServiceHandle rsh, SqlStmtInfo sqlInfo, String methodName)
      throws SQLException, Exception
  {
    // The plain helper is used instead of the RSE variant because the raw SQLException is needed
    // by the caller.
    RtsSqlStmtHelper<Integer> stmtHelper =
        new RtsSqlStmtHelper<Integer>(sqlInfo, methodName)
        {
          protected void processUpdateResult(int updateCount)
          {
            setResult(updateCount);
          }

          protected String getExceptionMessage(SQLException sqle)
          {
            // Unused...
            return null;
          }

          @Override
          protected void onSQLException(SQLException sqle)
              throws SQLException
          {
            // Rethrowing the original exception preserves the error details
            // isValueTooLargeForColumn checks.
            throw sqle;
          }
        };

    sqlExecutor().executePreparedStatement(rsh, stmtHelper);
    // The update-count callback always sets the result on success, so intValue is called on a set
    // value.
    return stmtHelper.getResult().intValue();
  }


}

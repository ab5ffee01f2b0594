package oracle.as.scheduler.runtime.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.Cause;
import oracle.as.scheduler.ErrorType;
import oracle.as.scheduler.FailedExecutionResult;
import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.State;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;
import oracle.as.scheduler.runtime.FailedExecutionResultImpl;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;
import oracle.as.scheduler.util.Utils;

/**
 * Runtime Service (RTS) internal implementation class for failed execution data.
 * 
 * The API/methods are package private.
 * 
 * <br/><br/><b>Important:</b> The API/methods assume that arguments are valid. The
 * public RuntimeService interface class must perform argument validation.
 * In a similar fashion to the Java Collections classes, invalid arguments
 * result in undefined behavior.
 */
class RtsFailedExecution extends RtsImplBase {

	private static final String TRC_CLASS_NAME = RtsFailedExecution.class.getName();
	private static final String TRC_LOGGER_NAME = RtsFailedExecution.class.getName();

	/** fields of a failed execution to retrieve for the minimum content case: excludes non-error related data. */
	private static final String FAILED_EXECUTION_HISTORY_FIELDS_MINIMAL = 
			"requestid, executionAttempt, state, errorType, cause, " + 
			"error_warning_message, error_warning_time";

	/** fields of a failed execution to retrieve for the maximum content case. */
	private static final String FAILED_EXECUTION_HISTORY_FIELDS_ALL = 
			"requestid, executionAttempt, state, errorType, cause, " +
			"scheduled, processstart, processend, " +
			"dispatcher, processor, workassignment, workshift, " +
			"error_warning_message, error_warning_time, error_warning_detail, " +
			"partition_time, pausedcount, last_subrequest_set, " +
			"preprocess_status, preprocess_message, " +
			"postprocess_status, postprocess_message, executable_status";

	/** SQL query string for maximum content failed execution details in request_history */
	private static final String SELECT_EXECUTION_ATTEMPT_RH = 
			"SELECT " + FAILED_EXECUTION_HISTORY_FIELDS_ALL + " FROM request_history " +
			"WHERE requestid=?";

	/** SQL statement string to preserve an execution attempt's details where the attempt failed. */
	private static final String PRESERVE_FAILED_EXECUTION_ATTEMPT = 
			"INSERT into failed_execution_history " + 
			"(" +
			SELECT_EXECUTION_ATTEMPT_RH + 
			")";

	/** SQL query string for maximum details of final failed execution in failed_execution_history */
	private static final String SELECT_LAST_FAILED_EXECUTION_RESULT_ALL = 
			"SELECT " + FAILED_EXECUTION_HISTORY_FIELDS_ALL + " FROM failed_execution_history " +
			"WHERE requestid = ? " +
			"AND executionAttempt = (select MAX(executionAttempt) from failed_execution_history WHERE requestid = ?)";

	/** SQL query string for minimum details of final failed execution in failed_execution_history */
	private static final String SELECT_LAST_FAILED_EXECUTION_RESULT_MINIMAL = 
			"SELECT " + FAILED_EXECUTION_HISTORY_FIELDS_MINIMAL + " FROM failed_execution_history " +
			"WHERE requestid = ? " +
			"AND executionAttempt = (select MAX(executionAttempt) from failed_execution_history WHERE requestid = ?)";

	/** SQL query string for maximum details of failed execution history */
	private static final String SELECT_FAILED_EXECUTION_HISTORY_ALL = 
			"SELECT " + FAILED_EXECUTION_HISTORY_FIELDS_ALL + " FROM failed_execution_history " +
			"WHERE requestid = ? ORDER BY executionAttempt";

	/** SQL query string for minimum details of failed execution history */
	private static final String SELECT_FAILED_EXECUTION_HISTORY_MINIMAL = 
			"SELECT " + FAILED_EXECUTION_HISTORY_FIELDS_MINIMAL + " FROM failed_execution_history " +
			"WHERE requestid = ? ORDER BY executionAttempt";

	/**
	 * Protected constructor.
	 * @param rtsHelper
	 */
	protected RtsFailedExecution(RtsHelper rtsHelper) {
		super(rtsHelper);
		EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
		useTracer(tracer);
	}

	/**
	 * Preserves the failed execution attempt in the failed_execution_history table
	 * by copying the request's current request_history data. An attempt to add a
	 * duplicate row is skipped and only traced, so this can be called repeatedly.
	 * 
	 * Any other database failure marks the handle rollback-only and is raised as
	 * a runtime service exception.
	 * 
	 * @param rsh
	 * @param requestId the unique identifier of the request whose failed execution
	 * attempt should be preserved. 
	 * @throws RequestNotFoundException
	 * @throws RuntimeServiceException 
	 */
	void preserveFailedExecutionAttempt(
		final RuntimeServiceHandle rsh,
		final long requestId
	)
	throws 
		RequestNotFoundException,
		RuntimeServiceException		
	{
		final String methodName = "preserveFailedExecutionAttempt";
		boolean logEnterExit = tracer().isLoggable(Level.FINEST);
		if (logEnterExit) {
			tracer().entering(TRC_CLASS_NAME, methodName,
				Utils.reqIdStr(requestId));
		}
		
		// The copy reads the current request_history row, so it must run before that row is
		// overwritten by the next attempt.
		SqlStmtInfo sqlInfo = new SqlStmtInfo(PRESERVE_FAILED_EXECUTION_ATTEMPT);
		sqlInfo.getSqlBindList().addLong(requestId);
		
		try {
			// If no request_history row matches, the INSERT adds zero rows and no error is raised
			// here.
			statementHelper().executeUpdate(rsh, sqlInfo, tracer(), TRC_CLASS_NAME, 
					methodName, false);
		} 
		catch (SQLException sqle) {
			// A unique constraint violation means this attempt was already preserved; it is traced
			// at FINE and the call returns normally without rollback.
			if (rtsUtil().isUniqueConstraintViolation(sqle)) {
				// An attempt was made to add a duplicate row - ignore the error. 
				StringBuilder sbtr = new StringBuilder(200);
				sbtr.append("Skipped add of duplicate row to FAILED_EXECUTION_HISTORY table");
				sbtr.append(", request: ").append(Utils.reqIdStr(requestId));
				sbtr.append(" : ").append(RtsUtil.trcSQLException(sqle));
				tracer().logp(
					Level.FINE,
					TRC_CLASS_NAME,
					methodName,
					sbtr.toString()
				);
			}
			else {
				traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, 
						requestId, sqlInfo);
				// The handle is marked rollback-only before the exception is raised, so the
				// caller's transaction cannot commit this partial work.
				setRollbackOnly(rsh);
				final String exm = essMessages().exmRtsAccessRequestErr(requestId);
				throwRuntimeService(sqle, exm, rsh);
			}
		}
		if (logEnterExit) {
			tracer().exiting(TRC_CLASS_NAME, methodName);
		}
	}

	/**
	 * Get the final failed result for a request, read from the request's
	 * request_history record.
	 * 
	 * @param rsh
	 * @param requestId The requestId of the request whose final failed result 
	 * needs to be returned.
	 * @param minimal Indicates whether the minimum content response is desired.
	 * @return Final failed execution result info.
	 * @throws RequestNotFoundException If there is no request history record found
	 * for the request Id.
	 * @throws RuntimeServiceException on general runtime service unchecked exception
	 */
	FailedExecutionResult getFinalFailedExecution(
		RuntimeServiceHandle rsh, 
		long requestId,
		boolean minimal
	) 
	throws 
		RequestNotFoundException, 
		RuntimeServiceException 
	{
		final String methodName = "getFinalFailedExecution";
		boolean logEnterExit = tracer().isLoggable(Level.FINER);
		if (logEnterExit) {
			tracer().entering(TRC_CLASS_NAME, methodName, 
					Utils.reqIdStr(requestId));
		}
		// Stays null only if an exception is thrown; every normal return has a built result.
		FailedExecutionResult failedResult = null;
		
		// Reads request_history, not failed_execution_history, so the result reflects the
		// request's current attempt data. The query always selects every column, whatever the
		// minimal flag.
		SqlStmtInfo sqlInfo = new SqlStmtInfo(SELECT_EXECUTION_ATTEMPT_RH);
		sqlInfo.getSqlBindList().addLong(requestId);
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
			rset = pstmt.executeQuery();
			// An empty result means no request_history row exists for the id.
			if (!rset.next()) {
				final String exm = essMessages().exmRtsRequestNotFound(requestId);
				throw new RequestNotFoundException(exm, requestId);
			}
			failedResult = makeFailedExecutionResult(rset, minimal);
		}
		catch (SQLException sqle) {
			traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
			final String exm = essMessages().exmRtsAccessRequestErr(requestId);
			throwRuntimeService(sqle, exm, rsh);
		}
		finally {
			// Runs on every path, including the not-found throw, so the statement and result set
			// are always released.
			sqlCloseLogError(rset, pstmt);
		}

		if (logEnterExit) {
			// Only reached when a result was built, because every failure path above throws.
			tracer().exiting(TRC_CLASS_NAME, methodName, failedResult.toString());
		}
		return failedResult;
	}

	/**
	 * Get the last of the failed results for a request, i.e. the record with the
	 * highest execution attempt in the failed_execution_history table.
	 * 
	 * @param rsh
	 * @param requestId The requestId of the request whose last failed result 
	 * needs to be returned.
	 * @param minimal Indicates whether the minimum content response is desired.
	 * @return Last failed execution result info.
	 * @throws RequestNotFoundException If no failed execution record is found
	 * for the request Id.
	 * @throws RuntimeServiceException on general runtime service unchecked 
	 * exception
	 */
	FailedExecutionResult getLastFailedExecution(
		RuntimeServiceHandle rsh, 
		long requestId,
		boolean minimal
	) 
	throws 
		RequestNotFoundException, 
		RuntimeServiceException 
	{
		final String methodName = "getLastFailedExecution";
		boolean logEnterExit = tracer().isLoggable(Level.FINER);
		if (logEnterExit) {
			tracer().entering(TRC_CLASS_NAME, methodName, 
					Utils.reqIdStr(requestId));
		}
		FailedExecutionResult failedResult = null;
		
		// The minimal query selects only the error columns, and makeFailedExecutionResult must be
		// given the same flag or it will ask for columns that are absent.
		final String stmtStr = minimal ? 
				SELECT_LAST_FAILED_EXECUTION_RESULT_MINIMAL :
					SELECT_LAST_FAILED_EXECUTION_RESULT_ALL;
		
		SqlStmtInfo sqlInfo = new SqlStmtInfo(stmtStr);
		SqlBindList bindList = sqlInfo.getSqlBindList();
		// Two binds are needed: the first for the outer requestid and the second for the
		// MAX(executionAttempt) subquery.
		bindList.addLong(requestId);
		bindList.addLong(requestId);
		
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
			rset = pstmt.executeQuery();
			// No row means the request has no preserved failed attempts, which is reported the
			// same way as an unknown request.
			if (!rset.next()) {
				final String exm = essMessages().exmRtsRequestNotFound(requestId);
				throw new RequestNotFoundException(exm, requestId);
			}
			failedResult = makeFailedExecutionResult(rset, minimal);
		}
		catch (SQLException sqle) {
			traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, sqlInfo);
			final String exm = essMessages().exmRtsAccessRequestErr(requestId);
			throwRuntimeService(sqle, exm, rsh);
		}
		finally {
			sqlCloseLogError(rset, pstmt);
		}

		if (logEnterExit) {
			tracer().exiting(TRC_CLASS_NAME, methodName, failedResult.toDebugString());
		}
		return failedResult;
	}

	/**
	 * Returns an array list of failed execution results (possibly empty) for 
	 * the request associated with a request identifier. The list returned is 
	 * ordered by execution attempt, with the first failed execution first. 
	 * A returned empty list indicates that there are no recorded failed 
	 * executions for the request.
	 * 
	 * @param rsh
	 * @param requestId The requestId of the request whose failed results 
	 * history should be returned.
	 * @param minimal Indicates whether the minimum content response is desired.
	 * @return Failed execution result info for the unsuccessful execution 
	 * attempts of the request, ordered by increasing execution attempt.
	 * @throws RuntimeServiceException on runtime service exception
	 */
	List<FailedExecutionResult> getFailedExecutionHistory(
		RuntimeServiceHandle rsh,
		long requestId,
		boolean minimal
	)
	throws 
		RuntimeServiceException 
	{
		final String methodName = "getFailedExecutionHistory";
		boolean logEnterExit = tracer().isLoggable(Level.FINER);
		if (logEnterExit) {
			tracer().entering(TRC_CLASS_NAME, methodName, 
					Utils.reqIdStr(requestId));
		}
		// Returned empty, not null, when the request has no failed attempts; this method never
		// throws RequestNotFoundException.
		ArrayList<FailedExecutionResult> results = new ArrayList<FailedExecutionResult>();
		
		final String stmtStr = minimal ? 
				SELECT_FAILED_EXECUTION_HISTORY_MINIMAL :
					SELECT_FAILED_EXECUTION_HISTORY_ALL;
					
		SqlStmtInfo sqlInfo = new SqlStmtInfo(stmtStr);
		SqlBindList bindList = sqlInfo.getSqlBindList();
		bindList.addLong(requestId);
		
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		try {
			pstmt = statementHelper().prepareAndSetupStatement(rsh, sqlInfo);
			rset = pstmt.executeQuery();
			while (rset.next()) {
				// The minimal flag here must match the query chosen above, since the full branch
				// reads columns the minimal query does not select.
				results.add(makeFailedExecutionResult(rset, minimal));
			}
		}
		catch (SQLException sqle) {
			traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle, 
					sqlInfo);
			final String exm = essMessages().exmRtsAccessRequestErr(requestId);
			throwRuntimeService(sqle, exm, rsh);
		}
		finally {
			sqlCloseLogError(rset, pstmt);
		}

		if (logEnterExit) {
			StringBuilder sbtr = new StringBuilder();
			sbtr.append("# failed results = ").append(results.size());
			tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
		}
		return results;
	}

	/**
	 * Constructs a failed execution result from a record in the request_history 
	 * or failed_execution_history tables.
	 * 
	 * @param rset A result set positioned at a record in either the 
	 * request_history or failed_execution_history tables. The initial rset.next() 
	 * call has been made, and hence this record is available for processing.
	 * @param minimal Indicates whether the minimum content response is desired.
	 * @return the created failed execution result.
	 * @throws SQLException
	 */
	private FailedExecutionResult makeFailedExecutionResult(ResultSet rset,
			boolean minimal) throws SQLException {
		
		FailedExecutionResult failedResult = null;
		
		// These seven columns are in both field lists, so they can be read whichever query
		// produced the row.
		long requestId = rset.getLong("requestid");
		int executionAttempt = rset.getInt("executionAttempt");
		State state = RtsUtil.getFieldAsState(rset, "state");
		ErrorType errorType = RtsUtil.getFieldAsErrorType(rset, "errorType");
		Cause cause = RtsUtil.getFieldAsCause(rset, "cause");
		String errorWarningMsg = rset.getString("error_warning_message");
		Calendar errorWarningTime = RtsUtil.getTimestampFieldAsCalendar(rset, "error_warning_time"); 
		
		if (minimal) {
			failedResult = new FailedExecutionResultImpl(
				requestId,
				executionAttempt,
				state,
				errorType,
				cause,
				errorWarningMsg,
				errorWarningTime
			);
		}
		else {
			// The columns read below exist only in the full field list; reading them from a
			// minimal result set raises SQLException.
			Calendar scheduled = RtsUtil.getTimestampFieldAsCalendar(rset, 
					"scheduled");
			Calendar processStart = RtsUtil.getTimestampFieldAsCalendar(rset, 
					"processstart");
			Calendar processEnd = RtsUtil.getTimestampFieldAsCalendar(rset, 
					"processend");
			String dispatcher = rset.getString("dispatcher");
			String processor = rset.getString("processor");
			String waStr = rset.getString("workassignment");
			String wkshStr = rset.getString("workshift");
			// A null workassignment or workshift column gives a null id rather than an id built
			// from null.
			MetadataObjectId waMid = (waStr == null) ? null : new MetadataObjectIdImpl(waStr);
			MetadataObjectId wsMid = (wkshStr == null) ? null : new MetadataObjectIdImpl(wkshStr);
			String errorWarningDetail = rset.getString("error_warning_detail");
			// getInt returns 0 for SQL NULL, so a missing paused count or subrequest set reads as
			// 0.
			int pausedCount = rset.getInt("pausedcount");
			int lastSubrequestSet = rset.getInt("last_subrequest_set");
			String preprocStatus = rset.getString("preprocess_status");
			String preprocMsg = rset.getString("preprocess_message");
			String postprocStatus = rset.getString("postprocess_status");
			String postprocMsg = rset.getString("postprocess_message");
			String executableStatus = rset.getString("executable_status");
			
			failedResult = new FailedExecutionResultImpl(
				requestId,
				executionAttempt,
				state,
				errorType,
				cause,
				errorWarningMsg,
				errorWarningTime,
				errorWarningDetail,
				scheduled,
				processStart,
				processEnd,
				dispatcher,
				processor,
				waMid,
				wsMid,
				pausedCount,
				lastSubrequestSet,
				preprocStatus,
				preprocMsg,
				postprocStatus,
				postprocMsg,
				executableStatus				
			);
		}

		return failedResult;
	}

}

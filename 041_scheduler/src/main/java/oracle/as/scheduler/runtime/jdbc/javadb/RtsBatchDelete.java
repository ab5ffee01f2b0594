package oracle.as.scheduler.runtime.jdbc.javadb;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.core.EssStoreLockException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.batchdelete.FailedDelete;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * Implements runtime store operations needed for batch delete for JavaDB.
 */
public class RtsBatchDelete
    extends oracle.as.scheduler.runtime.jdbc.RtsBatchDelete
{

    private static final String TRC_CLASS_NAME = RtsBatchDelete.class.getName();


    // Constructor -------------------------------------------------------------


    protected RtsBatchDelete(
        DBInfo            dbInfo,
        EssMessages       essMessages,
        ContainerInfo     containerInfo)
    {
        super(dbInfo, essMessages, containerInfo);
    }


    @Override
    protected oracle.as.scheduler.runtime.jdbc.RtsBatchDelete.AnalysisHelper createAnalysisHelper(
        final RtsHelper rtsHelper)
    {
        return(new AnalysisHelper(rtsHelper));
    }

    @Override
    protected oracle.as.scheduler.runtime.jdbc.RtsBatchDelete.DeleteHelper createDeleteHelper(
        final RtsHelper rtsHelper)
    {
        return(new DeleteHelper(rtsHelper));
    }


    // Inner classes -----------------------------------------------------------


    /**
     * Helper class that fetches all root requests/parents that need deletion by
     * fetching the full list of ids, possibly restricted to a maximum number.
     */
    private static class AnalysisHelper
        extends oracle.as.scheduler.runtime.jdbc.RtsBatchDelete.AnalysisHelper
    {
        private static final String TRC_CLASS_NAME =
                AnalysisHelper.class.getName();


        protected AnalysisHelper(
            final RtsHelper rtsHelper)
        {
            super(rtsHelper);
        }


        /** Creates the SQL to fetch the ids of the requests/parents that need
         * deletion.
         * @return - Object that holds the select statement and params to be
         * executed for analysis.
         * @throws RuntimeServiceException
         */
        @Override
        protected SqlStmtInfo sqlInfo_Analysis()
            throws RuntimeServiceException, EssCoreException
        {
            SqlStmtInfo sqlBase = sqlInfo_Base();

            // Without a process limit the full id list is fetched; the limit is cast to int, so
            // values above Integer.MAX_VALUE would wrap.
            if (hasProcessLimit()) {
                long maxRows = processLimit();
                rtsUtil().modifySqlStmtForMaxRows(sqlBase, (int) maxRows);
            }
            return(sqlBase);
        }
    }


    /**
     * Helper class that deletes all root requests/parents that need deletion.
     */
    protected static class DeleteHelper
        extends oracle.as.scheduler.runtime.jdbc.RtsBatchDelete.DeleteHelper
    {
        private static final String TRC_CLASS_NAME =
                DeleteHelper.class.getName();

        /**
         * The SESSION schema is where JavaDB places declared global temporary tables, so every
         * statement below must use this qualified name.
         */
        protected String tempReqidTable()
        {
            return "SESSION.ESS_TEMP_REQID";
        }

        private final String TEMP_REQID_TABLE = tempReqidTable();
        /**
         * Inserts and deletes of temp ids are sent in batches of at most this many rows; 450 ids,
         * for example, go as batches of 200, 200 and 50.
         */
        private static final int    BATCH_LIMIT = 200;

        /**
         * The table is declared per session and its rows vanish on every commit, so ids inserted
         * here are only visible until the surrounding transaction commits; all work that reads
         * them must happen within the same transaction.
         */
        private final String DECLARE_TEMP_REQID_TABLE = new StringBuilder()
                .append("declare global temporary table ").append(TEMP_REQID_TABLE)
                .append(" (")
                .append("requestid decimal(18)")
                .append(") on commit delete rows not logged")
                .toString();

        private final String DROP_TEMP_REQID_TABLE = new StringBuilder()
                .append("drop table ").append(TEMP_REQID_TABLE)
                .toString();

        private final String TEMPID_SELECT_IDS = new StringBuilder()
                .append("select requestid from ")
                .append(TEMP_REQID_TABLE)
                .toString();

        private final String TEMPID_SELECT_ORDERED_IDS = new StringBuilder()
                .append(TEMPID_SELECT_IDS)
                .append(" order by requestid")
                .toString();

        private final String TEMPID_ID_COUNT = new StringBuilder()
                .append("select count(*) from ")
                .append(TEMP_REQID_TABLE)
                .toString();

        private final String TEMPID_INSERT_REQID = new StringBuilder()
                .append("insert into ").append(TEMP_REQID_TABLE)
                .append(" (requestid) values (?)")
                .toString();

        private final String TEMPID_DELETE_REQID = new StringBuilder()
                .append("delete from ").append(TEMP_REQID_TABLE)
                .append(" where ").append("requestid").append(" = ?")
                .toString();

        private static final String LOCK_TREE_FOR_INSTANCE_PARENT =
                  new StringBuilder()
                      .append("select ").append("requestid")
                      .append(" from ").append("request_history")
                      .append(" where ").append("instanceparentid").append(" = ?")
                      .append(" for update")
                      .toString();

        private static final String LOCK_TREE_FOR_ABSOLUTE_PARENT =
                  new StringBuilder()
                      .append("select ").append("requestid")
                      .append(" from ").append("request_history")
                      .append(" where ").append("absparentid").append(" = ?")
                      .append(" for update")
                      .toString();

        private static final String LOCK_REQUEST =
                  new StringBuilder()
                      .append("select ").append("requestid")
                      .append(" from ").append("request_history")
                      .append(" where ").append("requestid").append(" = ?")
                      .append(" for update")
                      .toString();

        /**
         * Binds the database form of true for the deleted flag, returning parents in the batch
         * that are already marked deleted.
         */
        private final String FETCH_DELETED_PARENTS =
                  new StringBuilder()
                      .append("select temp.").append("requestid")
                      .append(" from ")
                      .append(TEMP_REQID_TABLE)
                      .append(" temp, ")
                      .append("request_history")
                      .append(" rh")
                      .append(" where temp.").append("requestid")
                      .append(" = rh.").append("requestid")
                      .append(" and rh.").append("deleted")
                      .append(" = ?")
                      .toString();

        /**
         * Returns one row per child of a temp-table parent whose process phase is not 500 or whose
         * state is outside the listed set; such a child makes the whole tree non-deletable. The
         * order by parent then child is relied on by fetchParentsForTreeNotDeletable to group
         * rows.
         */
        private final String FETCH_NOTDELETABLE_IN_INSTANCE_TREE =
                  new StringBuilder().append("select rh.")
                      .append("requestid")
                      .append(", rh.").append("instanceparentid")
                      .append(" as parentid from ")
                      .append("request_history")
                      .append(" rh, ").append(TEMP_REQID_TABLE).append(" temp where rh.")
                      .append("instanceparentid")
                      .append(" = temp.").append("requestid")
                      .append(" and (rh.").append("processphase")
                      .append(" != ").append("500")
                      .append(" or rh.").append("state").append(" not in ")
                      .append("(8,9,10,11,12,15,17)")
                      .append(")")
                      .append(" order by rh.")
                      .append("instanceparentid")
                      .append(", rh.").append("requestid")
                      .toString();

        /**
         * Same as the instance-tree query but matched on the absolute parent column; keep the
         * phase and state filters identical in both queries.
         */
        private final String FETCH_NOTDELETABLE_IN_ABSOLUTE_TREE =
                  new StringBuilder().append("select rh.")
                      .append("requestid")
                      .append(", rh.").append("absparentid")
                      .append(" as parentid from ")
                      .append("request_history")
                      .append(" rh, ").append(TEMP_REQID_TABLE).append(" temp where rh.")
                      .append("absparentid")
                      .append(" = temp.").append("requestid")
                      .append(" and (rh.").append("processphase")
                      .append(" != ").append("500")
                      .append(" or rh.").append("state").append(" not in ")
                      .append("(8,9,10,11,12,15,17)")
                      .append(")")
                      .append(" order by rh.")
                      .append("absparentid")
                      .append(", rh.").append("requestid")
                      .toString();

        /**
         * The subquery ties the update to the ids in the temp table, so the ids must be inserted
         * in the same transaction before this runs.
         */
        private final String MARK_TREE_DELETED_FOR_INSTANCE_PARENTS =
                new StringBuilder().append(FS_MARK_DELETED_BASE).append(" and ")
                  .append("instanceparentid")
                  .append(" in ")
                  .append("(").append(TEMPID_SELECT_IDS).append(")")
                  .toString();

        private final String MARK_TREE_DELETED_FOR_ABSOLUTE_PARENTS =
                new StringBuilder().append(FS_MARK_DELETED_BASE).append(" and ")
                  .append("absparentid")
                  .append(" in ")
                  .append("(").append(TEMPID_SELECT_IDS).append(")")
                  .toString();


        protected DeleteHelper(
            final RtsHelper rtsHelper)
        {
            super(rtsHelper);
        }


        /**
         * Initializes the helper for the delete operation.
         *
         * @param rsh - Valid RuntimeServiceHandle for connecting.
         * @param idList - List of requests ids to delete.
         * @param isInstanceParent - Indicates the ids are instance parent ids.
         * @param isRetry - Indicates that the deletion request failed once and
         * lock attempts will be done one request/root parent at a time.
         */
        @Override
        protected void initialize(
            final RuntimeServiceHandle rsh,
            final List<Long> idList,
            final boolean isInstanceParent,
            final boolean isRetry)
        {
            super.initialize(rsh, idList, isInstanceParent, isRetry);
        }

        /**
         * Creates a global temporary table that holds the ids of the requests
         * being deleted.
         *
         * @throws EssCoreException
         */
        @Override
        protected void beginDeleteRequests()
            throws EssCoreException
        {
            final String methodName = "beginDeleteRequests";

            boolean logEnterExit = isTraceable(Level.FINEST);
            if (logEnterExit) {
                tracer().entering(TRC_CLASS_NAME, methodName);
            }

            SqlStmtInfo sqlInfo = new SqlStmtInfo();

            sqlInfo.getSqlBuffer().append(DECLARE_TEMP_REQID_TABLE);

            // Statement tracing is off by default; set this true to log the SQL at FINEST while
            // debugging.
            boolean traceStmt = false;
            if (traceStmt && isTraceable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                              sqlInfo.toTraceString());
            }
            PreparedStatement pstmt = null;
            try {
                pstmt = statementHelper().prepareStatement(rsh(), sqlInfo);
                pstmt.execute();
            }
            catch (SQLException sqle) {
                if (isTraceable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                  sqlInfo.toTraceString());
                }
                traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle);

                // The table already exists so let it go.
                if ("X0Y32".equals(sqle.getSQLState())) {
                    String trcm = "Temporary table " + TEMP_REQID_TABLE +
                                  " already exists. Ignoring error.";
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, trcm);
                }
                else {
                    String exm = essMessages().exmBatchDeleteLockRequestError();
                    rtsUtil().throwEssCore(sqle, exm);
                }
            }
            finally {
                // The statement is closed whether or not the declare succeeded, and errors from
                // closing are only logged.
                sqlCloseLogError(pstmt);
            }

            if (logEnterExit) {
                tracer().exiting(TRC_CLASS_NAME, methodName);
            }
        }

        /**
         * Drops the table that was created.
         *
         * @throws EssCoreException
         */
        @Override
        protected void endDeleteRequests()
            throws EssCoreException
        {
            final String methodName = "endDeleteRequests";

            boolean logEnterExit = isTraceable(Level.FINEST);
            if (logEnterExit) {
                tracer().entering(TRC_CLASS_NAME, methodName);
            }

            SqlStmtInfo sqlInfo = new SqlStmtInfo();

            sqlInfo.getSqlBuffer().append(DROP_TEMP_REQID_TABLE);

            boolean traceStmt = false;
            if (traceStmt && isTraceable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                              sqlInfo.toTraceString());
            }
            PreparedStatement pstmt = null;
            try {
                pstmt = statementHelper().prepareStatement(rsh(), sqlInfo);
                pstmt.execute();
            }
            catch (SQLException sqle) {
                if (isTraceable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                  sqlInfo.toTraceString());
                }
                traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle);

                // The table doesn't exist so let it go.
                if ("42Y55".equals(sqle.getSQLState())) {
                    String trcm = "Temporary table " + TEMP_REQID_TABLE +
                                  " does not exist. Ignoring error.";
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName, trcm);
                }
                else {
                    String exm = essMessages().exmBatchDeleteLockRequestError();
                    rtsUtil().throwEssCore(sqle, exm);
                }
            }
            finally {
                sqlCloseLogError(pstmt);
            }

            if (logEnterExit) {
                tracer().exiting(TRC_CLASS_NAME, methodName);
            }
        }

        /**
         * Inserts the request ids for this delete operation to a temporary
         * table for groupings.
         *
         * @param idList - Request ids to tag as deleted.
         * @throws EssCoreException
         */
        @Override
        protected void insertTempIds(
            final List<Long> idList)
            throws EssCoreException
        {
            final String methodName = "insertTempIds";

            boolean logEnterExit = isTraceable(Level.FINEST);
            if (logEnterExit) {
                StringBuilder sbtr = new StringBuilder(100);
                sbtr.append("numIds=").append(idList.size());
                tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
            }

            boolean traceStmt = false;
            // Each id becomes one execution of the insert, so duplicate ids in the list produce
            // duplicate temp rows.
            batchExecuteIdList(TEMPID_INSERT_REQID, idList, BATCH_LIMIT,
                               methodName, traceStmt);

            if (logEnterExit) {
                StringBuilder sbtr = new StringBuilder(100);
                sbtr.append("numIds=").append(idList.size());
                tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
            }
        }

        /**
         * Removes the request ids for this delete operation from a temporary
         * table for groupings.
         *
         * @param idList - Request ids to remove.
         * @throws EssCoreException
         */
        @Override
        protected void deleteTempIds(
            final List<Long> idList)
            throws EssCoreException
        {
            final String methodName = "deleteTempIds";

            boolean logEnterExit = tracer().isLoggable(Level.FINEST);
            if (logEnterExit) {
                StringBuilder sbtr = new StringBuilder(100);
                sbtr.append("numIds=").append(idList.size());
                tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
            }

            boolean traceStmt = false;
            // Removes ids from the temp table so later statements in this transaction no longer
            // act on those trees.
            batchExecuteIdList(TEMPID_DELETE_REQID, idList, BATCH_LIMIT,
                               methodName, traceStmt);

            if (logEnterExit) {
                tracer().exiting(TRC_CLASS_NAME, methodName);
            }
        }

        /**
         * Locks the request trees that need to be deleted.  The initial parent
         * ids identified for deletion are used to lock the entire hierarchy
         * that needs to be deleted.
         *
         * @throws EssStoreLockException
         * @throws EssCoreException
         */
        @Override
        protected void lockRequests()
            throws EssStoreLockException, EssCoreException
        {
            final String methodName = "lockRequests";

            boolean logEnterExit = tracer().isLoggable(Level.FINEST);
            if (logEnterExit) {
                tracer().entering(TRC_CLASS_NAME, methodName);
            }

            // Ids come from the temp table in ascending order, so concurrent batch deletes lock
            // trees in the same sequence, which lowers the chance of deadlock.
            List<Long> parentIds = fetchTempIds();
            // Trees are locked one at a time; a lock failure on any tree raises an
            // EssCoreException and stops locking the rest.
            for (Long id : parentIds) {
                lockParentTree(id.longValue());
            }

            if (logEnterExit) {
                tracer().exiting(TRC_CLASS_NAME, methodName);
            }
        }

        /**
         * Locks a request tree using its root/top-level parent.
         *
         * @param parentId - Id of the top-level parent for the request tree.
         * @throws EssCoreException
         */
        private void lockParentTree(
            final long parentId)
        throws EssCoreException
        {
            final String methodName = "lockParentTree";

            boolean logEnterExit = tracer().isLoggable(Level.FINEST);
            if (logEnterExit) {
                tracer().entering(TRC_CLASS_NAME, methodName, parentId);
            }

            // Lock the parent before determining the size of the parent tree.
            SqlStmtInfo sqlInfo = sqlInfo_LockRequest(parentId);
            lockRequestQuery(sqlInfo, methodName);

            // The rest of the tree is only locked when the tree holds more
            // than one request.
            int treeCount = getParentTreeCount(parentId);
            if (treeCount > 1) {
                sqlInfo = sqlInfo_LockParentTree(parentId);
                lockRequestQuery(sqlInfo, methodName);
            }

            if (logEnterExit) {
                tracer().exiting(TRC_CLASS_NAME, methodName, parentId);
            }
        }

        /**
         * Executes a lock statement for a request tree, building the list of
         * locked ids from the returned result set.
         *
         * @param sqlInfo - Lock statement and params.
         * @param methodName - Caller for error reporting.
         * @throws EssCoreException
         */
        private void lockRequestQuery(
            final SqlStmtInfo sqlInfo,
            final String methodName)
        throws EssCoreException
        {
            boolean traceStmt = false;
            if (traceStmt && isTraceable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                              sqlInfo.toTraceString());
            }
            PreparedStatement pstmt = null;
            ResultSet rset = null;
            int colIndex = 1;
            try {
                pstmt = statementHelper().prepareAndSetupStatement(rsh(), sqlInfo);
                rset = pstmt.executeQuery();

                // The ids are collected only to step through every row, which takes the update
                // lock on each; the list itself is not used afterwards.
                List<Long> lockedIds = new ArrayList<Long>();
                while (rset.next()) {
                    lockedIds.add(rset.getLong(colIndex));
                }
            }
            catch (SQLException sqle) {
                if (isTraceable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                  sqlInfo.toTraceString());
                }
                traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle);
                String exm = essMessages().exmBatchDeleteLockRequestError();
                rtsUtil().throwEssCore(sqle, exm);
            }
            finally {
                sqlCloseLogError(rset, pstmt);
            }
        }

        /**
         * Fetches parent request trees that cannot be deleted.  The following
         * criteria are used to determine if a tree cannot be deleted, which
         * means the parent and all its children/descendents cannot be deleted.
         * - Any child that is not in a final completed state
         * - Any child that is not completed
         *
         * @return - Failed deletes for the parents whose entire tree cannot be
         * deleted, or null if there are none.
         * @throws EssCoreException
         */
        @Override
        protected List<FailedDelete> fetchParentsForTreeNotDeletable()
            throws EssCoreException
        {
            final String methodName = "fetchParentsForTreeNotDeletable";

            boolean logEnterExit = isTraceable(Level.FINEST);
            if (logEnterExit) {
                tracer().entering(TRC_CLASS_NAME, methodName);
            }

            ArrayList<FailedDelete> failedList = null;
            SqlStmtInfo sqlInfo = sqlInfo_FetchParentsForTreeNotDeletable();

            boolean traceStmt = false;
            if (traceStmt && isTraceable(Level.FINEST)) {
                tracer().logp(Level.FINEST, TRC_CLASS_NAME, methodName,
                              sqlInfo.toTraceString());
            }
            PreparedStatement pstmt = null;
            ResultSet rset = null;
            int childIndex = 1;
            int parentIndex = 2;
            try {
                long requestId;
                // Starting at 0 assumes no real parent id is 0; a parent with id 0 would never be
                // recorded.
                long   prevParentId = 0L;
                long   deleteParentId;
                pstmt = statementHelper().prepareAndSetupStatement(rsh(), sqlInfo);
                rset = pstmt.executeQuery();
                // Rows arrive ordered by parent id, so only the first row of each parent group
                // creates a FailedDelete; later children of the same parent are skipped. For rows
                // (child 7, parent 3), (child 9, parent 3), (child 4, parent 5) the result holds
                // two entries, for parents 3 and 5, naming children 7 and 4.
                while (rset.next()) {
                    // The list is created lazily, so callers receive null rather than an empty
                    // list when every tree is deletable.
                    if (null == failedList) {
                        failedList = new ArrayList<FailedDelete>();
                    }
                    requestId = rset.getLong(childIndex);
                    deleteParentId = rset.getLong(parentIndex);
                    if (deleteParentId != prevParentId) {
                        FailedDelete failedDelete = new FailedDelete(deleteParentId, requestId, null);
                        failedList.add(failedDelete);
                        prevParentId = deleteParentId;
                    }
                }
            }
            catch (SQLException sqle) {
                if (isTraceable(Level.FINE)) {
                    tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                                  sqlInfo.toTraceString());
                }
                traceSQLException(Level.FINE, TRC_CLASS_NAME, methodName, sqle);
                String exm = essMessages().exmBatchDeleteRuntimeStoreError();
                rtsUtil().throwEssCore(sqle, exm);
            }
            finally {
                sqlCloseLogError(rset, pstmt);
            }
            if (logEnterExit) {
                StringBuilder sbtr = new StringBuilder(100);
                sbtr.append("failedCount=");
                sbtr.append(null == failedList ? 0 : failedList.size());
                tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
            }
            return(failedList);
        }

        /**
         * Marks all the requests in the lists as deleted.  On the first
         * attempt the entire id list is updated at once; on a retry each
         * parent tree is updated individually.
         *
         * @return - Total update count.
         * @throws EssCoreException
         */
        @Override
        protected int markTreesDeleted()
            throws EssCoreException
        {
            int updateCount = 0;

            // If the initial update fails, we iterate the list and lock/update
            // one parent tree at a time.
            if (! isRetry()) {
                updateCount += super.markTreesDeleted();
            }
            else {
                // Passed to markParentTreeDeleted so each tree is updated as a whole rather than
                // request by request.
                boolean updateOneByOne = false;

                List<Long>  parentIds = fetchTempIds();
                for (Long id : parentIds) {
                    updateCount += markParentTreeDeleted(id,
                                                         updateOneByOne);
                }
            }
            return(updateCount);
        }

        /**
         * Returns a statement object that locks a request by request id.
         *
         * @param requestId
         * @return - Selectfor update by request id
         */
        private SqlStmtInfo sqlInfo_LockRequest(
            final long requestId)
        {
            SqlStmtInfo sqlInfo = new SqlStmtInfo();

            sqlInfo.getSqlBuffer().append(LOCK_REQUEST);

            sqlInfo.getSqlBindList().addLong(requestId);

            return(sqlInfo);
        }

        /**
         * Returns a statement object that locks all the children/descendents of
         * a parent request.
         *
         * @param parentId
         * @return - Selectfor update by parent id
         */
        private SqlStmtInfo sqlInfo_LockParentTree(
            final long parentId)
        {
            SqlStmtInfo sqlInfo = new SqlStmtInfo();

            // Both branches bind the parent id once; only the column matched, instance parent or
            // absolute parent, differs.
            if (isInstanceParent()) {
                sqlInfo.getSqlBuffer().append(LOCK_TREE_FOR_INSTANCE_PARENT);
                sqlInfo.getSqlBindList().addLong(parentId);
            }
            else {
                sqlInfo.getSqlBuffer().append(LOCK_TREE_FOR_ABSOLUTE_PARENT);
                sqlInfo.getSqlBindList().addLong(parentId);
            }

            return(sqlInfo);
        }

        /**
         * Returns a statement object that selects all the ids in the batch
         * delete operation.
         *
         * @return - Statement.
         */
        @Override
        protected SqlStmtInfo sqlInfo_FetchTempIds()
        {
            SqlStmtInfo sqlInfo = new SqlStmtInfo();

            // The ordering makes locking and per-tree updates run in ascending id order on every
            // call.
            sqlInfo.getSqlBuffer().append(TEMPID_SELECT_ORDERED_IDS);

            return(sqlInfo);
        }

        /**
         * Gets a statement that returns the number of records to be deleted.
         *
         * @return - Statement to get an id count.
         */
        @Override
        protected SqlStmtInfo sqlInfo_TempIdCount()
        {
            SqlStmtInfo sqlInfo = new SqlStmtInfo();
            sqlInfo.getSqlBuffer().append(TEMPID_ID_COUNT);
            return sqlInfo;
        }

        /**
         * Builds a statement object to fetch the root parent ids that are
         * already marked deleted.
         *
         * @return - Statement for getting already-deleted parent ids.
         */
        @Override
        protected SqlStmtInfo sqlInfo_FetchDeletedParents()
        {
            // The deleted column stores a Y or N form of the boolean, so the flag is bound as that
            // string rather than as a boolean.
            String dbDeleted = RtsUtil.booleanToYN(Boolean.TRUE);

            SqlStmtInfo sqlInfo = new SqlStmtInfo();

            sqlInfo.getSqlBuffer().append(FETCH_DELETED_PARENTS);

            sqlInfo.getSqlBindList().addString(dbDeleted);

            return(sqlInfo);
        }

        /**
         * Creates the statement information needed to fetch the parents with
         * one or more children that cannot be deleted along with those children.
         *
         * @return - Statement to get parent ids with children that cannot be deleted.
         */
        private SqlStmtInfo sqlInfo_FetchParentsForTreeNotDeletable()
        {
            SqlStmtInfo sqlInfo = new SqlStmtInfo();

            if (isInstanceParent()) {
                sqlInfo.getSqlBuffer().append(FETCH_NOTDELETABLE_IN_INSTANCE_TREE);
            }
            else {
                sqlInfo.getSqlBuffer().append(FETCH_NOTDELETABLE_IN_ABSOLUTE_TREE);
            }
            return(sqlInfo);
        }

        /**
         * Builds a statement that marks the trees of the parents held in the
         * temporary table as deleted.
         *
         * @return - Update to mark requests as deleted.
         */
        @Override
        protected SqlStmtInfo sqlInfo_MarkTreesDeleted()
        {
            SqlStmtInfo sqlInfo = new SqlStmtInfo();

            if (isInstanceParent()) {
                sqlInfo.getSqlBuffer().append(MARK_TREE_DELETED_FOR_INSTANCE_PARENTS);
             }
            else {
                sqlInfo.getSqlBuffer().append(MARK_TREE_DELETED_FOR_ABSOLUTE_PARENTS);
            }
            return(sqlInfo);
        }
    }
}

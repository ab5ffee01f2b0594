package oracle.as.scheduler.runtime.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.ProcessPhase;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.runtime.jdbc.sql.SqlBindList;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

/**
 * EssRequest processing internal methods that help support EssRequest purging.
 *
 */
public abstract class RtsRequestPurge
   extends RtsRequestPurgeBase
{
   private static final String TRC_CLASS_NAME =
                     RtsRequestPurge.class.getName();
   private static final String TRC_LOGGER_NAME =
                     RtsRequestPurge.class.getName();

   /**
    * EssRequest purge batch size
    */
   private static final int FETCH_PURGEABLE_BATCH_SIZE = 500;

   /**
    * Ess purgeable table purge hints. A purge hint is usually passed to
    * {@link RtsRequestPurge#removeRequestData(RuntimeServiceHandle, long, SkipTablePurgeHint)}
    * to indicate table cleanup steps that can be skipped because those tables
    * are known to be empty for the requestId.
    *
    */
   public static enum SkipTablePurgeHint
   {
      /**
       * Tables carrying this hint are skipped by removeRequestData when the caller passes it,
       * meaning they are known to hold no rows for the request.
       */
      AddRequest
   }

   /**
    * Provides info about a single Ess purgeable table.
    *
    */
   public static class EssRequestPurgeTable
   {
      private String m_tableName;
      private String m_requestIdFieldName;
      private boolean m_multipleRowsPerRequest;
      private int m_purgeBatchSize;
      private EnumSet<SkipTablePurgeHint> m_skipPurgeHints;


      /**
       * Constructor
       * @param tableName The table name.
       * @param requestIdFieldName The EssRequest Id field name in the table.
       * @param multipleRowsPerRequest true if the table can have more than
       * one row for the same requestId.
       * @param purgeBatchSize The row batch size to delete at one time when
       * removing EssRequests from the table.
       */
      public EssRequestPurgeTable(String tableName,
                                  String requestIdFieldName,
                                  boolean multipleRowsPerRequest,
                                  int purgeBatchSize)
      {
         this(tableName, requestIdFieldName, multipleRowsPerRequest,
              purgeBatchSize, null);
      }


      /**
       * Constructor
       * @param tableName The table name.
       * @param requestIdFieldName The EssRequest Id field name in the table.
       * @param multipleRowsPerRequest true if the table can have more than
       * one row for the same requestId.
       * @param purgeBatchSize The row batch size to delete at one time when
       * removing EssRequests from the table.
       * @param skipPurgeHints The EssRequest purge hints for the table.
       */
      public EssRequestPurgeTable(
         String tableName, String requestIdFieldName,
         boolean multipleRowsPerRequest, int purgeBatchSize,
         EnumSet<SkipTablePurgeHint> skipPurgeHints)
      {
         m_tableName               = tableName;
         m_requestIdFieldName      = requestIdFieldName;
         m_multipleRowsPerRequest  = multipleRowsPerRequest;
         m_purgeBatchSize          = purgeBatchSize;
         m_skipPurgeHints          = skipPurgeHints;
      }


      /**
       * @return The table name.
       */
      public String getTableName()
      {
         return m_tableName;
      }


      /**
       * @return The EssRequest Id field name in the table.
       */
      public String getRequestIdFieldName()
      {
         return m_requestIdFieldName;
      }


      /**
       * @return The row batch size to delete at one time when
       * removing EssRequests from the table.
       */
      public int getPurgeBatchSize()
      {
         return m_purgeBatchSize;
      }


      /**
       * @return true if the table can have more than one row for the same
       * requestId.
       */
      public boolean hasMultipleRowsPerRequest()
      {
         return m_multipleRowsPerRequest;
      }


      /**
       * Checks if purge should be suppressed for the given purge hint.
       *
       * @param hint A purge hint to check
       * @return true if purge of the table should be skipped when the
       * given purge hint is present.
       */
      public boolean hasSkipPurgeHint(SkipTablePurgeHint hint)
      {
         // A null hint set means the table is never skipped; a null hint also never matches, so
         // removeRequestData with no hint purges every table.
         return null != m_skipPurgeHints && m_skipPurgeHints.contains(hint);
      }
   } // EssRequestPurgeTable



   /* Fetches EssRequests that are marked deleted and whose process phase is
      Complete. */
   private static final String FETCH_DELETED_REQID =
                  "SELECT requestid FROM request_history WHERE deleted = " +
                  RtsUtil.TRUE_SQLFRAG + " AND processphase = " +
                  Integer.toString(ProcessPhase.Complete.value()) +
                  " ORDER BY requestid";



   /**
    * Constructor
    * @param rtsHelper The Ess run-time service instance helper.
    */
   protected RtsRequestPurge(RtsHelper rtsHelper)
   {
      super(rtsHelper);

      // Use the class name logger.
      //
      EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
      useTracer(tracer);
   }



   /*#########################################################################
   // Methods that must be supplied by run-time implemented classes
   //########################################################################*/

   /**
    * @return The list of Ess tables from which EssRequests are purged, along
    * with other table purge info.
    */
   protected abstract EssRequestPurgeTable[] getEssRequestPurgeTables();



   /*#########################################################################
   // Internal Impl methods
   //########################################################################*/

   /**
    * Purges EssRequests that are marked as deleted and are complete but not
    * yet removed from the store.
    *
    * @throws EssCoreException
    */
   void purgeDeletedRequests()
      throws EssCoreException
   {
      final String methodName = "purgeDeletedRequests";
      final boolean logEnterExit = isTraceable( Level.FINER );
      if( logEnterExit ) {
         tracer().entering( TRC_CLASS_NAME, methodName );
      }

      // Each loop pass fetches at most this many ids and purges them before fetching again, so
      // memory use is bounded however many deleted requests exist.
      final int purgeBatchSize = FETCH_PURGEABLE_BATCH_SIZE;
      int totalPurged = 0;

      try {
         establishConnection();

         // The loop ends only when a fetch returns no ids. Purged requests no longer match the
         // query, so each fetch moves forward; if a request's history row were never removed, the
         // same ids would come back on every pass.
         while( true )
         {
            // Fetch the next batch of deleted EssRequests and remove - fetch
            // until no more are found to remove.
            //
            final List<Long> idList =
                                fetchPurgeableRequestIds( purgeBatchSize );
            if( idList == null || idList.size() == 0 ) {
               break;
            }

            // Remove the batch of EssRequests.
            //
            for( Long id : idList )
            {
               // Each table delete commits on its own, so a failure partway leaves earlier tables
               // purged for this id and earlier ids fully purged; the exception ends the whole
               // run.
               purgeRequestDataForAllTables( id.longValue() );
               // Counted only after every table for the id was purged, so on failure the count
               // excludes the id that failed.
               totalPurged++;
            }
         }
      }
      catch (final EssCoreException e)
      {
         if( isTraceable( Level.FINE ) ) {
            tracer().logp( Level.FINE, TRC_CLASS_NAME, methodName,
                           "Request purge failed: " + e.toString() );
         }
         tracer().throwing( TRC_CLASS_NAME, methodName, e );
         throw e;
      }
      catch (final Throwable e)
      {
         if( isTraceable( Level.FINE ) ) {
            tracer().logp( Level.FINE, TRC_CLASS_NAME, methodName,
                           "Request purge failed: " + e.toString() );
         }
         final String exm = essMessages().exmRequestPurgeErr();
         final EssCoreException ece = new EssCoreException( exm, e );
         tracer().throwing( TRC_CLASS_NAME, methodName, ece );
         throw ece;
      }
      finally
      {
         // Runs on success and failure alike; the connection is closed only when this instance
         // obtained it itself.
         closeConnection();
      }

      // Exit is traced only on a normal return; a failed run leaves through the throwing traces
      // above.
      if( logEnterExit )
      {
         StringBuilder sbtr = new StringBuilder(100);
         sbtr.append("totalPurged=").append(totalPurged);
         tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
   }



   /**
    * Removes EssRequest data from all of the EssRequest purgeable tables for
    * a single EssRequest, using the connection of the given
    * RuntimeServiceHandle.
    *
    * The EssRequest data is removed from the tables one table at a time,
    * with one DELETE statement per table.
    *
    * The caller can indicate a table hint to skip; tables that carry that
    * hint are not purged. A table should be skipped only if it is known that
    * there is no related EssRequest data in that table for the EssRequest
    * that is being purged.
    *
    * @param rsh The current Ess RuntimeServiceHandle.
    * @param requestId The EssRequest id.
    * @param skipPurgeHint Optional, can be null. The table purge hint to skip.
    *
    * @throws EssCoreException
    */
   void removeRequestData(
      RuntimeServiceHandle rsh, long requestId,
      SkipTablePurgeHint skipPurgeHint)
      throws EssCoreException
   {
      final String methodName = "removeRequestData";
      final boolean logEnterExit = isTraceable( Level.FINER );
      if( logEnterExit )
      {
         StringBuilder sbtr = new StringBuilder(100);
         sbtr.append("requestId=").append(Long.toString(requestId));
         sbtr.append(", skipPurgeHint=").append(skipPurgeHint);
         tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      long totalDeleted = 0;

      // Purge requests data from all of the tables in a single connection.
      //
      final boolean traceTotals = isTraceable( Level.FINE );
      StringBuilder sbTotals = null;
      if( traceTotals )
      {
         sbTotals = new StringBuilder(500);
         sbTotals.append("\nTable rows deleted for request ");
         sbTotals.append(Long.toString(requestId));
      }

      // Deletes run on the caller's connection and nothing here commits or rolls back, so the
      // caller owns the transaction and a failure leaves undoing the earlier deletes to it.
      final Connection conn = RtsUtil.getConnection( rsh );
      for( EssRequestPurgeTable purgeTable : getEssRequestPurgeTables() )
      {
         // Tables are purged in the order getEssRequestPurgeTables returns them; that order
         // matters if the tables constrain one another.
         if( ! purgeTable.hasSkipPurgeHint(skipPurgeHint) )
         {
            final int cnt = deleteRequestDataForTable(
                                      conn, purgeTable, requestId );
            if( traceTotals )
            {
               // Totals are only kept when FINE tracing is on, since they are only used for that
               // trace.
               totalDeleted += cnt;
               sbTotals.append("\n ").append(purgeTable.getTableName());
               sbTotals.append(": ").append(Integer.toString(cnt));
            }
         }
      }

      if( traceTotals )
      {
         sbTotals.append("\nTotal rows deleted: ");
         sbTotals.append(Long.toString(totalDeleted));
         tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                       sbTotals.toString());
      }

      if( logEnterExit )
      {
         StringBuilder sbtr = new StringBuilder(100);
         sbtr.append("requestId=").append(Long.toString(requestId));
         tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
   }



   /**
    * Calls removeRequestData with a null SkipTablePurgeHint.
    *
    * @param rsh The current Ess RuntimeServiceHandle.
    * @param requestId The EssRequest id.
    *
    * @throws EssCoreException
    */
   void removeRequestData(RuntimeServiceHandle rsh, long requestId)
      throws EssCoreException
   {
      // The cast picks the three-argument overload explicitly for the null argument.
      removeRequestData( rsh, requestId, (SkipTablePurgeHint) null );
   }



   /**
    * Fetches up to the given number of EssRequests that are marked deleted
    * and complete, and that are eligible to be purged.
    *
    * @param maxCount The maximum number of EssRequest ids to return.
    * @return a list of EssRequest ids that are eligible to be purged.
    * @throws EssCoreException
    */
   private List<Long> fetchPurgeableRequestIds(int maxCount)
      throws EssCoreException
   {
      final String methodName = "fetchPurgeableRequestIds";
      final boolean logEnterExit = isTraceable( Level.FINER );

      // Create the SQL statement, limited to maxCount rows.
      //
      final SqlStmtInfo sqlInfo = new SqlStmtInfo();
      sqlInfo.getSqlBuffer().append( FETCH_DELETED_REQID );

      // The row limit is applied by rewriting the SQL, not by a JDBC fetch size, so no more than
      // maxCount ids are ever read.
      rtsUtil().modifySqlStmtForMaxRows( sqlInfo, maxCount );

      // Execute the query. The fetched ids are returned in requestid order.
      //
      final ArrayList<Long> idList = new ArrayList<Long>(250);
      PreparedStatement pstmt = null;
      ResultSet rset = null;
      try
      {
         pstmt = statementHelper().prepareAndSetupStatement(conn(), sqlInfo);
         rset = pstmt.executeQuery();
         while( rset.next() )
         {
            final long id = rset.getLong( 1 );
            idList.add( Long.valueOf(id) );
         }
      }
      catch (final SQLException sqle)
      {
         traceSQLException( Level.FINE, TRC_CLASS_NAME,
                            methodName, sqle, sqlInfo );
         final String exm = essMessages().exmRequestPurgeErr();
         // throwEssCore is expected to throw; if it returned, the partial or empty list would be
         // returned and an empty list ends the purge loop.
         rtsUtil().throwEssCore( sqle, exm );
      }
      finally
      {
         // Closes the result set and statement on every path, including when the query failed.
         sqlCloseLogError( rset, pstmt );
      }

      if( logEnterExit )
      {
         StringBuilder sbtr = new StringBuilder(100);
         sbtr.append("numItems=").append(Integer.toString(idList.size()));
         sbtr.append(", maxCount=").append(Integer.toString(maxCount));
         tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      return idList;
   }



   /**
    * Removes EssRequest data from all of the EssRequest purgeable tables for
    * a single EssRequest.
    *
    * The EssRequest data is removed from the tables one table at a time,
    * and each table's delete is committed separately.
    *
    * @param requestId The EssRequest id.
    * @throws EssCoreException
    */
   private void purgeRequestDataForAllTables(long requestId)
      throws EssCoreException
   {
      final String methodName = "purgeRequestDataForAllTables";
      final boolean logEnterExit = isTraceable( Level.FINEST );
      if( logEnterExit )
      {
         StringBuilder sbtr = new StringBuilder(100);
         sbtr.append("requestId=").append(Long.toString(requestId));
         tracer().entering(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      long totalDeleted = 0;

      final boolean traceTotals = isTraceable( Level.FINE );
      StringBuilder sbTotals = null;
      if( traceTotals )
      {
         sbTotals = new StringBuilder(500);
         sbTotals.append("\nTable rows deleted for request ");
         sbTotals.append(Long.toString(requestId));
      }

      // Unlike removeRequestData, no skip hint applies here: every table is purged for the id,
      // each in its own transaction.
      for( EssRequestPurgeTable purgeTable : getEssRequestPurgeTables() )
      {
         final int cnt = purgeRequestDataForTable(
                                   purgeTable, requestId );
         if( traceTotals )
         {
            totalDeleted += cnt;
            sbTotals.append("\n ").append(purgeTable.getTableName());
            sbTotals.append(": ").append(Integer.toString(cnt));
         }
      }

      if( traceTotals )
      {
         sbTotals.append("\nTotal rows deleted: ");
         sbTotals.append(Long.toString(totalDeleted));
         tracer().logp(Level.FINE, TRC_CLASS_NAME, methodName,
                       sbTotals.toString());
      }

      if( logEnterExit )
      {
         StringBuilder sbtr = new StringBuilder(100);
         sbtr.append("requestId=").append(Long.toString(requestId));
         tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }
   }



   /**
    * Removes EssRequest data from a single Ess purgeable table for a single
    * EssRequest and commits; on failure the connection is rolled back.
    *
    * @param purgeTable The table purge info.
    * @param requestId The EssRequest id.
    * @throws EssCoreException
    * @return The number of rows deleted.
    */
   private int purgeRequestDataForTable(
      EssRequestPurgeTable purgeTable, long requestId)
      throws EssCoreException
   {
      final String methodName = "purgeRequestDataForTable";
      final String tableName = purgeTable.getTableName();

      int numDeleted = 0;
      final Connection conn = conn();
      // Starts true so every path that leaves without reaching the commit, including errors from
      // the commit itself, rolls back.
      boolean rollback = true;
      EssCoreException exCaught = null;

      try
      {
         numDeleted = deleteRequestDataForTable( conn, purgeTable, requestId );
         conn.commit();
         rollback = false;
      }
      catch (final EssCoreException ece)
      {
         exCaught = ece;
      }
      catch (final SQLException sqle)
      {
         final String exm = essMessages().exmRequestPurgeTableErr(
                                             tableName, requestId);
         // SQLExceptions thrown by the commit are caught here; those from the delete arrive
         // already wrapped as EssCoreException.
         exCaught = rtsUtil().newEssStoreAccessException( sqle, exm );
      }
      catch (final Throwable e)
      {
         final String exm = essMessages().exmRequestPurgeTableErr(
                                             tableName, requestId);
         exCaught = new EssCoreException( exm, e );
      }
      finally
      {
         if( rollback ) {
            rollbackLogError( conn, TRC_CLASS_NAME, methodName );
         }
         if( null != exCaught ) {
            // Throwing from finally after the rollback ensures the rollback always runs before the
            // error reaches the caller.
            throw exCaught;
         }
      }

      return numDeleted;
   }



   /**
    * Deletes EssRequest data for a single EssRequest from the given purge table.
    *
    * This method executes a SQL DELETE statement and returns the number of
    * rows the deleted.
    *
    * @param conn The DB connection to execute against.
    * @param purgeTable The Ess table to purge an EssRequest from.
    * @param requestId The EssRequest id.
    * @throws EssCoreException if any errors occurs
    * @return The number of rows deleted form the table.
    */
   private int deleteRequestDataForTable(
      Connection conn, EssRequestPurgeTable purgeTable, long requestId)
      throws EssCoreException
   {
      final String methodName = "deleteRequestDataForTable";
      final boolean logEnterExit = isTraceable( Level.FINEST );
      final String tableName = purgeTable.getTableName();

      // Create and execute a SQL DELETE statement that removes all rows of
      // the table for the requestId.
      //
      
      final SqlStmtInfo sqlInfo =
                sqlInfo_DeleteRequestDataForTable( 
                                 purgeTable, requestId );

      int numDeleted = 0;
      try
      {
         // The statement is not traced on every delete because this runs once per table for each
         // purged request.
         final boolean traceStmt = false;
         numDeleted = executeUpdate(
                          conn, sqlInfo, TRC_CLASS_NAME,
                          methodName, traceStmt );
      }
      catch (final SQLException e)
      {
         final String exm = essMessages().exmRequestPurgeTableErr(
                                             tableName, requestId);
         // throwEssCore is expected to throw, so the exit trace below records only successful
         // deletes.
         rtsUtil().throwEssCore( e, exm );
      }

      if( logEnterExit )
      {
         StringBuilder sbtr = new StringBuilder(100);
         sbtr.append("numDeleted=").append(numDeleted);
         sbtr.append(", table=").append(tableName);
         sbtr.append(", requestId=").append(Long.toString(requestId));
         tracer().exiting(TRC_CLASS_NAME, methodName, sbtr.toString());
      }

      return numDeleted;
   }



   /**
    * Creates a SQL statement that deletes EssRequest data from a single table.
    *
    * @param purgeTable The ESS table to purge a EssRequest from.
    * @param requestId The EssRequest id.
    * @return A SqlStmtInfo that provides a SQL statement and a list of bind
    * values that can be used to delete EssRequest data for a single EssRequest
    * from a single Ess purgeable table.
    */
   protected SqlStmtInfo sqlInfo_DeleteRequestDataForTable(
      EssRequestPurgeTable purgeTable, long requestId)
   {
      final SqlStmtInfo sqlInfo = new SqlStmtInfo();
      final StringBuilder sbStmt = sqlInfo.getSqlBuffer();
      final SqlBindList bindList = sqlInfo.getSqlBindList();

      sbStmt.append( "DELETE FROM " );
      // Table and column names are put straight into the SQL text and cannot be bound, so they
      // must come from the purge table definitions; only the request id is a bind value.
      sbStmt.append( purgeTable.getTableName() );
      sbStmt.append( " WHERE " );
      sbStmt.append( purgeTable.getRequestIdFieldName() );
      sbStmt.append( " = ?" );

      // Binding the id as a parameter keeps the statement text the same for every request in a
      // table.
      bindList.addLong( Long.valueOf(requestId) );

      return sqlInfo;
   }

} // RtsRequestPurge

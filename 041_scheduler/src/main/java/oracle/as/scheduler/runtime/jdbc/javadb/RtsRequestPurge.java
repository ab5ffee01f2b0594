package oracle.as.scheduler.runtime.jdbc.javadb;

import java.util.EnumSet;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;

/**
 *  The RtsRequestPurge class provides implementation of methods
 *  for supporting request purge.  The methods here override
 *  the RtsRequestPurge base implementation to use methods appropriate
 *  when the database is Oracle JavaDb.
 * 
 */
public class RtsRequestPurge extends oracle.as.scheduler.runtime.jdbc.RtsRequestPurge
{
  // Batch size constants
  private static final int ERPT_BATCH_REQHISTORY = 100;
  /**
   * Each table's batch size caps how many rows one purge pass deletes from that table;
   * request_content uses the smallest shared size.
   */
  private static final int ERPT_BATCH_TINY     = 100;
  /**
   * Used by the constraint, property, incompatibility, metadata and parameter_stash tables.
   */
  private static final int  ERPT_BATCH_SMALL     = 500;
  private static final int  ERPT_BATCH_MEDIUM    = 1000;
  /**
   * Used by work_units, event_work, command_work, request_cp and wait_queue.
   */
  private static final int  ERPT_BATCH_LARGE     = 2000;
  //
  private static final EssRequestPurgeTable[]  ESS_REQUEST_PURGE_TABLES =
  {
    new EssRequestPurgeTable("failed_execution_history", "requestid", true, ERPT_BATCH_MEDIUM),
    new EssRequestPurgeTable("request_constraint", "requestid", true,         ERPT_BATCH_SMALL),
    new EssRequestPurgeTable("request_property", "requestid", true,           ERPT_BATCH_SMALL),
    new EssRequestPurgeTable("request_incompatibility", "request_id", true,   ERPT_BATCH_SMALL),  
    new EssRequestPurgeTable("job_incompatibility", "requestid", true,        ERPT_BATCH_SMALL),
    new EssRequestPurgeTable("request_metadata", "requestid", true,           ERPT_BATCH_SMALL),  
    new EssRequestPurgeTable("ess_ws_async_info", "requestid", true,          ERPT_BATCH_MEDIUM),
    new EssRequestPurgeTable("request_content", "requestid", true,            ERPT_BATCH_TINY), 
    new EssRequestPurgeTable("request_attribute", "requestid", true,          ERPT_BATCH_MEDIUM), 
    new EssRequestPurgeTable("work_units", "requestid", true,                 ERPT_BATCH_LARGE),
    new EssRequestPurgeTable("event_work", "requestid", true,                 ERPT_BATCH_LARGE),
    new EssRequestPurgeTable("command_work", "requestid", true,               ERPT_BATCH_LARGE, 
                            EnumSet.of(SkipTablePurgeHint.AddRequest)),
    new EssRequestPurgeTable("parameter_stash", "requestid", true,            ERPT_BATCH_SMALL),
    new EssRequestPurgeTable("request_cp", "requestid", false,                ERPT_BATCH_LARGE),
    new EssRequestPurgeTable("wait_queue", "request_id", false,               ERPT_BATCH_LARGE),
    new EssRequestPurgeTable("request_history", "requestid", false,           ERPT_BATCH_REQHISTORY)
  };
  
  /**
   * @return the array that provides information about which tables
   *      purge requested by an ESS sessions.
   */
  public static EssRequestPurgeTable[] essRequestPurgeTables() 
  { return ESS_REQUEST_PURGE_TABLES; }
  
  // ********************************************************************
  //                          C O N S T R U C T O R
  // ********************************************************************
  
  /**
   * Constructs an RtsRequestPurge using the specified helper.
   * 
   * @param helper the shared helper object
   */
  protected RtsRequestPurge(final RtsHelper helper)
  { super(helper); }
  
  /**
   * Override of oracle.as.scheduler.runtime.jdbc.RtsRequestPurge method.
   * This override provides override information about the tables involved
   * in a request purge for a JavaDb database.
   * @return the array that provides information about which tables
   *      purge requested by an ESS sessions.
   */
  @Override
  protected EssRequestPurgeTable[] getEssRequestPurgeTables()
  { return essRequestPurgeTables(); }
  
}

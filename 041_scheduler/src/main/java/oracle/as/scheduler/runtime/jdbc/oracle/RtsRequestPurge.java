package oracle.as.scheduler.runtime.jdbc.oracle;

import java.util.EnumSet;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;

/**
 * Oracle variant: the request tables purged, children before request_history.
 */
class RtsRequestPurge extends oracle.as.scheduler.runtime.jdbc.RtsRequestPurge
{
  private static final int BATCH_REQHISTORY = 100;
  private static final int BATCH_TINY       = 100;
  private static final int BATCH_SMALL      = 500;
  private static final int BATCH_MEDIUM     = 1000;
  private static final int BATCH_LARGE      = 2000;

  private static final EssRequestPurgeTable[] ESS_REQUEST_PURGE_TABLES =
  {
    new EssRequestPurgeTable("failed_execution_history", "requestid", true, BATCH_MEDIUM),
    new EssRequestPurgeTable("request_constraint", "requestid", true,       BATCH_SMALL),
    new EssRequestPurgeTable("request_property", "requestid", true,         BATCH_SMALL),
    new EssRequestPurgeTable("request_incompatibility", "request_id", true, BATCH_SMALL),
    new EssRequestPurgeTable("job_incompatibility", "requestid", true,      BATCH_SMALL),
    new EssRequestPurgeTable("request_metadata", "requestid", true,         BATCH_SMALL),
    new EssRequestPurgeTable("ess_ws_async_info", "requestid", true,        BATCH_MEDIUM),
    new EssRequestPurgeTable("request_content", "requestid", true,          BATCH_TINY),
    new EssRequestPurgeTable("request_attribute", "requestid", true,        BATCH_MEDIUM),
    new EssRequestPurgeTable("work_units", "requestid", true,               BATCH_LARGE),
    new EssRequestPurgeTable("event_work", "requestid", true,               BATCH_LARGE),
    new EssRequestPurgeTable("command_work", "requestid", true,             BATCH_LARGE,
                             EnumSet.of(SkipTablePurgeHint.AddRequest)),
    new EssRequestPurgeTable("parameter_stash", "requestid", true,          BATCH_SMALL),
    new EssRequestPurgeTable("request_cp", "requestid", false,              BATCH_LARGE),
    new EssRequestPurgeTable("wait_queue", "request_id", false,             BATCH_LARGE),
    new EssRequestPurgeTable("request_history", "requestid", false,         BATCH_REQHISTORY)
  };

  static EssRequestPurgeTable[] essRequestPurgeTables()
  { return ESS_REQUEST_PURGE_TABLES; }

  RtsRequestPurge(final RtsHelper helper)
  { super(helper); }

  @Override
  protected EssRequestPurgeTable[] getEssRequestPurgeTables()
  { return essRequestPurgeTables(); }
}

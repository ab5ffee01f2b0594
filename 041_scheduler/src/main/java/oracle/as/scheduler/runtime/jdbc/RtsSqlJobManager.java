/*
 * Supplies the SQL-job manager operations for a database type without SQL job support. The
 * constructor builds the tracer, an RtsHelper and a statement executor. The operations then report
 * no hints, throw an EssCoreException whose message names the database type, or return no job
 * detail.
 */
package oracle.as.scheduler.runtime.jdbc;

import java.util.List;

import oracle.as.scheduler.RequestNotFoundException;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.SQLJobDetail;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.SqlJobManager;

public class RtsSqlJobManager extends RtsImplBase
{
  
  //===========================================================================
  //= STATIC VARIABLES
  //===========================================================================

  private static final String TRC_CLASS_NAME =
    RtsSqlJobManager.class.getName();
  /**
   * The logger is looked up under the same class name that trace records use.
   */
  private static final String TRC_LOGGER_NAME =
    RtsSqlJobManager.class.getName();

  //===========================================================================
  //= CONSTRUCTORS
  //===========================================================================

  public RtsSqlJobManager(DBInfo dbInfo, EssMessages messages,
      ContainerInfo containerInfo)
  {
    // The base starts without a helper; the RtsHelper is created and installed afterwards because
    // it is built from the tracer obtained first.
    super(null);

    EssTracer tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
    useTracer(tracer);
    RtsHelper rtsHelper = new RtsHelper(messages, tracer, dbInfo, containerInfo);
    useRtsHelper(rtsHelper);
    // The executor shares the same helper and tracer, with this class's name as its fallback trace
    // class name.
    useSqlExecutor(new RtsSqlExecutor(rtsHelper, tracer, TRC_CLASS_NAME));
  }

  //===========================================================================
  //= PUBLIC INSTANCE METHODS
  //===========================================================================

  public boolean hasHint(SqlJobManager.SqlJobHint hint)
  {
    // Reports every hint as absent.
    return false;
  }
  
  public List<Long> getPendingNotificationRequests(
      RuntimeServiceHandle rsh, String processGroup,
      long minRequestId, int batchSize)
    throws EssCoreException
  {
    // Both notification operations fail for this database type instead of returning empty results.
    throw new EssCoreException(exmNotSupportedForDBType());
  }

  public SqlJobManager.SqlJobNotifyResult notifyExecutionComplete(
      RuntimeServiceHandle rsh, long requestId)
    throws EssCoreException
  {
    throw new EssCoreException(exmNotSupportedForDBType());
  }

  public SQLJobDetail getSQLJobDetail(RuntimeServiceHandle rsh, long requestId)
    throws RequestNotFoundException, RuntimeServiceException
  {
    // Returns null rather than throwing, so callers must handle a missing detail.
    return null;
  }

  //===========================================================================
  //= PRIVATE INSTANCE METHODS
  //===========================================================================

  private String exmNotSupportedForDBType()
  {
    // The message names the database type, for example "Operation not supported for <type>
    // database.", and is wrapped as an internal-error message.
    String str = "Operation not supported for " + getDBType().toString()
      + " database.";
    return essMessages().exmInternalError(str);
  }
}

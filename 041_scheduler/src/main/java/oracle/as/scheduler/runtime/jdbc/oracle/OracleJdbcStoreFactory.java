/*
 * Hands out the Oracle-dialect implementations of the JDBC runtime store services. Each static
 * method builds a new instance of the same-named class in this package and returns it typed as its
 * generic supertype from oracle.as.scheduler.runtime.jdbc. Nothing is cached or shared between
 * calls, so each caller gets its own object. Services are built from one of two inputs: the
 * DBInfo, messages and container info triple, or an existing RtsHelper. Request metadata and
 * physical delete can be built from either.
 */
package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.RtStore;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;

/** Factory class used to get targets (store objects).
 */
public class OracleJdbcStoreFactory
{

  /**
   * Builds the Oracle store, whose request ids come from id_seq.nextval and whose current time is
   * the database's UTC system time read through a query on dual. The currentProcessingVersion
   * argument is handed unchanged to the store's base class.
   */
  public static RtStore getRtStore(final DBInfo dbInfo, final EssMessages messages, 
                                   final ContainerInfo containerInfo,
                                   final int currentProcessingVersion)
  {
    return new RtStoreImpl(dbInfo, messages, containerInfo, currentProcessingVersion);
  }

  /**
   * The return type is fully qualified because the simple name RtsInstanceManager has no import
   * here, so it resolves to this package's subclass, which is what the constructor call uses. The
   * same holds for every other fully qualified return type in this class.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsInstanceManager getRtsInstanceManager
                                                        (final DBInfo dbInfo, final EssMessages messages, 
                                                         final ContainerInfo containerInfo)
  {
    return new RtsInstanceManager(dbInfo, messages, containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsContentManager getRtsContentManager
                                                      (final DBInfo dbInfo, final EssMessages messages, 
                                                       final ContainerInfo containerInfo)
  {
    return new RtsContentManager(dbInfo, messages, containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsWorkAssignment getRtsWorkAssignment
                                                      (final DBInfo dbInfo, final EssMessages essMessages, 
                                                       final ContainerInfo containerInfo)
  {
    return new RtsWorkAssignment(dbInfo, essMessages, containerInfo);
  }


  /**
   * Besides getRtStore, this is the only factory method that takes currentProcessingVersion, and
   * it passes the value straight to the wait queue constructor.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsWaitQueue getRtsWaitQueue
                                            (final DBInfo dbInfo, final EssMessages essMessages, 
                                             final ContainerInfo containerInfo,
                                             final int currentProcessingVersion)
  {
    return new RtsWaitQueue(dbInfo, essMessages, containerInfo, currentProcessingVersion);
  }


  /**
   * This overload and the next build the same class: this one from connection details, the next
   * from an existing RtsHelper.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsRequestMetadata getRtsRequestMetadata
                                                        (final DBInfo dbInfo, final EssMessages essMessages, 
                                                         final ContainerInfo containerInfo)
  {
    return new RtsRequestMetadata(dbInfo, essMessages, containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsRequestMetadata getRtsRequestMetadata
                                                        (final RtsHelper rtsHelper)
  {
    return new RtsRequestMetadata(rtsHelper);
  }


  public static oracle.as.scheduler.runtime.jdbc.RtsMetadataChangeManager getRtsMetadataChangeManager
                                                              (final DBInfo dbInfo, final EssMessages essMessages, 
                                                               final ContainerInfo containerInfo)
  {
    return new RtsMetadataChangeManager(dbInfo, essMessages, containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsIncompatibility getRtsIncompatibility
                                                        (final DBInfo dbInfo, final EssMessages essMessages, 
                                                         final ContainerInfo containerInfo)
  {
    return new RtsIncompatibility(dbInfo, essMessages, containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsDeletionManager getRtsDeletionManager
                                                        (final DBInfo dbInfo, final EssMessages messages, 
                                                         final ContainerInfo containerInfo)
  {
    return new RtsDeletionManager(dbInfo, messages, containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsSqlJobManager getRtsSqlJobManager
                                                    (final DBInfo dbInfo, final EssMessages messages, 
                                                     final ContainerInfo containerInfo)
  {
    return new RtsSqlJobManager(dbInfo, messages, containerInfo);
  }

  /**
   * Returns this package's FilterEvaluator, which renders an interval filter as (minuend -
   * subtrahend) followed by the comparator and TO_DSINTERVAL(?). It uses
   * SYS_EXTRACT_UTC(SYSTIMESTAMP) for the current time and binds the millisecond value as a
   * day-to-second string; for example, 93784005 ms becomes +1 02:03:04.005.
   */
  public static oracle.as.scheduler.runtime.jdbc.FilterEvaluator getFilterEvaluator(final String requestTable)
  {
    return new FilterEvaluator(requestTable);
  }

  /**
   * Unlike every other method here it takes no arguments, and it makes a new RtsUtil on each call.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsUtil getRtsUtil()
  {
    return new RtsUtil();
  }

  /**
   * Needs only the DBInfo, with no messages or container info.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsResultSet getRtsResultSet(final DBInfo dbInfo)
  {
    return new RtsResultSet(dbInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsRequest getRtsRequest(final RtsHelper rtsHelper)
  {
    return new RtsRequest(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsDeleteSession getRtsDeleteSession(final RtsHelper rtsHelper)
  {
    return new RtsDeleteSession(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsBatchDelete getRtsBatchDelete
                                                (final DBInfo dbInfo, final EssMessages essMessages, 
                                                 final ContainerInfo containerInfo)
  {
    return new RtsBatchDelete(dbInfo, essMessages, containerInfo);
  }

  /**
   * Like request metadata, physical delete has one overload for each input form; this one takes
   * connection details and the next one takes a helper.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsPhysicalDelete getRtsPhysicalDelete
                                                      (final DBInfo dbInfo, final EssMessages essMessages, 
                                                       final ContainerInfo containerInfo)
  {
    return new RtsPhysicalDelete(dbInfo, essMessages, containerInfo);
  }
  
  public static oracle.as.scheduler.runtime.jdbc.RtsPhysicalDelete getRtsPhysicalDelete
                                                      (final RtsHelper rtsHelper)
  {
    return new RtsPhysicalDelete(rtsHelper);
  }

  /**
   * The purge and purge session services are both built from the same kind of RtsHelper input, so
   * a caller can share one helper across them.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsRequestPurge getRtsRequestPurge(final RtsHelper rtsHelper)
  {
    return new RtsRequestPurge(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsRequestPurgeSession getRtsRequestPurgeSession
                                                              (final RtsHelper rtsHelper)
  {
    return new RtsRequestPurgeSession(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsMBeanQueries getRtsMBeanQueries(final RtsHelper rtsHelper)
  {
    return new RtsMBeanQueries(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsQueryUserCompletedRequests getRtsQueryUserCompletedRequests
                                              (final RtsHelper rtsHelper)
  {
    return new RtsQueryUserCompletedRequests(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsQueryCompletedRequestsDetail getRtsQueryCompletedRequestsDetail
                                                (final RtsHelper rtsHelper)
  {
    return new RtsQueryCompletedRequestsDetail(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsQueryLongRunningRequestsDetail getRtsQueryLongRunningRequestsDetail
                                                  (final RtsHelper rtsHelper)
  {
    return new RtsQueryLongRunningRequestsDetail(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsStateTiming getRtsStateTiming(final RtsHelper rtsHelper)
  {
    return new RtsStateTiming(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsQueryJobCompletedRequests getRtsQueryJobCompletedRequests
                                                (final RtsHelper rtsHelper)
  {
    return new RtsQueryJobCompletedRequests(rtsHelper);
  }

  /**
   * Like the other query services from getRtsMBeanQueries onward, this one is built only from an
   * RtsHelper.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsQueryJobMonitoringRequestsForEMAlert getRtsQueryJobMonitoringRequestsForEMAlert
                                                        (final RtsHelper rtsHelper)
  {
    return new RtsQueryJobMonitoringRequestsForEMAlert(rtsHelper);
  }

  
}

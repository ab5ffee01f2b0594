/*
 * Static factory that hands out the Java DB implementations of the JDBC runtime-store components.
 * Each method constructs a new object on every call and returns it as its base type from the
 * runtime.jdbc package. The javadb classes share their simple names with those base types, so the
 * qualified names pick out which one is meant. Most components are built from DBInfo, EssMessages
 * and ContainerInfo. The rest are built from an RtsHelper that the caller already holds, so those
 * objects work through that helper.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.RtStore;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;

public class JavaDbJdbcStoreFactory
{
  /**
   * currentProcessingVersion is passed straight to the store, which then forwards it to its
   * base-class constructor.
   */
  public static RtStore getRtStore(DBInfo dbInfo, EssMessages essMessages,
                                   ContainerInfo containerInfo, int currentProcessingVersion)
  {
    return new RtStoreImpl(dbInfo, essMessages, containerInfo, currentProcessingVersion);
  }

  /**
   * The return type names the runtime.jdbc base class, while the new object comes from this
   * package.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsInstanceManager
  getRtsInstanceManager(DBInfo dbInfo, EssMessages essMessages,
                        ContainerInfo containerInfo)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsInstanceManager(dbInfo, essMessages,
                                                                          containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsContentManager
  getRtsContentManager(DBInfo dbInfo, EssMessages essMessages,
                       ContainerInfo containerInfo)
  {
    // With no import for this simple name, RtsContentManager resolves to the class in this javadb
    // package, which is returned as the base type.
    return new RtsContentManager(dbInfo, essMessages, containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsWorkAssignment
  getRtsWorkAssignment(DBInfo dbInfo, EssMessages essMessages,
                   ContainerInfo containerInfo)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsWorkAssignment(dbInfo, essMessages,
                                     containerInfo);
  }

  /**
   * Like the store, the wait queue also receives currentProcessingVersion, which the other
   * component factories do not take.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsWaitQueue
  getRtsWaitQueue(DBInfo dbInfo, EssMessages essMessages,
                  ContainerInfo containerInfo,
                  int currentProcessingVersion)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsWaitQueue(dbInfo, essMessages,
                                    containerInfo,
                                    currentProcessingVersion);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsRequestMetadata
  getRtsRequestMetadata(DBInfo dbInfo, EssMessages essMessages,
                        ContainerInfo containerInfo)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsRequestMetadata(dbInfo, essMessages,
                                      containerInfo);
  }

  /**
   * This overload reuses an existing RtsHelper instead of the connection and message objects that
   * the overload above takes.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsRequestMetadata
  getRtsRequestMetadata(RtsHelper helper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsRequestMetadata(helper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsMetadataChangeManager
  getRtsMetadataChangeManager(DBInfo dbInfo, EssMessages essMessages,
                              ContainerInfo containerInfo)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsMetadataChangeManager(dbInfo, essMessages,
                                             containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsIncompatibility
  getRtsIncompatibility(DBInfo dbInfo, EssMessages essMessages,
                        ContainerInfo containerInfo)
  {
    // As with the content manager, the unqualified name resolves to this package's
    // RtsIncompatibility.
    return new RtsIncompatibility(dbInfo, essMessages, containerInfo);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsDeletionManager
  getRtsDeletionManager(DBInfo dbInfo, EssMessages essMessages,
                        ContainerInfo containerInfo)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsDeletionManager(dbInfo, essMessages,
                                      containerInfo);
  }

  /**
   * requestTable becomes the evaluator's statsTable argument. The evaluator class is
   * package-private, so callers outside this package only see the base FilterEvaluator type.
   */
  public static oracle.as.scheduler.runtime.jdbc.FilterEvaluator getFilterEvaluator(String requestTable)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.FilterEvaluator(requestTable);
  }

  /**
   * Needs no arguments, unlike every other factory method here.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsUtil getRtsUtil()
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsUtil();
  }

  /**
   * Takes only DBInfo, without the message or container objects.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsResultSet getRtsResultSet(DBInfo dbInfo)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsResultSet(dbInfo);
  }

  /**
   * The methods from here down build components from a caller-supplied RtsHelper.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsRequest getRtsRequest(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsRequest(rtsHelper);
  }
  
  public static oracle.as.scheduler.runtime.jdbc.RtsDeleteSession getRtsDeleteSession(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsDeleteSession(rtsHelper);
  }
  
  public static oracle.as.scheduler.runtime.jdbc.RtsBatchDelete getRtsBatchDelete(DBInfo dbInfo, 
                                                 EssMessages essMessages,
                                                 ContainerInfo containerInfo)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsBatchDelete(dbInfo, essMessages, containerInfo);
  }
  
  /**
   * The physical-delete component has two factory forms: this one takes connection details, and
   * the next one takes a helper.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsPhysicalDelete getRtsPhysicalDelete(DBInfo dbInfo, 
                                                 EssMessages essMessages,
                                                 ContainerInfo containerInfo)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsPhysicalDelete(dbInfo, essMessages, containerInfo);
  }
                                                 
  public static oracle.as.scheduler.runtime.jdbc.RtsPhysicalDelete getRtsPhysicalDelete(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsPhysicalDelete(rtsHelper);
  }
    
  public static oracle.as.scheduler.runtime.jdbc.RtsRequestPurge getRtsRequestPurge(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsRequestPurge(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsRequestPurgeSession getRtsRequestPurgeSession(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsRequestPurgeSession(rtsHelper);
  }

  /**
   * The query components that follow each wrap the given helper in a new javadb instance, which is
   * returned as its runtime.jdbc base type.
   */
  public static oracle.as.scheduler.runtime.jdbc.RtsMBeanQueries getRtsMBeanQueries(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsMBeanQueries(rtsHelper);
  }
  
  public static oracle.as.scheduler.runtime.jdbc.RtsQueryUserCompletedRequests getRtsQueryUserCompletedRequests(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsQueryUserCompletedRequests(rtsHelper);
  }

  public static oracle.as.scheduler.runtime.jdbc.RtsQueryCompletedRequestsDetail getRtsQueryCompletedRequestsDetail(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsQueryCompletedRequestsDetail(rtsHelper);
  }
  
  public static oracle.as.scheduler.runtime.jdbc.RtsQueryLongRunningRequestsDetail getRtsQueryLongRunningRequestsDetail(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsQueryLongRunningRequestsDetail(rtsHelper);
  }  
  
  public static oracle.as.scheduler.runtime.jdbc.RtsStateTiming getRtsStateTiming(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsStateTiming(rtsHelper);
  }
  
  public static oracle.as.scheduler.runtime.jdbc.RtsQueryJobCompletedRequests getRtsQueryJobCompletedRequests(RtsHelper rtsHelper)
  {
    return new oracle.as.scheduler.runtime.jdbc.javadb.RtsQueryJobCompletedRequests(rtsHelper);
  }   
   
  public static oracle.as.scheduler.runtime.jdbc.RtsQueryJobMonitoringRequestsForEMAlert getRtsQueryJobMonitoringRequestsForEMAlert(RtsHelper rtsHelper){
      return new oracle.as.scheduler.runtime.jdbc.javadb.RtsQueryJobMonitoringRequestsForEMAlert(rtsHelper);
  }
    

}

/*
 * Tracks one config deployment across its target servers as both a task runtime MBean and a
 * deployment service callback handler. It starts with a pending set of server names resolved from
 * the targets, with clusters expanded to their members. Callbacks and status reports then move
 * servers out of pending and into the failed or deferred sets. When pending becomes empty, the end
 * time is recorded and the sub-task unregisters itself from the initiator, passing the deferred
 * servers. Progress and error are derived from the failed and pending sets, and each set is locked
 * on its own monitor.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.deployment.ConfigDeploymentStatus;

import java.io.PrintWriter;
import java.io.Serializable;
import java.security.AccessController;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import weblogic.deploy.service.Deployment;
import weblogic.deploy.service.DeploymentException;
import weblogic.deploy.service.DeploymentRequestSubTask;
import weblogic.deploy.service.DeploymentServiceCallbackHandler;
import weblogic.deploy.service.FailureDescription;
import weblogic.deploy.service.Version;
import weblogic.management.ManagementException;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.provider.ManagementService;
import weblogic.management.runtime.DeploymentRequestTaskRuntimeMBean;
import weblogic.management.runtime.DomainRuntimeMBeanDelegate;
import weblogic.management.runtime.TaskRuntimeMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

/**
 * Tracks the per-server progress of a config framework deployment request.
 *
 */
class ServerDeploymentRequestSubTask
  extends DomainRuntimeMBeanDelegate
  implements DeploymentRequestSubTask, DeploymentServiceCallbackHandler {
  /**
   * This is the kernel identity that getServerNames uses to reach the domain's runtime access.
   */
  private static final AuthenticatedSubject _kernelID =
    AccessController.doPrivileged( PrivilegedActions.getKernelIdentityAction() );
  /**
   * The MBean name and id are both PREFIX followed by the deployment id, so deployment 42 gives
   * "CFDepTask_42".
   */
  private static final String PREFIX = "CFDepTask_";

  private final String id;
  private final ServerDeploymentInitiator initiator;
  private transient DeploymentRequestTaskRuntimeMBean myParent;
  private final long deploymentId;
  private boolean systask;
  /**
   * Locking is on the set itself. It empties through removeFromPending or the bulk clear in
   * deployFailed.
   */
  private final Set<String> pendingServers;
  /**
   * Each server keeps the first exception recorded for it.
   */
  private final Map<String, Exception> failedServers;
  private final Set<String> deferredServers;
  private final long createTime;
  private long beginTime, endTime;

  /**
   * Construction fails with IllegalStateException if any target resolves to neither a server nor a
   * cluster. beginTime is -1 until prepareToStart sets it.
   */
  public ServerDeploymentRequestSubTask( ServerDeploymentInitiator initiator,
                                         long deploymentId,
                                         ServerDeployment sbdep )
    throws ManagementException
  {
    super( PREFIX + deploymentId, false );

    this.initiator = initiator;
    this.id = PREFIX + deploymentId;
    this.deploymentId = deploymentId;
    this.pendingServers = getServerNames( sbdep.getTargets() );
    this.failedServers = new HashMap<String, Exception>();
    this.deferredServers = new HashSet<String>();
    this.createTime = System.currentTimeMillis();
    this.beginTime = -1L;
    this.endTime = 1L;
    printPendingServers( "Pending servers at start" );
  }

  public String getId()
  {
    return id;
  }

  public long getCreateTime()
  {
    return createTime;
  }

  public void prepareToStart()
    throws ManagementException
  {
    beginTime = System.currentTimeMillis();
  }

  public void prepareToCancel()
    throws Exception
  {
  }

  public void setMyParent( TaskRuntimeMBean parent )
  {
    myParent = (DeploymentRequestTaskRuntimeMBean) parent;
  }

  public boolean isComplete()
  {
    synchronized( pendingServers ) {
      return pendingServers.size() == 0;
    }
  }

  /**
   * The copy is taken under the lock, so callers get a consistent snapshot that later updates do
   * not touch.
   */
  public Map getFailedTargets()
  {
    synchronized( failedServers ) {
      return new HashMap( failedServers );
    }
  }

  public Set<String> getDeferredTargets()
  {
    synchronized( deferredServers ) {
      return new HashSet<String>( deferredServers );
    }
  }

  public String getDescription()
  {
    return "ConfigFwk deployment task " + deploymentId;
  }

  public String getStatus()
  {
    return failedServers.size() + " failed, " + pendingServers.size() + " pending servers";
  }

  /**
   * A failure takes precedence over pending servers. For example, one failed server and two
   * pending give "failed", not "processing".
   */
  public String getProgress()
  {
    if( failedServers.size() > 0 ) {
      return "failed";
    }
    if( isRunning() ) {
      return "processing";
    }
    return "success";
  }

  public boolean isRunning()
  {
    return pendingServers.size() > 0;
  }

  public long getBeginTime()
  {
    return beginTime;
  }

  public long getEndTime()
  {
    return endTime;
  }

  public TaskRuntimeMBean[] getSubTasks()
  {
    // since this is a leaf node
    return null;
  }

  public TaskRuntimeMBean getParentTask()
  {
    return myParent;
  }

  /**
   * This delegates to the parent set by setMyParent, so setMyParent must have been called first.
   */
  public void cancel()
    throws Exception
  {
    myParent.cancel();
  }

  public void printLog( PrintWriter out )
  {
  }

  /**
   * With one failure, the stored exception is returned as is. With more, a new exception is built
   * whose message lists every failed server name.
   */
  public Exception getError()
  {
    synchronized( failedServers ) {
      if( failedServers.size() == 0 ) {
        return null;
      }
      if( failedServers.size() == 1 ) {
        return failedServers.values().iterator().next();
      }
      // More than one error -- construct a generic exception
      StringBuilder b = new StringBuilder( "Config Fwk deployment failed on more than one server: " );
      for( String server : failedServers.keySet() ) {
        b.append( server ).append( ", " );
      }
      return new Exception( b.toString() );
    }
  }

  public boolean isSystemTask()
  {
    return systask;
  }

  public void setSystemTask( boolean sys )
  {
    this.systask = sys;
  }

  public Deployment[] getDeployments( Version fromVersion,
                                      Version toVersion,
                                      String serverName,
                                      String partitionName )
  {
    throw new UnsupportedOperationException();
  }

  public String getHandlerIdentity()
  {
      throw new UnsupportedOperationException();
  }

  /**
   * Servers named in the failure descriptions of a successful deploy are moved to deferred rather
   * than failed, then removed from pending. The array is expected to be non-null.
   */
  public void deploySucceeded( long deploymentIdentifier,
                               FailureDescription[] failureDescriptions )
  {
    assert deploymentId == deploymentIdentifier;
    for( FailureDescription fd : failureDescriptions ) {
      addToDeferred( fd.getServer() );
      removeFromPending( fd.getServer() );
    }
  }

  /**
   * Listed servers are first marked failed with their reasons, each removal possibly completing
   * the task. Any servers still pending are then marked failed with a null cause and cleared in
   * one step. The sub-task then unregisters, because removeFromPending is not called for them.
   */
  public void deployFailed( long deploymentIdentifier,
                            DeploymentException reason )
  {
    assert deploymentId == deploymentIdentifier;
    if( reason.getFailures() != null ) {
      for( FailureDescription fd : reason.getFailures() ) {
        addToFailed( fd.getServer(), fd.getReason() );
        removeFromPending( fd.getServer() );
      }
    }

    if( pendingServers.size() > 0 ) {
      // mark all these pending servers as failed
      for( String pendingServer : pendingServers ) {
        addToFailed( pendingServer, null );
        if( logger().isLoggable( Level.FINE ) ) {
          logger().fine( "Removing server " + pendingServer + " from pending list" );
        }
      }
      synchronized( pendingServers ) {
        pendingServers.clear();
        if( logger().isLoggable( Level.FINE ) ) {
          logger().fine( "There are no pending servers left. Unregistering the SubTask " );
        }
        endTime = System.currentTimeMillis();
        initiator.unregisterSubTask( deploymentId, getDeferredTargets() );
      }
    }
  }

  /**
   * Only logs; no server set changes, so completion relies on later callbacks.
   */
  public void appPrepareFailed( long deploymentIdentifier,
                                DeploymentException reason )
  {
    assert deploymentId == deploymentIdentifier;
    if( logger().isLoggable( Level.FINE ) ) {
      logger().fine( "app prepared failed for deployment identifier " +
        deploymentIdentifier );
    }
  }

  public void commitSucceeded( long deploymentIdentifier )
  {
    assert deploymentId == deploymentIdentifier;
    if( logger().isLoggable( Level.FINE ) ) {
      logger().fine( "commit succeeded for deployment identifier " +
        deploymentIdentifier );
    }
  }

  /**
   * Each listed server is recorded as failed with its reason before it leaves pending. This way
   * the failure is already visible when the last removal unregisters the task.
   */
  public void commitFailed( long deploymentIdentifier,
                            FailureDescription[] failureDescriptions )
  {
    assert deploymentId == deploymentIdentifier;
      // record the failures
    for( FailureDescription fd : failureDescriptions ) {
        addToFailed( fd.getServer(), fd.getReason() );
      removeFromPending( fd.getServer() );
    }
  }

  /**
   * Codes 4, 5 and 6 record a failure, but 4 leaves the server pending, while 5 and 6 remove it.
   * Codes 2 and 3 remove it without a failure, and 0 and 1 do nothing. Any other code is only
   * logged. A status object of another type throws ClassCastException.
   */
  public void receivedStatusFrom( long deploymentIdentifier,
                                  Serializable statusObject,
                                  String serverName )
  {
    assert deploymentId == deploymentIdentifier;
    ConfigDeploymentStatus status = (ConfigDeploymentStatus) statusObject;
    // numeric status codes reported by the deployment receivers
    if( status.getStatus() == 4 ) {
      addToFailed( serverName, status.getException() );
    } else if( status.getStatus() == 5 ) {
      addToFailed( serverName, status.getException() );
      removeFromPending( serverName );
    } else if( status.getStatus() == 6 ) {
      addToFailed( serverName, status.getException() );
      removeFromPending( serverName );
    } else if( status.getStatus() == 3 ) {
      removeFromPending( serverName );
    } else if( status.getStatus() == 2 ) {
      removeFromPending( serverName );
    } else if( status.getStatus() != 1 &&
      status.getStatus() != 0 ) {
      if( logger().isLoggable( Level.FINE ) ) {
        logger().fine( "Unknown status " +
          statusObject + " received from " + serverName );
      }
    }
  }

  /**
   * Servers listed here leave pending without any failure being recorded.
   */
  public void cancelSucceeded( long deploymentIdentifier,
                               FailureDescription[] failureDescriptions )
  {
    assert deploymentId == deploymentIdentifier;
    for( FailureDescription fd : failureDescriptions ) {
      removeFromPending( fd.getServer() );
    }
  }

  /**
   * Listed servers leave pending without a failure being recorded. A null failures array is
   * tolerated.
   */
  public void cancelFailed( long deploymentIdentifier,
                            DeploymentException reason )
  {
    assert deploymentId == deploymentIdentifier;
    if( reason.getFailures() != null ) {
      for( FailureDescription fd : reason.getFailures() ) {
        removeFromPending( fd.getServer() );
      }
    }
  }

  /**
   * The emptiness check runs whether or not the server was present. For example, with pending
   * {s1}, removing s1 sets endTime and calls unregisterSubTask with the deferred set.
   * getDeferredTargets takes the deferred lock while the pending lock is held.
   */
  private void removeFromPending( String server )
  {
    synchronized( pendingServers ) {
      if( pendingServers.contains( server ) ) {
        pendingServers.remove( server );
        if( logger().isLoggable( Level.FINE ) ) {
                    logger().fine( "Removing server " + server + " from pending list. " +
                      "Number of pending servers remaining is " + pendingServers.size() );
        }
        printPendingServers( "Pending Servers" );
      }
            if( pendingServers.size() == 0 ) {
                if( logger().isLoggable( Level.FINE ) ) {
                    logger().fine( "There are no pending servers left. Unregistering the SubTask " );
                }
        endTime = System.currentTimeMillis();
        initiator.unregisterSubTask( deploymentId, getDeferredTargets() );
            }
        }
  }

  /**
   * An existing entry is never replaced. A non-Exception Throwable is wrapped, and a null cause
   * becomes a plain Exception with a null cause.
   */
  private void addToFailed( String server, Throwable t )
  {
    synchronized( failedServers ) {
      if( !failedServers.containsKey( server ) ) {
        Exception e = t instanceof Exception ? (Exception) t : new Exception( t );
        failedServers.put( server, e );
        if( logger().isLoggable( Level.FINE ) ) {
          logger().log( Level.FINE, "Adding server " + server + " to failed list. " +
            "Number of failed servers is now " + failedServers.size(), t );
        }
      }
    }
  }

  private void addToDeferred( String server )
  {
    synchronized( deferredServers ) {
      if( !deferredServers.contains( server ) ) {
        deferredServers.add( server );
        if( logger().isLoggable( Level.FINE ) ) {
          logger().fine( "Adding server " + server + " to deferred list. " +
            "Number of deferred servers is now " + deferredServers.size() );
        }
      }
    }
  }

  /**
   * This returns at once unless FINE logging is on. Pending servers are listed one per line,
   * numbered from 1.
   */
  private void printPendingServers( String msg )
  {
    if( !logger().isLoggable( Level.FINE ) ) {
      return;
    }
    StringBuilder b = new StringBuilder( msg );
    if( pendingServers.size() == 0 ) {
      b.append( "\n\tNone" );
    } else {
      int count = 0;
      for( String p : pendingServers ) {
        b.append( "\n\t" ).append( ++count ).append( "  " ).append( p );
      }
    }
    logger().fine( b.toString() );
  }

  /**
   * A server target adds its own name, and a cluster adds all its server names. Anything else,
   * including a lookup that returns null, throws IllegalStateException. Because the result is a
   * set, a server named directly and also as a cluster member appears once.
   */
  public static Set<String> getServerNames( String[] targets )
  {
    Set<String> l = new HashSet<String>();
    for( String t : targets ) {
        TargetMBean target =
        ManagementService.getRuntimeAccess( _kernelID ).getDomain().lookupTarget( t );
      if( target instanceof ServerMBean ) {
          l.add( target.getName() );
          } else if( target instanceof ClusterMBean ) {
          Set<String> s = ((ClusterMBean)target).getServerNames();
          l.addAll( s );
          } else {
          throw new IllegalStateException();
          }
      }
      return l;
  }

    /**
     * Both loggers come from the initiator, so this sub-task has no logging configuration of its
     * own.
     */
    public Logger log() {
        return initiator.log();
    }

    public Logger logger() {
        return initiator.logger();
    }

}

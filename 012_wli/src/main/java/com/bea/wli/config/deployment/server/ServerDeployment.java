/*
 * Packages a portable snapshot delta and its session metadata as a deployment for the WebLogic
 * deployment service. Because super must run first, the constructor computes a ServerVersion from
 * the delta's digests and one change descriptor per added, updated and deleted ref before storing
 * its own fields. Serialization writes the base state followed by the fields in a fixed order.
 * Reading also creates a deployment handler for the config id if none is deployed. clearData drops
 * both the descriptors and the delta once they are no longer needed.
 */
package com.bea.wli.config.deployment.server;

import com.bea.wli.config.Ref;
import com.bea.wli.config.RefValueDomain;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.Snapshot;
import com.bea.wli.config.resource.SnapshotDelta;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.weblogic.WebLogicConfigService;
import com.bea.wli.sb.config.messages.ConfigFwkLogger;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OptionalDataException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import weblogic.common.internal.PeerInfo;
import weblogic.common.internal.PeerInfoable;
import weblogic.deploy.service.Version;
import weblogic.deploy.service.internal.BaseDeploymentImpl;
import weblogic.security.acl.internal.AuthenticatedSubject;

/**
 * Provides a WLS-specific wrapper for SnapshotDelta
 *
 */
class ServerDeployment
  extends BaseDeploymentImpl
{
  private String configId;
  private String session;
  private String description;
  private TaskDescription taskDescription;
  private String[] undoIds;
  private AuthenticatedSubject initiator;
  private Locale locale;
  private SnapshotDelta<PortableResource, PortableDelta> portableSnapshotDelta;

  public ServerDeployment()
  {
  }

  public ServerDeployment( String configId,
                           String session,
                           String description,
                           TaskDescription taskDescription,
                           String[] targets,
                           SnapshotDelta<PortableResource, PortableDelta> portableSnapshotDelta,
                           String[] undoIds,
                           AuthenticatedSubject initiator,
                           Locale locale )
  {
    // configId is passed as both of the first two base arguments. The delta must be non-null,
    // because both static helpers dereference it. Null targets become an empty ArrayList.
    // Otherwise the array is wrapped by Arrays.asList, which gives a fixed-size view.
    super( configId, configId, computeVersion( configId,
                                             portableSnapshotDelta ),
           targets == null ? new ArrayList<String>() : Arrays.asList( targets ),
           null,
           null,
           getChangeDescriptors( portableSnapshotDelta ) );
    this.configId = configId;
    this.session = session;
    this.description = description;
    this.taskDescription = taskDescription;
    this.undoIds = undoIds;
    this.initiator = initiator;
    this.locale = locale;
    this.portableSnapshotDelta = portableSnapshotDelta;
  }

  public String getSession()
  {
    return session;
  }

  public String getDescription()
  {
    return description;
  }

  public TaskDescription getTaskDescription()
  {
    return taskDescription;
  }

  public String[] getUndoIds()
  {
    return undoIds;
  }

  public Locale getLocale()
  {
    return locale;
  }

  public AuthenticatedSubject getInitiator()
  {
    return initiator;
  }

  public SnapshotDelta<PortableResource, PortableDelta> getPortableSnapshotDelta()
  {
    return portableSnapshotDelta;
  }

  /**
   * This calls the base class's no-argument getChangeDescriptors, not the static builder below.
   * After it runs, getPortableSnapshotDelta returns null.
   */
  public void clearData()
  {
    getChangeDescriptors().clear();
    portableSnapshotDelta = null;
  }

  /**
   * The value domain covers added, updated and deleted refs, but only added and updated refs get
   * digests. For example, added A, updated B and deleted C give domain {A,B,C} and digests {A,B}.
   * A ref present in both maps keeps its updated digest, because that loop runs later.
   */
  private static Version computeVersion( String configId, SnapshotDelta<PortableResource, PortableDelta> delta )
  {
    // Version contains the Digests for the entire deployment unit.
    Set<Ref> referenceSpace = new HashSet<Ref>();
    referenceSpace.addAll( delta.getAddedResources().keySet() );
    referenceSpace.addAll( delta.getUpdatedResources().keySet() );
    referenceSpace.addAll( delta.getDeletedResources() );

    Set<String> typeSpace = delta.getValueDomain().getTypeSpace();

    RefValueDomain valueDomainOfDeploymentUnit = new RefValueDomain( typeSpace, referenceSpace );

    Map<Ref, Digest> digests = new HashMap<Ref, Digest>();
    for( Map.Entry<Ref, PortableResource> e : delta.getAddedResources().entrySet() ) {
      digests.put( e.getKey(), e.getValue().getDigest() );
    }
    for( Map.Entry<Ref, PortableDelta> e : delta.getUpdatedResources().entrySet() ) {
      digests.put( e.getKey(), e.getValue().getDigest() );
    }
    Snapshot<Digest> digestSnapshot =
      new Snapshot<Digest>( valueDomainOfDeploymentUnit, digests );

    return new ServerVersion( configId, digestSnapshot );
  }

  /**
   * The field order here must match readExternal after super's data.
   */
  public void writeExternal( ObjectOutput out )
    throws IOException
  {
    super.writeExternal( out );

    out.writeObject( configId );
    out.writeObject( session );
    out.writeObject( description );
    out.writeObject( taskDescription );
    out.writeObject( undoIds );
    out.writeObject( initiator );
    out.writeObject( locale );
    out.writeObject( portableSnapshotDelta );
  }

  public void readExternal( ObjectInput in )
    throws IOException, ClassNotFoundException
  {
    super.readExternal( in );

    configId = (String) in.readObject();
    
    // This runs right after configId is read and before the remaining fields. The receiving server
    // therefore has a handler for this config id. Failures are only logged, so deserialization
    // carries on.
    initMissingConfigService( configId );
    
    session = (String) in.readObject();
    description = (String) in.readObject();
    taskDescription = (TaskDescription) in.readObject();
    undoIds = (String[]) in.readObject();
    initiator = (AuthenticatedSubject) in.readObject();
    // Defensively read locale in since older peers won't send one
    if ( in instanceof PeerInfoable ) {
      PeerInfo peerInfo = ( ( PeerInfoable ) in ).getPeerInfo();
      if( peerInfo.compareTo( PeerInfo.VERSION_920 ) >= 0 ){
        locale = (Locale)in.readObject();
      } 
    } else {
      try {
        locale = (Locale)in.readObject();
      } catch ( OptionalDataException e ) {
        // No data for us
      }
    }
    
    // This is an unchecked cast; the element types are not verified at runtime.
    portableSnapshotDelta =
      (SnapshotDelta<PortableResource, PortableDelta>) in.readObject();
  }

  public final void updateDeploymentTaskStatus( int taskStatus )
  {
      // no-op
  }

  /**
   * Descriptors are ordered added, then updated, then deleted. Added and updated entries take
   * their version from the resource's digest, and deletions use 0 because a deleted ref carries no
   * digest.
   */
  private static List<ServerChangeDescriptor> getChangeDescriptors(
    SnapshotDelta<PortableResource, PortableDelta> delta )
  {
    List<ServerChangeDescriptor> serverDescs = new ArrayList<ServerChangeDescriptor>();
    for( PortableResource resource : delta.getAddedResources().values() ) {
      serverDescs.add( new ServerChangeDescriptor( resource.getRef(), "add",
                                                   resource.getDigest().getVersion() ) );
    }
    for( PortableDelta resource : delta.getUpdatedResources().values() ) {
      serverDescs.add( new ServerChangeDescriptor( resource.getRef(), "update",
                                                   resource.getDigest().getVersion() ) );
    }
    for( Ref ref : delta.getDeletedResources() ) {
      serverDescs.add( new ServerChangeDescriptor( ref, "delete", 0 ) );
    }
    return serverDescs;
  }

  
  /**
   * Exceptions are logged through ConfigFwkLogger and swallowed, so a failed handler setup does
   * not abort readExternal.
   */
  private void initMissingConfigService(String name) {
	  try {
		  if (!WebLogicConfigService.isConfigServiceDeployed(name)) {
			  WebLogicConfigService.createDeploymentHandlerOnly(name);
		  }
	  } catch(Exception e) {
		  ConfigFwkLogger.errorInitializingDeploymentHandler(e);
	  }
  }
}

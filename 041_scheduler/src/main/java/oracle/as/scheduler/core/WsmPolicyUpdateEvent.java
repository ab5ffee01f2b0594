/*
 * Builds a scheduler work unit that announces that a policy attachment was created or deleted. The
 * change kind and the target metadata object id travel together as one string under
 * WorkInfo.RESULT_MESSAGE, in the form "TYPE#id". getUpdateType and getTargetMetadataObjectId read
 * that string back by splitting it at its first '#'. The remaining constructors rebuild an event
 * from a work-info map, from another event or from serialized bytes, and the two overrides give
 * the superclass the header and version for serialization.
 */
package oracle.as.scheduler.core;

import java.util.Map;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.metadata.MetadataObjectIdImpl;

/**
 * An event to indicate that a policy attachment has been created or
 * a previously existing policy attachment has been removed.
 *
 */
@SuppressWarnings("serial")
public class WsmPolicyUpdateEvent extends WorkUnit {

  /* ------------------------------------------------------------------------- 
   * Serialization 
   * ------------------------------------------------------------------------- 
   */

  private static final String HEADER = "WsmPolicyUpdate";
  private static final int VERSION = 1;

  /**
   * The constant names are written into the payload with toString and read back with valueOf, so a
   * payload only parses if its prefix exactly matches a name that still exists here.
   */
  public enum UpdateType {
    /** 
     * A policy attachment was created.
     */
    CREATE, 
    
    /**
     * A policy attachment was deleted.
     */
    DELETE
  }

  @SuppressWarnings("oracle.jdeveloper.java.field-initialization")
  public WsmPolicyUpdateEvent(String logicalAppName, 
                              UpdateType opType, MetadataObjectId moid)  {
    // A bare null would match several superclass constructors, so the cast selects the Map one.
    // The fields are then filled in by init and by the payload set.
    super((Map<WorkInfo, Object>)null);
    init(logicalAppName);
    set(WorkInfo.RESULT_MESSAGE, getPayload(opType, moid));
  }
    
  public WsmPolicyUpdateEvent(Map<WorkInfo, Object> workInfo) {
    super(workInfo);
  }
  
  public WsmPolicyUpdateEvent(WsmPolicyUpdateEvent event) {
    super(event);
  }
  
  public WsmPolicyUpdateEvent (final byte []bytes) throws EssCoreException {
    super(bytes);
  }
  
  /**
   * Fills in the routing fields: the fixed work type, priority 4, and the isolation and process
   * groups of the current container.
   */
  private void init(String appName) {
    set(WorkInfo.WORK_TYPE, WorkUnit.WorkType.WSM_POLICY_UPDATE);
    set(WorkInfo.PRIORITY, 4);
    set(WorkInfo.ISOLATION_GROUP, 
        InternalDerivedConstants.getContainerInfo().getIsolationGroup());
    
    set(WorkInfo.PROCESS_GROUP, 
        InternalDerivedConstants.getContainerInfo().getProcessGroup());

    // A null name leaves APPLICATION unset instead of storing null.
    if (appName != null) {
      /*
       * Set to the logical name of the application.
       */
      set(WorkInfo.APPLICATION, appName);  
    }
  }
  
  private String getPayload(UpdateType updateType, MetadataObjectId moid) {
    // For CREATE and an id whose toString is "X", the payload is "CREATE#X". A null moid is
    // concatenated as the text "null".
    return updateType.toString() + "#" + moid;
  }

  public MetadataObjectId getTargetMetadataObjectId() {
    String payload = (String)get(WorkInfo.RESULT_MESSAGE);
    
    // The split is at the first '#', so everything after it is the id. For example, "DELETE#a#b"
    // yields the id "a#b".
    int idx = payload.indexOf("#");
    if (idx < 0) {
      throw new IllegalArgumentException(
        "The payload " + payload + " is not valid.");
    }
    
    return new MetadataObjectIdImpl(payload.substring(idx+1));
  }

  public UpdateType getUpdateType() {
    String payload = (String)get(WorkInfo.RESULT_MESSAGE);
    
    int idx = payload.indexOf("#");
    if (idx < 0) {
      throw new IllegalArgumentException(
        "The payload " + payload + " is not valid.");
    }
    
    // The text before the first '#' must be an exact UpdateType name. Otherwise valueOf throws
    // IllegalArgumentException.
    return UpdateType.valueOf(payload.substring(0,idx));
  }

  @Override
  protected String getSerializationHeader() {
    return HEADER;
  }

  @Override
  protected int getVersion() {
    return VERSION;
  }
}

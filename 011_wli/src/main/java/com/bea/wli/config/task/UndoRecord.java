/*
 * Pairs an id with the snapshot delta needed to undo that change, and builds the ref under which
 * such records are stored.
 */
package com.bea.wli.config.task;

import com.bea.wli.config.Ref;
import com.bea.wli.config.resource.PortableDelta;
import com.bea.wli.config.resource.PortableResource;
import com.bea.wli.config.resource.SnapshotDelta;

import java.io.Serializable;

public class UndoRecord implements Serializable {
  public static final long serialVersionUID = 1L;

  private final String id;
  private final SnapshotDelta<PortableResource,PortableDelta> deltaForUndo;
  
  public UndoRecord(String id, SnapshotDelta<PortableResource,PortableDelta> deltaForUndo) {
    this.id = id;
    this.deltaForUndo = deltaForUndo;
  }

  public String getId() {
    return id;
  }

  public SnapshotDelta<PortableResource,PortableDelta> getDeltaForUndo() {
    return deltaForUndo;
  }

  public static Ref makeRef(String id) {
    // The ref uses the type "system_undo", keyed by the given id.
    return Ref.makeSimpleTypeRef("system_undo", id);
  }
}

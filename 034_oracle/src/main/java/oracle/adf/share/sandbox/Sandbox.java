/*
 * Defines the abstract view of a sandbox: its identity, state, dates, constraints and
 * per-repository branch details, plus a concrete registry of repository change listeners.
 * getUserSandbox delegates to the runtime singleton. Listeners are kept in a synchronized set that
 * keeps insertion order. fireRepositoryChanged calls each listener in that order and then passes
 * the event to the SandboxSupport singleton for logging.
 */
package oracle.adf.share.sandbox;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.adf.share.logging.ADFLogger;
import oracle.adf.share.sandbox.event.RepositoryEvent;
import oracle.adf.share.sandbox.event.SandboxListener;
import oracle.adf.share.sandbox.logging.SandboxLog;

/**
 * Listeners are transient, so a deserialized Sandbox starts with an empty listener set.
 */
public abstract class Sandbox implements Serializable {

  public static Sandbox getUserSandbox() {
    return SandboxRuntimeSupport.getInstance().
      getUserSandbox();
  }
  
  public void addListener(SandboxListener listener) {
    // Null listeners are rejected up front; adding a listener that is already present leaves the
    // set unchanged.
    if (listener == null)
      throw new IllegalArgumentException("Invalid listener: null.");
    this.sandboxListeners.add(listener);
  }
  
  public void removeListener(SandboxListener listener) {
    // Removing null is silently ignored, unlike addListener, which throws.
    if (listener == null)
      return;
    this.sandboxListeners.remove(listener);
  }
  
  public List<SandboxListener> getListeners() {
    // Returns a snapshot copy, so changing the returned list does not change which listeners are
    // registered.
    return new ArrayList<SandboxListener>(this.sandboxListeners);
  }
  
  public void fireRepositoryChanged(RepositoryEvent e) {
    if (e == null)
      return;
    // Iterates over a copy taken under the set's lock, so listeners may be added or removed
    // during this loop.
    for (SandboxListener listener: new ArrayList<SandboxListener>(this.sandboxListeners)) {
      // Each listener runs in its own try block, so one that throws is logged as a warning under
      // its class name and the others still receive the event.
      try {
        listener.repositoryChanged(e);
      }
      catch (Throwable t) {
        ADFLogger logger = ADFLogger.createADFLogger(Sandbox.class);
        logger.warning(listener.getClass().getName(), t);
      }
    }
    // The event is logged once, after every listener has been called, even when some of them
    // failed.
    SandboxSupport.getInstance().logEvent(this, e);
  }

  public abstract boolean isArchive();

  public abstract boolean hasConflict();
  public abstract boolean isPrivate();
  public abstract boolean isPublishable();
  public abstract boolean isRefreshRequired();
  public abstract boolean isFeatureEnabled(String featureId);
  public abstract boolean isRefreshNeeded();
  
  /**
   * @deprecated Use {@link #getRepositoryBranchId(String)} instead.
   */
  @Deprecated 
  public String getBranchId(String reposId) {
    // Delegates unchanged to getRepositoryBranchId.
    return getRepositoryBranchId(reposId);
  }
  
  /**
   * Returns whether the specified repository is branched in this Sandbox.
   *
   * @param reposId  repository ID
   */
  public abstract boolean isRepositoryBranched(String reposId);
  
  public abstract Date getRepositoryBranchDate(String reposId);
  public abstract String getRepositoryBranchId(String reposId);
  public abstract Date getRepositoryRefreshDate(String reposId);
  public abstract MetadataRepositoryBaseline getRepositoryBaseline(String reposId);
  public abstract SandboxState getRepositoryState(String reposId);

  public abstract String getId();
  public abstract String getName();
  public abstract String getDescription();
  public abstract SandboxState getState();
  public abstract Date getCreationDate();
  public abstract String getCreatedBy();
  public abstract Date getUpdateDate();
  public abstract String getUpdatedBy();
  public abstract Date getRefreshDate();
  public abstract String getRefreshedBy();
  public abstract SandboxLog getOperationLog();
  public abstract Date getPublishDate();
  public abstract String getPublishedBy();
  
  public abstract SandboxConstraints getConstraints();
  
  /**
   * The base behaviour throws UnsupportedOperationException; a subclass must override it to give
   * an answer.
   */
  public boolean isAdministrator(String userName) {
    throw new UnsupportedOperationException();
  } 

  /**
   * Transient; readObject restores an empty set after deserialization.
   */
  private transient Set<SandboxListener> sandboxListeners = 
    Collections.synchronizedSet(
      new LinkedHashSet<SandboxListener>(3));

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Builds the same synchronized LinkedHashSet with initial capacity 3 as the field initializer,
    // because that initializer does not run during deserialization.
    this.sandboxListeners = Collections.synchronizedSet(new LinkedHashSet<SandboxListener>(3));
  }

  private static final long serialVersionUID = 1389389415482L;
}

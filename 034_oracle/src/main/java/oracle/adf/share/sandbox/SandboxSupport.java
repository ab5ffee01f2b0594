/*
 * Central sandbox service, reached through a singleton created from the default implementation. It
 * creates, finds, configures, refreshes, publishes and destroys sandboxes, and manages their
 * repositories and features. Subclasses implement the abstract core. The concrete methods either
 * build their results from that core, return neutral defaults such as -1 or null, or throw
 * UnsupportedOperationException unless overridden. Sandbox.fireRepositoryChanged calls logEvent
 * after notifying its listeners.
 */
package oracle.adf.share.sandbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.adf.share.sandbox.event.RepositoryEvent;
import oracle.adf.share.sandbox.logging.SandboxLog;
import oracle.adfinternal.share.sandbox.DefaultSandboxSupport;

public abstract class SandboxSupport {

  public abstract Sandbox newSandbox(String name)
    throws SandboxException;
  
  public abstract Sandbox newSandbox(SandboxArchive archive)
    throws SandboxException;
  
  public abstract SandboxArchive getSandboxArchive(Sandbox sandbox);
  
  public abstract void setName(Sandbox sandbox, String name);
  public abstract void setDescription(Sandbox sandbox, String desc);
  // The private/public flag specifies if other users could view the sandbox 
  // and its details
  public abstract void setPrivate(Sandbox sandbox, boolean privateFlag);
  // The (non-)publishable flag specifies if a branched sandbox could (not)
  // publish from
  public abstract void setPublishable(Sandbox sandbox, boolean publishable);  

  public abstract List<String> listSandboxes(String name, boolean exactMatch);
  public abstract List<String> listOpenSandboxes(boolean includeIrrecoverable);
  /**
   * Shorthand that leaves irrecoverable sandboxes out.
   */
  public List<String> listOpenSandboxes() {
    return listOpenSandboxes(false);
  }
  public Sandbox listSandbox(String name) {
    if (name == null)
      throw new IllegalArgumentException("Invalid sandbox name: null.");
    // Searches by exact name and loads only the first matching ID. With several matches, the order
    // returned by listSandboxes decides which sandbox comes back; with none, the result is null.
    List<String> idList = listSandboxes(name, true);
    if ((idList == null) || (idList.isEmpty()))
      return null;
    return getSandbox(idList.get(0));
  }
  
  public abstract Sandbox getSandbox(String sandboxId);
  public abstract SandboxLog getSandboxOperationLog(Sandbox sandbox);
  public abstract Long getSandboxOperationLogId(
    String sandboxId, SandboxState.Condition condition);
  public int getSandboxOperationProgress(Sandbox sandbox) {
    // The base implementation reports -1 for every sandbox; only a subclass supplies a real
    // progress figure.
    return -1;
  }
  public int getSandboxOperationProgress(Sandbox sandbox, String featureId) {
    return -1;
  }
  /**
   * This method, and the other concrete methods here that throw UnsupportedOperationException,
   * work only in a subclass that overrides them.
   */
  public void setSandboxConstraints(
    Sandbox sandbox,
    SandboxConstraints constraints) {
        throw new UnsupportedOperationException();  
  }
  public void setSandboxOperationChangeHint(Sandbox sandbox, ChangeHint hint) {
        throw new UnsupportedOperationException();
  }
  public boolean removeProcessLock(Sandbox sandbox, int requiredElapsedHours) {
    throw new UnsupportedOperationException();
  }

  public abstract boolean enableFeature(Sandbox sandbox, String featureId)
    throws IncompatibleFeatureException, SandboxException;
  
  public Map<String, Throwable> enableFeatures(
    Sandbox sandbox, List<String> featureIdList)
    throws IncompatibleFeatureException, SandboxException {
        throw new UnsupportedOperationException();
  }

  public boolean isCompatible(
    SandboxedFeature feature,
    SandboxConstraints constraints) {
    // Compatible exactly when the feature's own constraints include the given ones, as decided by
    // SandboxConstraints.includes; the feature must be non-null.
    if (SandboxConstraints.includes(feature.getSandboxConstraints(), constraints))
      return true;
    return false;
  }
  
  public abstract void addRepository(Sandbox sandbox, SandboxedRepository repos)
    throws SandboxException;

  public abstract List<SandboxedRepository> getRepositories(Sandbox sandbox);
  public abstract List<SandboxedFeature> getEnabledFeatures(Sandbox sandbox);

  public ChangeSet getRepositoryLastChanges(Sandbox sandbox, String reposId) {
    return null;
  }

  /**
   * Returns null by default, so getRepositoryErrorLogs yields an empty list unless this method is
   * overridden.
   */
  public RepositoryErrorLog getRepositoryErrorLog(
    Sandbox sandbox, String reposId) {
    return null;
  }

  public List<RepositoryErrorLog> getRepositoryErrorLogs(
    Sandbox sandbox) {
    // Collects logs in repository order, calling getRepositoryErrorLog with each repository's ID.
    List<SandboxedRepository> reposList = getRepositories(sandbox);
    if ((reposList == null) || (reposList.isEmpty()))
      return Collections.emptyList();
    List<RepositoryErrorLog> r = new ArrayList<RepositoryErrorLog>(reposList.size());
    for (SandboxedRepository repos: reposList) {
      RepositoryErrorLog rel = getRepositoryErrorLog(sandbox, repos.getId());
      // Repositories without a log are skipped, so three repositories with logs for only two of
      // them give a list of two.
      if (rel != null)
        r.add(rel);
    }
    return r;
  }

  /**
   * Called by Sandbox.fireRepositoryChanged after its listeners run; it does nothing here, so
   * events are recorded only when a subclass overrides it.
   */
  protected void logEvent(Sandbox sandbox, RepositoryEvent e) { }

  public abstract Map<SandboxedRepository, ChangeSet> refresh(Sandbox sandbox)
    throws SuspendedSandboxOperationException, RepositoryExceptions;
  
  public abstract void notifyRefreshRequired(String reposId);

  public abstract Map<SandboxedRepository, ChangeSet> publish(Sandbox sandbox)
    throws RepositoryExceptions;
  
  public abstract void destroy(Sandbox sandbox)
    throws RepositoryExceptions;

  public IneligibleForUnpublishException unpublishCheck(Sandbox sandbox) {
     throw new UnsupportedOperationException();
  }

  public void unpublish(Sandbox sandbox)
      throws IneligibleForUnpublishException {
     throw new UnsupportedOperationException();
  }

  public void destroy(Sandbox sandbox, boolean retainInfo)
     throws RepositoryExceptions {
     throw new UnsupportedOperationException();
  }

  public boolean tryLock(SandboxArchive archive) {
     throw new UnsupportedOperationException();
  }

  public void unlock(SandboxArchive archive) {
     throw new UnsupportedOperationException();
  }

  public boolean isLockedBySandboxArchive() {
     throw new UnsupportedOperationException();
  }
  public Map<SandboxedRepository, ChangeSet> synchronizedPublish(Sandbox sandbox,boolean refreshBefore)
     throws RepositoryExceptions, ConcurrentSandboxOperationException {
     throw new UnsupportedOperationException();
  }
  public boolean canSynchronizedPublish(Sandbox sandbox) {
    throw new UnsupportedOperationException();
  }
  public boolean addAdministrator(Sandbox sandbox, String administrator) {
     throw new UnsupportedOperationException();
  }
  public boolean removeAdministrator(Sandbox sandbox, String administrator) {
      throw new UnsupportedOperationException();
   }
  public List<String> listAdministrators(Sandbox sandbox) {
    throw new UnsupportedOperationException();
  }

  public static SandboxSupport getInstance() {
    return INSTANCE;
  }

  /**
   * Created once during class initialization, so every getInstance call returns this same object.
   */
  private static final SandboxSupport INSTANCE = new DefaultSandboxSupport();
}

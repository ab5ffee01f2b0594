/*
 * Represents one sandbox, identified by a fixed ID, and answers queries about it by passing that
 * ID to the shared DefaultSandboxSupportDatabase instance. Only the archive flag and the name are
 * cached, in transient fields, so each is fetched once per object and fetched again after
 * deserialization. Most other getters query the database on every call, so they reflect the
 * current stored state. Per-repository queries pass a repository ID along with the sandbox ID, and
 * isRefreshNeeded asks each branched SandboxedRepository in turn.
 */
package oracle.adfinternal.share.sandbox;

import java.util.Date;
import java.util.List;

import oracle.adf.share.sandbox.MetadataRepositoryBaseline;
import oracle.adf.share.sandbox.Sandbox;
import oracle.adf.share.sandbox.SandboxConstraints;
import oracle.adf.share.sandbox.SandboxState;
import oracle.adf.share.sandbox.SandboxedRepository;
import oracle.adf.share.sandbox.logging.SandboxLog;
import oracle.adf.share.sandbox.logging.SandboxLoggingSupport;

public class DefaultSandbox extends Sandbox {

  private static final long serialVersionUID = 1392677073539L;

  /**
   * Key for every database lookup, and the only state this class adds to the serialized form,
   * since the other two fields are transient.
   */
  private final String id;

  /**
   * Boxed so that null can mean not yet loaded; the first isArchive call fills it, and
   * deserialization clears it, which forces a reload.
   */
  private transient Boolean isArchive;

  /**
   * Loaded lazily by getName; a null name from the database is not cached, so that lookup runs
   * again on each call.
   */
  private transient String name;

  public DefaultSandbox(String id) {
    // Rejected up front because every lookup keys on this ID and getId is final.
    if (id == null) {
      throw new IllegalArgumentException("Invalid sandbox ID: null.");
    }

    this.id = id;
  }

  private static DefaultSandboxSupportDatabase db() {
    return DefaultSandboxSupportDatabase.INSTANCE;
  }

  @Override
  public boolean isArchive() {
    if (isArchive == null) {
      isArchive = db()._isArchive(id);
    }
    return isArchive;
  }

  @Override
  public boolean hasConflict() {
    return db()._hasConflict(id);
  }

  @Override
  public boolean isPrivate() {
    return db()._isPrivate(id);
  }

  @Override
  public boolean isPublishable() {
    return db()._isPublishable(id);
  }

  @Override
  public boolean isFeatureEnabled(String featureClassName) {
    // A null feature class name is reported as disabled rather than sent to the database.
    if (featureClassName == null) {
      return false;
    }
    return db()._isFeatureEnabled(id, featureClassName);
  }

  @Override
  public boolean isRefreshNeeded() {
    List<String> reposIdList = db()._getBranchedReposIdList(id, null);
    // Returns true as soon as any branched repository reports a needed refresh, so later
    // repositories are skipped; an empty list gives false.
    for (String reposId: reposIdList) {
      // Each repository is looked up by ID together with this object's runtime class, so a
      // subclass passes its own class.
      SandboxedRepository repos = SandboxedRepository.getInstance(reposId, getClass());
      if (repos.isRefreshNeeded(this)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean isRefreshRequired() {
    return db()._isRefreshRequired(id);
  }

  @Override
  public MetadataRepositoryBaseline getRepositoryBaseline(String reposId) {
    return db()._getReposBranchBaseline(id, reposId);
  }

  @Override
  public boolean isRepositoryBranched(String reposId) {
    return db()._reposBranchExists(id, reposId);
  }

  @Override
  public Date getRepositoryBranchDate(String reposId) {
    return db()._getReposBranchCreationDate(id, reposId);
  }

  @Override
  public String getRepositoryBranchId(String reposId) {
    return db()._getReposBranchId(id, reposId);
  }

  @Override
  public Date getRepositoryRefreshDate(String reposId) {
    return db()._getReposBranchRefreshDate(id, reposId);
  }

  @Override
  public SandboxState getRepositoryState(String reposId) {
    // The stored state string is mapped to the enum constant with the same name.
    return SandboxState.valueOf(db()._getReposBranchState(id, reposId));
  }

  @Override
  public final String getId() {
    return id;
  }

  @Override
  public String getName() {
    if (name == null) {
      name = db()._getSandboxName(id);
    }
    return name;
  }

  @Override
  public String getDescription() {
    return db()._getSandboxDescription(id);
  }

  @Override
  public SandboxState getState() {
    String s = db()._getSandboxState(id);
    // A missing state gives null instead of going through valueOf.
    return s == null ? null : SandboxState.valueOf(s);
  }

  @Override
  public Date getCreationDate() {
    return db()._getSandboxCreationDate(id);
  }

  @Override
  public String getCreatedBy() {
    return db()._getSandboxCreatedBy(id);
  }

  @Override
  public Date getUpdateDate() {
    return db()._getSandboxUpdateDate(id);
  }

  @Override
  public String getUpdatedBy() {
    return db()._getSandboxUpdatedBy(id);
  }

  @Override
  public Date getRefreshDate() {
    return db()._getSandboxRefreshDate(id);
  }

  @Override
  public String getRefreshedBy() {
    return db()._getSandboxRefreshedBy(id);
  }

  @Override
  public SandboxLog getOperationLog() {
    // The database holds only the numeric log ID, which the logging support then resolves to the
    // log; a sandbox without a log ID gives null.
    Long logId = db()._getSandboxOpLogId(id);
    if (logId == null) {
      return null;
    }
    return SandboxLoggingSupport.getInstance().getSandboxLog(logId);
  }

  @Override
  public Date getPublishDate() {
    return db()._getSandboxPublishDate(id);
  }

  @Override
  public String getPublishedBy() {
    return db()._getSandboxPublishedBy(id);
  }

  @Override
  public SandboxConstraints getConstraints() {
    String s = db()._getSandboxConstraints(id);
    // Constraints are stored as XML text and parsed on every call; null XML gives null.
    return s == null ? null : SandboxConstraints.fromXml(s);
  }

  @Override
  public boolean isAdministrator(String userName) {
    // Unlike isFeatureEnabled, a null argument here is an error rather than a false result.
    if (userName == null) {
      throw new IllegalArgumentException("Invalid user name: null.");
    }
    return db()._isAdmin(id, userName);
  }

  @Override
  public String toString() {
    // For example, ID "sb1" gives "sb1(" followed by the superclass text and then ")".
    return id + "(" + super.toString() + ")";
  }

}

/*
 * Holds the error entries recorded for one repository within one sandbox. Subclasses supply the
 * entry list, while this base class fixes the sandbox and repository IDs. Each Entry is an
 * immutable record of one failed operation, with its summary, details, related change set and,
 * optionally, the name of the throwable's class.
 */
package oracle.adf.share.sandbox;

import java.util.List;

public abstract class RepositoryErrorLog {

  public static class Entry {
    private final String operation;
    private final String summary;
    private final String details;
    private final ChangeSet changeSet;
    private final String throwableClass;

    public Entry(
      String operation,
      String summary,
      String details,
      ChangeSet changeSet) {
      this.operation = operation;
      this.summary = summary;
      this.details = details;
      this.changeSet = changeSet;
      // The four-argument form records no throwable class, so getThrowableClass returns null for
      // entries built this way.
      this.throwableClass = null;
    }

    public Entry(
      String operation,
      String summary,
      String details,
      ChangeSet changeSet,
      String throwableClass) {
      this.operation = operation;
      this.summary = summary;
      this.details = details;
      this.changeSet = changeSet;
      this.throwableClass = throwableClass;
    }

    public final String getOperation() { 
      return operation;
    }

    public final String getSummary() {
      return summary;
    } 
    
    public final String getDetails() {
      return details;
    }

    public final ChangeSet getChangeSet() {
      return changeSet;
    }

    public final String getThrowableClass() {
      return throwableClass;
    }
  }

  protected final String sandboxId;
  protected final String reposId;

  protected RepositoryErrorLog(String sandboxId, String reposId) {
    // Null IDs are stored as empty strings, so getSandboxId and getRepositoryId never return null.
    this.sandboxId = sandboxId == null ? "" : sandboxId;
    this.reposId = reposId == null ? "" : reposId;
  }

  public final String getSandboxId() {
    return sandboxId;
  }

  public final String getRepositoryId() {
    return reposId;
  }

  public abstract List<Entry> entries();
}

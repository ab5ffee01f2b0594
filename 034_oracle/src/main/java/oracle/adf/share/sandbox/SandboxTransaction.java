/*
 * Identifies a change transaction by sandbox, repository ID and transaction ID, all of which must
 * be non-null, on top of the undo support it inherits. Subclasses may override the resume hooks,
 * which by default do nothing and report that no resume is pending.
 */
package oracle.adf.share.sandbox;

import java.util.UUID;

public abstract class SandboxTransaction extends UndoableChanges {

  protected SandboxTransaction(
    Sandbox sandbox, String reposId, String transactionId) {
    if (sandbox == null)
      throw new IllegalArgumentException("Invalid sandbox: null.");
    if (reposId == null)
      throw new IllegalArgumentException("Invalid repository ID: null.");
    if (transactionId == null)
      throw new IllegalArgumentException("Invalid transaction ID: null.");
    this._sandbox = sandbox;
    this._reposId = reposId;
    this._transId = transactionId;
  }

  protected SandboxTransaction(
    Sandbox sandbox, String reposId) {
    // Without an explicit ID, a fresh random UUID in its 36-character string form becomes the
    // transaction ID.
    this(sandbox, reposId, UUID.randomUUID().toString());
  }

  public final Sandbox getSandbox() {
    return this._sandbox;
  }

  public final String getRepositoryId() {
    return this._reposId;
  }

  public final String getId() {
    return this._transId;
  }

  public void resume(ChangeHint hint) 
    throws MergeConflictsException, SandboxException {
  }

  public boolean isPendingResume() {
    return false;
  }

  private final Sandbox _sandbox;
  private final String _reposId;
  private final String _transId;
}

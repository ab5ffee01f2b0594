package oracle.adf.share.sandbox;

/**
 * A certified state (baseline) of one metadata repository: its id, and the repository label it
 * was certified under.
 */
public abstract class MetadataRepositoryBaseline {

  private final String repositoryId;

  protected MetadataRepositoryBaseline(String repositoryId) {
    // A null id is refused here, so getRepositoryId and toString never see null.
    if (repositoryId == null)
      throw new IllegalArgumentException("Invalid repository ID: null.");
    this.repositoryId = repositoryId;
  }

  public final String getRepositoryId() {
    return repositoryId;
  }

  public abstract long getId();

  public abstract String getCertifiedLabel();

  @Override
  public String toString() {
    // For example, repository repo1, baseline 42 and label v3 print as "repo1#42 (v3)".
    return repositoryId + "#" + getId() + " (" + getCertifiedLabel() + ")";
  }
}

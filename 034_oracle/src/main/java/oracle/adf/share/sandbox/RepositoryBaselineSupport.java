/*
 * Provides one process-wide baseline service, created eagerly from the default implementation when
 * the class is first initialized. Callers reach it through getInstance and then work by repository
 * ID through the abstract lookup, prepare, abandon and certify operations.
 */
package oracle.adf.share.sandbox;

import java.util.Map;
import java.util.Set;

import oracle.adfinternal.share.sandbox.DefaultRepositoryBaselineSupport;

public abstract class RepositoryBaselineSupport {

  private static final RepositoryBaselineSupport INSTANCE =
    new DefaultRepositoryBaselineSupport();

  protected RepositoryBaselineSupport() { }

  public static RepositoryBaselineSupport getInstance() {
    return INSTANCE;
  }

  public abstract MetadataRepositoryBaseline getLatestBaseline(String reposId);

  public abstract void prepareBaseline(String reposId, String preCertifiedLabel);
  public abstract void abandonPreparedBaseline(String reposId);
  public abstract Long certifyBaseline(
    String reposId, String certifiedLabel, String description);
  public abstract Set<Long> certifyBaselines(
    Map<String, String> certifiedLabels, String description);
  /**
   * The base behaviour throws UnsupportedOperationException, so deletion works only in a subclass
   * that overrides this method.
   */
  public void deleteBaselines(Set<Long> deletedBaselines) {
    throw new UnsupportedOperationException();
  }
}

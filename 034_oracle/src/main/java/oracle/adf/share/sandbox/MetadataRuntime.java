package oracle.adf.share.sandbox;

import oracle.adf.share.MetadataEnvironment;

/**
 * The metadata environment of a request outside a sandbox: the repository baselines it reads.
 */
public abstract class MetadataRuntime extends MetadataEnvironment {

  /**
   * Only subclasses create runtimes; the sandbox environment is one of them.
   */
  protected MetadataRuntime() {
  }

  /** The baseline of the repository the request reads, or null for the repository's tip. */
  public abstract MetadataRepositoryBaseline getRepositoryBaseline(String repositoryId);
}

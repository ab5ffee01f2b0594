package oracle.adf.share.sandbox;

import java.util.List;

/**
  * <p>
  * Factory for {@link SandboxedRepository} instances, used by
  * {@link SandboxedRepository#getInstance(String, ClassLoader)} through {@link ExternalServices}.
  * </p>
  */
public abstract class SandboxedRepositoryFactory
{
  /**
   * Returns a list of repository class names that this factory can create.
   * @return The list of repository class names.
   */
  public abstract List<String> getSupportedRepositories();

  /**
   * Create a SandboxedRepository instance.
   * @param reposKind SandboxedRepository class name.
   * @return An instance of SandboxedRepository.
   */
  public abstract SandboxedRepository newSandboxedRepository(String reposKind);
}

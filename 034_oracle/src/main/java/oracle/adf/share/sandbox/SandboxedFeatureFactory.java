package oracle.adf.share.sandbox;

import java.util.List;

/**
  * <p>
  * Factory for {@link SandboxedFeature} instances, used by
  * {@link SandboxedFeature#getInstance(String, ClassLoader)} through {@link ExternalServices}.
  * </p>
  */
public abstract class SandboxedFeatureFactory
{
  /**
   * Returns a list of feature class names that this factory can create.
   * @return The list of feature class names.
   */
  public abstract List<String> getSupportedFeatures();

  /**
   * Create a SandboxedFeature instance.
   * @param featureName SandboxedFeature class name.
   * @return An instance of SandboxedFeature.
   */
  public abstract SandboxedFeature newSandboxedFeature(String featureName);
}

package oracle.adf.share.sandbox;

import oracle.adf.share.MetadataEnvironment;

/**
 * The metadata environment of a request that runs inside a sandbox.
 */
public abstract class SandboxEnvironment extends MetadataRuntime {

  private final String sandboxId;

  protected SandboxEnvironment(String sandboxId) {
    if (sandboxId == null)
      throw new IllegalArgumentException("Invalid sandbox ID: null.");
    this.sandboxId = sandboxId;
  }

  /** The sandbox environment of the current request, or null outside a sandbox. */
  public static SandboxEnvironment getCurrent() {
    MetadataEnvironment e = MetadataEnvironment.getCurrent();
    return e instanceof SandboxEnvironment ? (SandboxEnvironment) e : null;
  }

  public final String getSandboxId() {
    return sandboxId;
  }

  public abstract SandboxConstraints getSandboxConstraints();

  public abstract boolean isFeatureEnabled(String featureId);

  public abstract ToolHints getToolHints();

  /** What the tool in use lets the user do in the sandbox. */
  public abstract static class ToolHints {
    protected ToolHints() {
    }

    public abstract boolean isEditable();
  }
}

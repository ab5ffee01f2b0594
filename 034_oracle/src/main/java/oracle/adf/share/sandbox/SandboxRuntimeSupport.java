/*
 * Gives access to one process-wide runtime object, created eagerly from the default
 * implementation, that reports, enters and exits the current user's sandbox.
 * Sandbox.getUserSandbox calls through it.
 */
package oracle.adf.share.sandbox;

import oracle.adfinternal.share.sandbox.DefaultSandboxRuntimeSupport;

public abstract class SandboxRuntimeSupport {

  private static final SandboxRuntimeSupport INSTANCE =
    new DefaultSandboxRuntimeSupport();

  public static SandboxRuntimeSupport getInstance() {
    return INSTANCE;
  }

  public abstract Sandbox getUserSandbox();

  public abstract boolean enterUserSandbox(Sandbox sandbox);
  public abstract Sandbox exitUserSandbox();
}

/*
 * Provider whose getInstance result SandboxSessionSupport's service lookup returns as the session
 * support.
 */
package oracle.adf.share.sandbox.spi;

import oracle.adf.share.sandbox.session.SandboxSessionSupport;

public abstract class SandboxSessionSupportProvider {
  public abstract SandboxSessionSupport getInstance();
}

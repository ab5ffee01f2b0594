// Stand-in for the framework's credential store API, so that 034_oracle runs here.
package oracle.adf.share.security.credentialstore.spi;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.SecurityContext;

/** The base of a credential store provider: the framework context it was made for, if named. */
public abstract class GenericCredentialStore {
  /** The name of the framework context, or null for the current one. */
  protected String _contextName;

  /** The security context of the named framework context, or of the current one. */
  protected SecurityContext getSecurityContext() {
    ADFContext ctx = _contextName == null ? ADFContext.getCurrent() : ADFContext.get(_contextName);
    return ctx == null ? null : ctx.getSecurityContext();
  }
}

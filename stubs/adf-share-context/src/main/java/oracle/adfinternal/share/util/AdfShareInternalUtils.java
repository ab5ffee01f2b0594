// Stand-in for the UI framework runtime (oracle.adfinternal.share.util), so that 034_oracle runs here.
package oracle.adfinternal.share.util;

import oracle.adf.share.ADFContext;
import oracle.adf.share.security.SecurityContext;

/** Helpers of the framework runtime. */
public class AdfShareInternalUtils {
  /** The name of the context's user, or null when there is no context or security context. */
  public static String getSecurityContextUserIdentifier(ADFContext context) {
    if (context == null) {
      return null;
    }
    SecurityContext sc = context.getSecurityContext();
    return sc == null ? null : sc.getUserName();
  }
}

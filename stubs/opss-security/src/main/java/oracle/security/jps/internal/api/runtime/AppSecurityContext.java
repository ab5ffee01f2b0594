// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.internal.api.runtime;

/** The platform-internal view of the current application's security context. */
public final class AppSecurityContext {
  private AppSecurityContext() {
  }

  /** The application whose policy applies to the current thread. */
  public static String getApplicationID() {
    return oracle.security.jps.runtime.AppSecurityContext.getApplicationID();
  }

  public static void setApplicationID(String applicationId) {
    oracle.security.jps.runtime.AppSecurityContext.setApplicationID(applicationId);
  }

  /** The tenant the current thread acts for, or null (the global one). */
  public static oracle.security.opss.service.ServiceContext getTenantContext() throws oracle.security.jps.JpsException {
    return oracle.security.jps.runtime.AppSecurityContext.getTenantContext();
  }

  public static oracle.security.opss.runtime.UserSecurityContext getUserSecurityContext() {
    return oracle.security.jps.runtime.AppSecurityContext.getUserSecurityContext();
  }
}

// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.runtime;

/** The application whose security policy applies to the current thread (inherited by threads it starts). */
public class AppSecurityContext {
  private static final InheritableThreadLocal<String> APPLICATION_ID = new InheritableThreadLocal<>();

  public static String getApplicationID() {
    return APPLICATION_ID.get();
  }

  public static void setApplicationID(String applicationId) {
    APPLICATION_ID.set(applicationId);
  }

  private static final InheritableThreadLocal<oracle.security.opss.service.ServiceContext> TENANT =
      new InheritableThreadLocal<>();

  /** The tenant the current thread acts for, or null for none (the global one). */
  public static oracle.security.opss.service.ServiceContext getTenantContext() throws oracle.security.jps.JpsException {
    return TENANT.get();
  }

  private static final InheritableThreadLocal<oracle.security.opss.runtime.UserSecurityContext> USER =
      new InheritableThreadLocal<>();

  /** What the platform knows of the user the current thread acts for, or null. */
  public static oracle.security.opss.runtime.UserSecurityContext getUserSecurityContext() {
    return USER.get();
  }

  public static void setUserSecurityContext(oracle.security.opss.runtime.UserSecurityContext user) {
    USER.set(user);
  }

  public static void setTenantContext(oracle.security.opss.service.ServiceContext tenant) {
    TENANT.set(tenant);
  }
}

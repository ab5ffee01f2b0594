// Stand-in for the platform security services, so that 041_scheduler runs here.
package oracle.security.jps.internal.api.runtime;

import oracle.security.opss.runtime.UserSecurityContext;
import oracle.security.opss.service.ServiceContext;

/** The application (policy stripe) the current thread runs for. No tenants are known here. */
public final class AppSecurityContext {
    private static final ThreadLocal<String> s_applicationId = new ThreadLocal<>();

    private AppSecurityContext() {
    }

    public static String getApplicationID() {
        return s_applicationId.get();
    }

    public static void setApplicationID(String applicationId) {
        s_applicationId.set(applicationId);
    }

    public static ServiceContext getTenantContext() {
        return null;
    }

    public static UserSecurityContext getUserSecurityContext() {
        return new UserSecurityContext();
    }
}

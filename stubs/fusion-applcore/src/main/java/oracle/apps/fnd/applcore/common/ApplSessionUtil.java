// Stand-in for the application suite's core services, so that 038_protectedModel and 037_uap run here.
package oracle.apps.fnd.applcore.common;

import oracle.apps.fnd.applcore.messages.ApplcoreException;

/** The current thread's session; the host sets it with setSession. */
public class ApplSessionUtil {
    private static final ThreadLocal<ApplSession> CURRENT = new ThreadLocal<ApplSession>();

    public static void setSession(ApplSession session) {
        if (session == null) {
            CURRENT.remove();
        } else {
            CURRENT.set(session);
        }
    }

    public static ApplSession getSession() {
        ApplSession session = CURRENT.get();
        if (session == null) {
            throw new ApplcoreException("FND:::FND_APPLSESSION_UNAVAILABLE", new String[0]);
        }
        return session;
    }

    public static String getLanguage() {
        return getSession().getLanguage();
    }

    public static String getTerritory() {
        return getSession().getTerritory();
    }

    public static String getIndustry() {
        return getSession().getIndustry();
    }
}

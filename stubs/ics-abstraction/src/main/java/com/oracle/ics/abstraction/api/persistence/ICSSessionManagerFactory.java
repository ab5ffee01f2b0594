// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.persistence;

/** Hands out the process's session manager. */
public final class ICSSessionManagerFactory {
    private static final ICSSessionManager MANAGER = new ICSSessionManager();

    private ICSSessionManagerFactory() {
    }

    public static ICSSessionManager getICSSessionManagerV2() {
        return MANAGER;
    }
}

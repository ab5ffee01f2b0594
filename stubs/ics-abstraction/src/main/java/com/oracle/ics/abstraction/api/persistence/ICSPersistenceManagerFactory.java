// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.persistence;

/** Hands out the process's persistence manager. */
public final class ICSPersistenceManagerFactory {
    private static final ICSPersistenceManager MANAGER = new ICSPersistenceManager();

    private ICSPersistenceManagerFactory() {
    }

    public static ICSPersistenceManager getPersistenceManagerV2() {
        return MANAGER;
    }
}

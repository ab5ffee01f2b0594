// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.operation;

/** Hands out the work manager that sizes the service's thread pools. */
public final class ICSWorkManagerFactory {

    /** Sizes the service's thread pools to the number of registered agents. */
    public static final class ICSWorkManager {

        /** Here the JVM's common pool serves every agent, so there is nothing to resize. */
        public void tuneWorkManagers() {
        }
    }

    private static final ICSWorkManager MANAGER = new ICSWorkManager();

    private ICSWorkManagerFactory() {
    }

    public static ICSWorkManager getIcsWorkManager() {
        return MANAGER;
    }
}

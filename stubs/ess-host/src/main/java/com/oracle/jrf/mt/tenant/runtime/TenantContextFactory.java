// Stand-in for the multitenant runtime, so that 041_scheduler runs here.
package com.oracle.jrf.mt.tenant.runtime;

/** Gives the tenant context of the current thread. */
public class TenantContextFactory {
    private static final TenantContextFactory s_instance = new TenantContextFactory();
    private static final TenantContext s_global = new TenantContext();

    public static TenantContextFactory getInstance() {
        return s_instance;
    }

    public TenantContext getTenantContext() {
        return s_global;
    }
}

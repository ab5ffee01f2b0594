// Stand-in for the multitenant runtime, so that 041_scheduler runs here.
package com.oracle.jrf.mt.tenant.runtime;

import java.util.UUID;

import com.oracle.jrf.mt.tenant.Tenant;

/** The tenant the current thread runs for; here always the global one (no tenant). */
public class TenantContext {
    /** The UUID of the global (no) tenant. */
    public static final UUID GLOBAL_UUID = new UUID(0L, 0L);

    TenantContext() {
    }

    /** The tenant, or null for the global context. */
    public Tenant getTenant() {
        return null;
    }

    /** The folder of the tenant's files, or null for the global context. */
    public String getTopLevelDir() {
        return null;
    }
}

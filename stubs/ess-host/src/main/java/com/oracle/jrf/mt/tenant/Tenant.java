// Stand-in for the multitenant runtime, so that 041_scheduler runs here.
package com.oracle.jrf.mt.tenant;

import java.util.UUID;

/** A tenant: its name and UUID. */
public class Tenant {
    private final String m_name;
    private final UUID m_uuid;

    public Tenant(String name, UUID uuid) {
        m_name = name;
        m_uuid = uuid;
    }

    public String getTenantName() {
        return m_name;
    }

    public UUID getTenantUUID() {
        return m_uuid;
    }
}

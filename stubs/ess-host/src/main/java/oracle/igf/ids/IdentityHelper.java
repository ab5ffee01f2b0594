// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

/** Helpers over a directory. */
public final class IdentityHelper {
    private IdentityHelper() {
    }

    /** @return the name of the tenant of that GUID, or null when the directory has none (a directory without tenants has none) */
    public static String getTenantName(IdentityDirectory directory, String tenantGuid) throws IDSException {
        return directory instanceof oracle.security.jps.internal.ess.FileIdentityDirectory
            ? ((oracle.security.jps.internal.ess.FileIdentityDirectory) directory).getTenantName(tenantGuid) : null;
    }
}

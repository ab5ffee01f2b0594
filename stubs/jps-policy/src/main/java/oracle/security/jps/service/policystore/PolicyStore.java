// Stand-in for the policy store, so that 003_oracle runs here.
package oracle.security.jps.service.policystore;

import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Principal;
import java.util.List;

import javax.security.auth.Subject;

import oracle.security.jps.service.policystore.info.GrantEntry;

public interface PolicyStore {
    /** The application stripe of that name. */
    ApplicationPolicy getApplicationPolicy(String name) throws PolicyStoreException;

    /** The grants of the system policy. */
    List<GrantEntry> getGrantEntries() throws PolicyStoreException;

    /** Grants the permissions to the grantee (principals and/or code source) in the system policy. */
    void grant(Principal[] principals, CodeSource codeSource, Permission[] permissions) throws PolicyStoreException;

    /** Takes the permissions back from the grantee in the system policy. */
    void revoke(Principal[] principals, CodeSource codeSource, Permission[] permissions) throws PolicyStoreException;

    /** The permissions granted to the subject's principals, in every stripe and the system policy. */
    PermissionCollection getPermissions(Subject subject) throws PolicyStoreException;

    /** The kind of store; the stores here are files (XML). */
    default PolicyStoreType getPolicyStoreType() {
        return PolicyStoreType.XML;
    }
}

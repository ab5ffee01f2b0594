// Stand-in for the identity store's role profile, so that 003_oracle runs here.
package oracle.security.idm;

import java.util.ArrayList;
import java.util.List;

public class RoleProfile {
    private final IdentityStore store;
    private final String role;

    RoleProfile(IdentityStore store, String role) {
        this.store = store;
        this.role = role;
    }

    /** The role's members (users, and roles); direct: no members of member roles. */
    public SearchResponse getGrantees(SearchParameters params, boolean direct) throws IMException {
        List<Object> result = new ArrayList<>();
        store.collectGrantees(role, direct, result, new java.util.HashSet<>());
        return new SearchResponse(result);
    }
}

// Stand-in for the identity store's role, so that 003_oracle runs here.
package oracle.security.idm;

public class Role {
    private final IdentityStore store;
    private final String name;

    Role(IdentityStore store, String name) {
        this.store = store;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public RoleProfile getRoleProfile() throws IMException {
        return new RoleProfile(store, name);
    }
}

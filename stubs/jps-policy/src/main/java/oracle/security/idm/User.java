// Stand-in for the identity store's user, so that 003_oracle runs here.
package oracle.security.idm;

public class User extends Identity {
    private final String name;
    private final String guid;

    User(String name) {
        this(name, null);
    }

    User(String name, String guid) {
        this.name = name;
        this.guid = guid;
    }

    /** The realm's guid of the user, or null. */
    public String getGUID() {
        return guid;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "User[" + name + "]";
    }
}

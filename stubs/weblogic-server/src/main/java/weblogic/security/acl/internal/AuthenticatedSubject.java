/* Stand-in for the application server's authenticated identity, so that 009_service runs here. */
package weblogic.security.acl.internal;

/** An identity the server has authenticated. */
public final class AuthenticatedSubject {

    private final String name;

    public AuthenticatedSubject(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

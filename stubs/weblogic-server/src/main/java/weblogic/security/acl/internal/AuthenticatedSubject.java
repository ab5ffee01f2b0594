/* Stand-in for the application server's authenticated identity, so that 009_service and 012_wli run here. */
package weblogic.security.acl.internal;

import java.io.Serializable;
import java.security.Principal;
import java.util.Collections;

import javax.security.auth.Subject;

/** An identity the server has authenticated. */
public final class AuthenticatedSubject implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final Subject subject;

    public AuthenticatedSubject(String name) {
        this.name = name;
        this.subject = new Subject(false, Collections.singleton(new UserPrincipal(name)), Collections.emptySet(), Collections.emptySet());
    }

    /** @return the subject whose principals name this identity */
    public Subject getSubject() {
        return subject;
    }

    /** Runs the action as the given identity. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object doAs(AuthenticatedSubject as, java.security.PrivilegedAction action) {
        return Subject.doAs(as.getSubject(), action);
    }

    @Override
    public String toString() {
        return name;
    }

    /** The name of an authenticated user. */
    public static final class UserPrincipal implements Principal, Serializable {

        private static final long serialVersionUID = 1L;

        private final String name;

        public UserPrincipal(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof UserPrincipal && ((UserPrincipal) o).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

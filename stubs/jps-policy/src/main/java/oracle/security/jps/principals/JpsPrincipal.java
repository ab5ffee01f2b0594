// Stand-in for the platform security's principal, so that 003_oracle runs here.
package oracle.security.jps.principals;

import java.io.Serializable;
import java.security.Principal;

public class JpsPrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final JpsPrincipalType type;

    public JpsPrincipal(String name, JpsPrincipalType type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public JpsPrincipalType getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JpsPrincipal && name.equals(((JpsPrincipal) o).name) && type == ((JpsPrincipal) o).type;
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "JpsPrincipal[" + name + ", " + type + "]";
    }

    /** The kind of principal (the same as getType). */
    public JpsPrincipalType getPrincipalType() {
        return type;
    }
}

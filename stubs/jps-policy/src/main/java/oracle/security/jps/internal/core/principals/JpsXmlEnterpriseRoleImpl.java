// Stand-in for the file identity store's enterprise role, so that 003_oracle runs here.
package oracle.security.jps.internal.core.principals;

import java.io.Serializable;
import java.security.Principal;

public class JpsXmlEnterpriseRoleImpl implements Principal, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;

    public JpsXmlEnterpriseRoleImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JpsXmlEnterpriseRoleImpl && name.equals(((JpsXmlEnterpriseRoleImpl) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "EnterpriseRole[" + name + "]";
    }
}

// Stand-in for the platform security's principal holder, so that 034_oracle runs here.
package oracle.security.jps.util;

/** A user or role principal as the security platform hands it out: its name and unique id (GUID). */
public class PrincipalHolder {
    private final String name;
    private final String guid;

    public PrincipalHolder(String name, String guid) {
        this.name = name;
        this.guid = guid;
    }

    public String getName() {
        return name;
    }

    /** The principal's unique name: here its name. */
    public String getUniqueName() {
        return name;
    }

    /** The principal's GUID; a principal without one is known by its name. */
    public String getGUID() {
        return guid != null ? guid : name;
    }

    @Override
    public String toString() {
        return name;
    }
}

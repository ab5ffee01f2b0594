// Stand-in for the identity store's search filter, so that 003_oracle runs here.
package oracle.security.idm;

public class SimpleSearchFilter {
    final String attribute;
    final int type;
    final String value;

    SimpleSearchFilter(String attribute, int type, String value) {
        this.attribute = attribute;
        this.type = type;
        this.value = value;
    }

    /**
     * This stub ignores attribute and type and matches the name exactly, unlike the library, which
     * honours both.
     */
    boolean accepts(String name) {
        return value == null || value.equals(name);
    }
}

// Stand-in for the platform security's search query base, so that 003_oracle runs here.
package oracle.security.jps.search;

public abstract class SearchQuery {
    public enum MATCHER {
        EXACT, BEGINS_WITH, ENDS_WITH, CONTAINED_IN, ANY
    }

    private final Enum<?> property;
    private final boolean negation;
    private final Object value;
    private final MATCHER matcher;

    protected SearchQuery(Enum<?> property, boolean negation, Object value, MATCHER matcher) {
        this.property = property;
        this.negation = negation;
        this.value = value;
        this.matcher = matcher;
    }

    /** Whether the name meets the query: ANY always, the others where it equals, begins or ends with, or holds the value's name. */
    public boolean matches(String name) {
        Object v = value instanceof oracle.security.jps.service.policystore.info.PrincipalEntry
            ? ((oracle.security.jps.service.policystore.info.PrincipalEntry) value).getName() : value;
        String s = v instanceof java.security.Principal ? ((java.security.Principal) v).getName() : v == null ? null : v.toString();
        boolean hit = matcher == MATCHER.ANY || (s != null && name != null && (matcher == MATCHER.BEGINS_WITH
            ? name.startsWith(s) : matcher == MATCHER.ENDS_WITH ? name.endsWith(s)
            : matcher == MATCHER.CONTAINED_IN ? name.contains(s) : name.equals(s)));
        return hit != negation;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + property + (negation ? " not " : " ") + matcher + " " + value + "]";
    }
}

// Stand-in for the policy store's grant search, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.search;

import oracle.security.jps.search.SearchQuery;

public class GrantSearchQuery extends SearchQuery {
    public enum SEARCH_PROPERTY {
        PRINCIPAL,
        /** The grants to the principal of an entry (an application role's). */
        PRINCIPAL_ENTRY
    }

    public GrantSearchQuery(SEARCH_PROPERTY property, boolean negation, ComparatorType comparator, Object value,
                            MATCHER matcher) {
        super(property, negation, value, matcher);
    }
}

// Stand-in for the policy store's role category search, so that 034_oracle runs here.
package oracle.security.jps.service.policystore.search;

import oracle.security.jps.search.SearchQuery;

public class RoleCategorySearchQuery extends SearchQuery {
    public enum SEARCH_PROPERTY {
        ALL, NAME
    }

    public RoleCategorySearchQuery(SEARCH_PROPERTY property, boolean negation, ComparatorType comparator, Object value,
                                   MATCHER matcher) {
        super(property, negation, value, matcher);
    }
}

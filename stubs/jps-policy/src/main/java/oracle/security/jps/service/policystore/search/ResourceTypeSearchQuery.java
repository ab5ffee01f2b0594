// Stand-in for the policy store's resource-type search, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.search;

import oracle.security.jps.search.SearchQuery;

public class ResourceTypeSearchQuery extends SearchQuery {
    public enum SEARCH_PROPERTY {
        ALL
    }

    public ResourceTypeSearchQuery(SEARCH_PROPERTY property, boolean negation, ComparatorType comparator, Object value,
                                   MATCHER matcher) {
        super(property, negation, value, matcher);
    }
}

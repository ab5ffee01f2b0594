// Stand-in for the policy store's application role search, so that 034_oracle runs here.
package oracle.security.jps.service.policystore.search;

import java.util.ArrayList;
import java.util.List;

import oracle.security.jps.search.SearchQuery;
import oracle.security.jps.service.policystore.info.AppRoleEntry;

/**
 * A search for application roles: one property compared with a value, or several queries joined
 * with AND (or OR), possibly negated.
 */
public class AppRoleSearchQuery extends SearchQuery {
    public enum SEARCH_PROPERTY {
        NAME, UNIQUE_NAME, DISPLAY_NAME, DESCRIPTION, ROLE_CATEGORY
    }

    private final SEARCH_PROPERTY property;
    private final List<AppRoleSearchQuery> queries = new ArrayList<>();
    private final boolean or;
    private final boolean negation;

    public AppRoleSearchQuery(SEARCH_PROPERTY property, boolean negation, ComparatorType comparator, Object value,
                              MATCHER matcher) {
        super(property, negation, value, matcher);
        this.property = property;
        this.or = false;
        this.negation = negation;
    }

    /** The queries joined: all must accept a role (or, with isOrMatch, one), negated where asked. */
    public AppRoleSearchQuery(List<AppRoleSearchQuery> queries, boolean negation, boolean isOrMatch) {
        super(null, negation, null, MATCHER.ANY);
        this.property = null;
        this.queries.addAll(queries);
        this.or = isOrMatch;
        this.negation = negation;
    }

    public SEARCH_PROPERTY getSearchProperty() {
        return property;
    }

    /** Whether the query accepts the role. */
    public boolean accepts(AppRoleEntry role) {
        if (property != null) {
            return matches(valueOf(role, property));
        }
        boolean hit = !or;
        for (AppRoleSearchQuery q : queries) {
            hit = or ? hit || q.accepts(role) : hit && q.accepts(role);
        }
        return hit != negation;
    }

    /** The role's value of the property. */
    public static String valueOf(AppRoleEntry role, SEARCH_PROPERTY property) {
        switch (property) {
        case ROLE_CATEGORY:
            return role.getRoleCategory();
        case NAME:
        case UNIQUE_NAME:
        case DISPLAY_NAME:
        default:
            return role.getName();
        }
    }
}

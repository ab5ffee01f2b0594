/*
 * Translates the framework's search terms into the policy store's application role query. The
 * attribute constructor builds one comparison. The list constructor nests the queries of other
 * filters under one AND or OR query, which may be negated. Callers read the result through
 * getAppRoleSearchQuery.
 */
package oracle.adf.share.security.providers.jps;

import java.util.ArrayList;
import java.util.List;

import oracle.adf.share.security.policystore.AppRoleAttributeType;
import oracle.adf.share.security.search.Comparator;
import oracle.adf.share.security.search.MatcherType;
import oracle.adf.share.security.search.SearchFilter;
import oracle.security.jps.search.SearchQuery;
import oracle.security.jps.service.policystore.search.AppRoleSearchQuery;
import oracle.security.jps.service.policystore.search.ComparatorType;

/**
 * A search filter over application roles, kept as the policy store's application role query:
 * one attribute compared with a value, or several filters joined.
 */
public class JpsSearchFilter extends SearchFilter
{
  private final AppRoleSearchQuery mQuery;

  public JpsSearchFilter(String value, AppRoleAttributeType attrType, Comparator comparator, MatcherType matcher)
  {
    AppRoleSearchQuery.SEARCH_PROPERTY prop = getSearchProperty(attrType);
    // A null attribute type leaves the query null. NOT_EQUALS only sets the query's negation flag,
    // because the comparator passed is always equality.
    mQuery = prop == null ? null
      : new AppRoleSearchQuery(prop, comparator == Comparator.NOT_EQUALS, ComparatorType.EQUALITY, value,
                               getMatcher(matcher));
  }

  private static SearchQuery.MATCHER getMatcher(MatcherType matcher)
  {
    if (matcher == MatcherType.ANY) return SearchQuery.MATCHER.ANY;
    if (matcher == MatcherType.BEGINS_WITH) return SearchQuery.MATCHER.BEGINS_WITH;
    if (matcher == MatcherType.ENDS_WITH) return SearchQuery.MATCHER.ENDS_WITH;
    if (matcher == MatcherType.CONTAINS) return SearchQuery.MATCHER.CONTAINED_IN;
    // EXACT and a null matcher both fall through to an exact match.
    return SearchQuery.MATCHER.EXACT;
  }

  public JpsSearchFilter(List<SearchFilter> filters, boolean negation, boolean isOrMatch)
  {
    List<AppRoleSearchQuery> queries = new ArrayList<AppRoleSearchQuery>();
    for (SearchFilter f : filters)
    {
      // Every filter must be a JpsSearchFilter, or the cast throws ClassCastException; filters
      // whose query is null are skipped rather than added.
      AppRoleSearchQuery q = ((JpsSearchFilter) f).getAppRoleSearchQuery();
      if (q != null)
      {
        queries.add(q);
      }
    }
    // An empty list still gives a compound query, with no parts.
    mQuery = new AppRoleSearchQuery(queries, negation, isOrMatch);
  }

  /** The query property of an attribute, or null for none. */
  public static AppRoleSearchQuery.SEARCH_PROPERTY getSearchProperty(AppRoleAttributeType attrType)
  {
    // the attribute types are named as the query properties
    return attrType == null ? null : AppRoleSearchQuery.SEARCH_PROPERTY.valueOf(attrType.name());
  }

  public AppRoleSearchQuery getAppRoleSearchQuery()
  {
    return mQuery;
  }
}

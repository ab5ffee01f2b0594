package com.bea.wli.config.customization;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.impl.ConverterUtils;
import com.bea.wli.config.customizations.CustomizationType;
import com.bea.wli.config.customizations.FindAndReplaceCustomizationType;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.xmltypes.EnvValueQueryType;
import com.bea.wli.config.xmltypes.RefType;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import org.apache.xmlbeans.XmlException;

/**
 * Represents a Customization whose function is to replace values of a resource
 * on import. The underlying query engine finds resources based on the
 * parameters and replaces the values with the given replacement values on
 * import.
 *
 */
public class FindAndReplaceCustomization extends Customization {

  public static final long serialVersionUID = 1L;

  private final EnvValueQuery query;
  private final String replacement;

  /**
   * Creates a replace operation with the given criteria
   *
   * @param description Description
   * @param query Search criteria
   * @param replacement The replacement value
   * @throws IllegalArgumentException if query or replacement is null
   */
  public FindAndReplaceCustomization(String description,
                                     EnvValueQuery query, String replacement) {
    super(description);
    // Query and replacement must be non-null. The description may be null.
    if (query == null) {
      throw new IllegalArgumentException("Null query");
    }
    if (replacement == null) {
      throw new IllegalArgumentException("Null replacement");
    }
    this.query = query;
    this.replacement = replacement;
  }

  /**
   * Get query object that is used to find values to replace on import
   *
   * @return EnvValueQuery object
   */
  public EnvValueQuery getQuery() {
    return query;
  }

  /**
   * Gets the replacement value
   *
   * @return Replacement value
   */
  public String getReplacement() {
    return replacement;
  }


  /**
   * Returns the Refs Targeted by the query
   * @return the query's refs to search, or the domain ref if there are none
   */
  @Override
  public Set<Ref> getTargets() {
    // A query with no refs to search targets the whole domain, so the result is never empty.
    return (query.getRefsToSearch() == null || query.getRefsToSearch().size() == 0) ?
               Collections.singleton(Ref.DOMAIN) : query.getRefsToSearch();
  }

  /**
   * Converts this Customization to a CustomizationType
   *
   * @return CustomizationType representing this Customization object, never null
   * @throws XmlException if conversion fails
   */
  @Override
  public CustomizationType toXML() throws XmlException {
    EnvValueQueryType envValueQueryType = getEnvValueQueryType();
    FindAndReplaceCustomizationType custType =
      FindAndReplaceCustomizationType.Factory.newInstance();
    custType.setDescription(getDescription());
    custType.setQuery(envValueQueryType);
    custType.setReplacement(getReplacement());
    return custType;
  }

  /**
   * Resource types, value types and refs are written only when present and non-empty. They are
   * sorted first so repeated exports match. The search string and both flags are always written.
   */
  private EnvValueQueryType getEnvValueQueryType() {
    EnvValueQueryType queryType = EnvValueQueryType.Factory.newInstance();
    Set<String> resourceTypes = query.getResourceTypes();
    if (resourceTypes != null && resourceTypes.size() != 0) {
      resourceTypes = new TreeSet<String>(resourceTypes);
      String[] resourceTypesArr = new String[resourceTypes.size()];
      resourceTypesArr = resourceTypes.toArray(resourceTypesArr);
      queryType.setResourceTypesArray(resourceTypesArr);
    }

    Set<String> envValueTypes = query.getEnvValueTypes();
    if (envValueTypes != null && envValueTypes.size() != 0) {
      envValueTypes = new TreeSet<String>(envValueTypes);
      String[] envValueTypeArr = new String[envValueTypes.size()];
      envValueTypeArr = envValueTypes.toArray(envValueTypeArr);
      queryType.setEnvValueTypesArray(envValueTypeArr);
    }

    Set<Ref> refsToSearch = query.getRefsToSearch();
    if (refsToSearch != null && refsToSearch.size() != 0) {
      refsToSearch = new TreeSet<Ref>(refsToSearch);
      RefType[] refTypesArr = new RefType[refsToSearch.size()];
      int i = 0;
      for (Ref ref : refsToSearch) {
        refTypesArr[i] = ConverterUtils.getRefType(ref);
        i++;
      }
      queryType.setRefsToSearchArray(refTypesArr);
    }

    queryType.setSearchString(query.getSearchString());
    queryType.setIncludeOnlyModifiedResources(query.isIncludeOnlyModifiedResources());
    queryType.setIsCompleteMatch(query.isCompleteMatch());
    return queryType;
  }

  /**
   * Return a clone of this Customization with the filter applied to the query's refs to search.
   *
   * @param filter The filter to apply to this Customization object. A null value means no filter.
   * @return Filtered Customization object
   */
  @Override
  public Customization clone(Set<Ref> filter) {
    // Only the refs to search are narrowed. Resource types, value types, flags, search string and
    // replacement are carried over. If narrowing leaves no refs, the clone targets the domain.
    EnvValueQuery narrowedQuery =
      new EnvValueQuery(this.query.getResourceTypes(), this.query.getEnvValueTypes(),
                        Ref.narrowRefs(this.query.getRefsToSearch(), filter),
                        query.isIncludeOnlyModifiedResources(), query.getSearchString(),
                        query.isCompleteMatch());
    return new FindAndReplaceCustomization(getDescription(), narrowedQuery, replacement);
  }

}

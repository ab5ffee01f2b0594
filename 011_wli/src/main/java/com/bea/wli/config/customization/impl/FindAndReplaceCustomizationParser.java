/*
 * Builds a FindAndReplaceCustomization from its XML element. The query part becomes an
 * EnvValueQuery carrying the resource types, env-value types, refs to search, modified-only flag,
 * search string and complete-match flag, and the replacement text is passed through unchanged.
 */
package com.bea.wli.config.customization.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.customization.FindAndReplaceCustomization;
import com.bea.wli.config.customizations.FindAndReplaceCustomizationType;
import com.bea.wli.config.env.EnvValueQuery;
import com.bea.wli.config.xmltypes.EnvValueQueryType;
import com.bea.wli.config.xmltypes.RefType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Parser implementation for the
 * <code>FindAndReplaceCustomizationType</code> XML subtype.
 *
 */
class FindAndReplaceCustomizationParser
        implements CustomizationParser<FindAndReplaceCustomizationType, FindAndReplaceCustomization> {

    /**
     * Needs no schema type loader, since no value is converted from XML here.
     */
    @Override
    public FindAndReplaceCustomization parse(FindAndReplaceCustomizationType findAndReplaceCustomizationType) {
        EnvValueQueryType queryType = findAndReplaceCustomizationType.getQuery();
        EnvValueQuery query = getEnvValueQuery(queryType);
        return new FindAndReplaceCustomization(findAndReplaceCustomizationType.getDescription(),
                                               query,                                                                          
                                               findAndReplaceCustomizationType.getReplacement());
    }

    private static EnvValueQuery getEnvValueQuery(EnvValueQueryType queryType) {
        String[] resourceTypesArray = queryType.getResourceTypesArray();
        // Resource types always form a set, which is empty when none are listed.
        Set<String> resTypes = new HashSet<String>(Arrays.asList(resourceTypesArray));
        Set<String> envValueTypes = getEnvValueTypes(queryType);
        Set<Ref> refsToSearch = getRefsToSearch(queryType);
        return new EnvValueQuery(resTypes, envValueTypes, refsToSearch,
                                 queryType.getIncludeOnlyModifiedResources(),
                                 queryType.getSearchString(),
                                 queryType.getIsCompleteMatch());
    }

    private static Set<String> getEnvValueTypes(EnvValueQueryType queryType) {
        // Zero env-value types gives null rather than an empty set, unlike the resource types
        // above; with two distinct types listed, a two-element set is returned, and fewer if some
        // repeat.
        if (queryType.sizeOfEnvValueTypesArray() == 0) {
            return null;
        }
        return new HashSet<String>(Arrays.asList(queryType.getEnvValueTypesArray()));
    }

    private static Set<Ref> getRefsToSearch(EnvValueQueryType queryType) {
        Set<Ref> refsToSearch = new HashSet<Ref>();
        for (RefType refType : queryType.getRefsToSearchArray()) {
            // A ref of a RefType that is neither a resource ref nor a location ref maps to
            // Ref.DOMAIN.
            Ref ref = ConverterUtils.getRef(refType);
            refsToSearch.add(ref);
        }
        return refsToSearch;
    }
    
}

// Stand-in for the configuration framework's environment-value types (EnvValueQuery), so that 011_wli runs here.
package com.bea.wli.config.env;

import com.bea.wli.config.Ref;

import java.io.Serializable;
import java.util.Set;

/**
 * Selects environment values: by owner (resource types and references to search), by
 * environment value type, only in resources changed in the session, and by a search string that
 * must equal the value or be contained in it.
 */
public class EnvValueQuery extends OwnerQuery {
    private static final long serialVersionUID = 1L;

    private final Set<String> envValueTypes;
    private final boolean includeOnlyModifiedResources;
    private final String searchString;
    private final boolean completeMatch;

    public EnvValueQuery(Set<String> resourceTypes, Set<String> envValueTypes, Set<Ref> refsToSearch,
                         boolean includeOnlyModifiedResources, String searchString, boolean completeMatch) {
        super(resourceTypes, refsToSearch);
        this.envValueTypes = envValueTypes;
        this.includeOnlyModifiedResources = includeOnlyModifiedResources;
        this.searchString = searchString;
        this.completeMatch = completeMatch;
    }

    public Set<String> getEnvValueTypes() {
        return envValueTypes;
    }

    public boolean isIncludeOnlyModifiedResources() {
        return includeOnlyModifiedResources;
    }

    public String getSearchString() {
        return searchString;
    }

    public boolean isCompleteMatch() {
        return completeMatch;
    }
}

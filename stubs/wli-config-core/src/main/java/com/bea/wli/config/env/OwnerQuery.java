// Stand-in for the configuration framework's environment-value types (OwnerQuery), so that 011_wli runs here.
package com.bea.wli.config.env;

import com.bea.wli.config.Ref;

import java.io.Serializable;
import java.util.Set;

/**
 * Selects the resources that own environment values: those of the given resource types (null for
 * any type) under the given references (null for everywhere).
 */
public class OwnerQuery implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Set<String> resourceTypes;
    private final Set<Ref> refsToSearch;

    public OwnerQuery(Set<String> resourceTypes, Set<Ref> refsToSearch) {
        this.resourceTypes = resourceTypes;
        this.refsToSearch = refsToSearch;
    }

    public Set<String> getResourceTypes() {
        return resourceTypes;
    }

    public Set<Ref> getRefsToSearch() {
        return refsToSearch;
    }
}

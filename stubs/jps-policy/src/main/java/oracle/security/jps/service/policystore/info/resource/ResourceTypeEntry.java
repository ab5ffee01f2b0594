// Stand-in for the policy store's resource-type entry, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.info.resource;

import java.util.Set;

public interface ResourceTypeEntry {
    String getName();

    String getDisplayName();

    String getDescription();

    String getResourceMatcherClassName();

    String getActionsDelimiter();

    Set<String> getActions();
}

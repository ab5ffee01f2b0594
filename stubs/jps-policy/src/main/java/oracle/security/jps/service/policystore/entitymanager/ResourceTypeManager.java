// Stand-in for the policy store's resource-type manager, so that 003_oracle runs here.
package oracle.security.jps.service.policystore.entitymanager;

import java.util.List;

import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.resource.ResourceTypeEntry;
import oracle.security.jps.service.policystore.search.ResourceTypeSearchQuery;

public interface ResourceTypeManager {
    List<ResourceTypeEntry> getResourceTypes(ResourceTypeSearchQuery query) throws PolicyStoreException;
}

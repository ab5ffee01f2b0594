/*
 * Runs a set of resource queries and merges their results into one map from resource reference to
 * metadata. Each query goes through GetMetadataQueryTask.getMetadata against the config service
 * current during execution. The task is read-only. The public overloads default the session to the
 * caller's current one and turn sanitizing on.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.resource.ResourceQuery;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SearchResourcesTask extends SessionedTask<Map<Ref, ResourceMetadata>> {

    private final Set<ResourceQuery> querySet;

    protected SearchResourcesTask(Set<ResourceQuery> querySet) {
        // The task is read-only. A null query set is rejected here, before any execution starts.
        super(true, "Search Resources Query");
        assertNotNull("Search Query", querySet);
        this.querySet = querySet;
    }

    public static Map<Ref, ResourceMetadata> searchResources(ConfigService configService, Set<ResourceQuery> querySet) throws NotFoundException {
        return searchResources(configService, CallContext.getCurrentSession(), querySet);
    }

    public static Map<Ref, ResourceMetadata> searchResources(ConfigService configService, String session, Set<ResourceQuery> querySet) throws NotFoundException {
        return searchResources(configService, session, querySet, true);
    }

    /**
     * NotFoundException and runtime exceptions are rethrown as they are. Other checked exceptions
     * are wrapped in RuntimeException.
     */
    public static Map<Ref, ResourceMetadata> searchResources(ConfigService configService, String session, Set<ResourceQuery> querySet, boolean sanitize) throws NotFoundException {
        try {
            return new SearchResourcesTask(querySet).doExecute(configService, session, sanitize);
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected Map<Ref, ResourceMetadata> _execute() throws Exception {
        final Map<Ref, ResourceMetadata> resultSet = new HashMap<Ref, ResourceMetadata>();
        for (ResourceQuery query : querySet) {
            final Map<Ref, ResourceMetadata> unitResult = GetMetadataQueryTask.getMetadata(getConfigService(), query);
            for (Ref resource : unitResult.keySet()) {
                // Existing entries are never overwritten. A reference returned by several queries
                // therefore keeps the metadata from the first of those queries in the set's
                // iteration order.
                if (!resultSet.containsKey(resource))
                    resultSet.put(resource, unitResult.get(resource));
            }
        }
        return resultSet;
    }
}

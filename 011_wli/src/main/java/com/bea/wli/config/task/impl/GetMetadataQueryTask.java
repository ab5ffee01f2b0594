/*
 * Runs a ResourceQuery and returns metadata for each matching ref. _execute first resolves the
 * query to a ref set with GetRefsQueryTask, then fetches metadata for those refs with
 * GetMetadataTask. Both calls run in this task's session with sanitize false. Finally it trims
 * each entry's attribute map to the attributes the query asks for. The static overloads default to
 * the current call session and to sanitize true.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.resource.ResourceQuery;

import java.util.Map;
import java.util.Set;

public class GetMetadataQueryTask extends SessionedTask<Map<Ref, ResourceMetadata>>
{
    private final ResourceQuery query;

    public GetMetadataQueryTask(ResourceQuery query) {
        super(true, "Get Metadata Query");
        assertNotNull("Resource query", query);
        this.query    = query;
    }

    public static Map<Ref, ResourceMetadata> getMetadata(ConfigService configService, ResourceQuery query) throws NotFoundException {
        return getMetadata(configService, CallContext.getCurrentSession(), query);
    }

    public static Map<Ref, ResourceMetadata> getMetadata(ConfigService configService, String session, ResourceQuery query) throws NotFoundException {
        return getMetadata(configService, session, query, true);
    }

    public static Map<Ref, ResourceMetadata> getMetadata(ConfigService configService, String session, ResourceQuery query, boolean sanitize) throws NotFoundException {
        try {
            return new GetMetadataQueryTask(query)
                    .doExecute(configService, session, sanitize);
        }
        catch (NotFoundException e) {
            throw e;
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    protected Map<Ref, ResourceMetadata> _execute() throws Exception {
        Set<Ref> refs = GetRefsQueryTask.getRefs(getConfigService(), getSession(), query, false);
        // The map is used raw, and its values are cast to ResourceMetadata below.
        Map metadata = GetMetadataTask.getMetadata(getConfigService(), getSession(), refs, false);

        // A null attrsToReturn keeps every attribute. Otherwise retainAll on the key set removes
        // the other entries from each attribute map in place; for example, attributes {a, b, c}
        // with attrsToReturn {a} leave only a.
        if (query.getAttrsToReturn() != null) {
            for (Object md : metadata.values()) {
                ResourceMetadata rmd = (ResourceMetadata) md;
                rmd.getAttributes().keySet().retainAll(query.getAttrsToReturn());
            }
        }
        
        return metadata;
    }
}

/*
 * Resolves a ResourceQuery to the set of matching refs. When the query has a type id, it goes
 * straight to that component type's getInstanceIds. Without one, the criteria are copied into a
 * new query for each resource type and the results are merged. If the query asks for changes in
 * the session only, the result is then intersected with the refs the session data owns. The static
 * overloads default to the current call session and to sanitize true, and wrap checked exceptions
 * in RuntimeException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.resource.ResourceQuery;
import com.bea.wli.config.session.impl.InternalSessionData;

import java.util.HashSet;
import java.util.Set;

public class GetRefsQueryTask extends SessionedTask<Set<Ref>>
{
    private final ResourceQuery query;

    public GetRefsQueryTask(ResourceQuery query) {
        super(true, "Resource Query");
        assertNotNull("Resource query", query);
        this.query    = query;
    }

    public static Set<Ref> getRefs(ConfigService configService,
                                   ResourceQuery query) {
        return getRefs(configService, CallContext.getCurrentSession(), query);
    }

    public static Set<Ref> getRefs(ConfigService configService,
                                   String session,
                                   ResourceQuery query) {
        return getRefs(configService, session, query, true);
    }

    public static Set<Ref> getRefs(ConfigService configService,
                                   String session,
                                   ResourceQuery query,
                                   boolean sanitize) {
        try {
            return new GetRefsQueryTask(query)
                    .doExecute(configService, session, sanitize);
        }
        catch (RuntimeException e) {
            throw e;
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }

    }

    protected Set<Ref> _execute() throws Exception {
        Set<Ref> result;
        if (query.getTypeId() != null) {
            result = _query(query);
        } else {
            // No type given: run the query once per resource type and merge the results
            result = new HashSet<Ref>();
            for (String typeId : getConfigService().getResourceTypes()) {
                // Every criterion of the original query must be copied here. A new ResourceQuery
                // criterion that is not copied would be ignored for untyped queries.
                ResourceQuery typeQuery = new ResourceQuery(typeId);
                typeQuery.setAttrsToReturn(query.getAttrsToReturn());
                typeQuery.setChangedInSessionOnly(query.isChangedInSessionOnly());
                typeQuery.setLocalName(query.getLocalName());
                typeQuery.setPath(query.getPath());
                typeQuery.lastUpdatedBetween(query.getUpdatedAfter(), query.getUpdatedBefore());

                Set<Ref> typeResults = _query(typeQuery);

                // The HashSet union drops any ref that is returned for more than one type.
                result.addAll(typeResults);
            }
        }

        if (query.isChangedInSessionOnly()) {
            InternalSessionData sessionData = getConfigContext().getSessionData();
            // With null session data, no narrowing happens, so the changed-in-session flag has no
            // effect on the result.
            if (sessionData != null) {
                Set<Ref> refsModifiedInSession = sessionData.getOwnedRefs();
                // retainAll keeps only refs present in both sets; for example, a result of {a, b,
                // c} with owned refs {b, d} leaves {b}.
                result.retainAll(refsModifiedInSession);
            }
        }

        return result;
    }


    private Set<Ref> _query(ResourceQuery query) throws NotFoundException {
        // The per-type lookup is the only place the query reaches storage. Both branches of
        // _execute go through it, so the type's instance search applies the query's criteria.
        return getConfigContext().getComponentTypeHere(query.getTypeId()).getInstanceIds(query);
    }
}

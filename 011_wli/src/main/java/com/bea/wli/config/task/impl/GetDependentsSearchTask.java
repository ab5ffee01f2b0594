/*
 * Runs a filtered dependents search from one ref through the config context's reference view,
 * after confirming the ref exists. The two static overloads differ only in whether the session is
 * explicit or comes from the current call context. Both run the task with true as the third
 * doExecute argument. NotFoundException and runtime exceptions pass through unchanged; other
 * checked ones are wrapped.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;

import java.util.Set;

public class GetDependentsSearchTask extends SessionedTask<Set<Ref>> {
    private final Ref ref;
    private final Set<String> typeIds;
    private final Set<String> frontierTypeIds;

    /**
     * No argument checks are made; the values go unchanged to findDependents.
     */
    public GetDependentsSearchTask(Ref ref, Set<String> typeIds, Set<String> frontierTypeIds) {
        super(true, "Search Dependents");
        this.ref = ref;
        this.typeIds = typeIds;
        this.frontierTypeIds = frontierTypeIds;
    }

    public static Set<Ref> getDependents(ConfigService configService, Ref ref, Set<String> typeIds, Set<String> frontierTypeIds)
            throws NotFoundException {
        return getDependents(configService, CallContext.getCurrentSession(), ref, typeIds, frontierTypeIds);
    }

    public static Set<Ref> getDependents(ConfigService configService, String session, Ref ref, Set<String> typeIds,
                                         Set<String> frontierTypeIds)
            throws NotFoundException {
        try {
            return new GetDependentsSearchTask(ref, typeIds, frontierTypeIds).doExecute(configService, session, true);
        } catch (NotFoundException nfe) {
            throw nfe;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Set<Ref> _execute() throws NotFoundException {
        // A missing ref is reported as NotFoundException before the reference view is consulted.
        if (!getConfigContext().exists(ref)) { 
            throw new NotFoundException(ref);
        }
        return getConfigContext().getReferenceView().findDependents(ref, typeIds, frontierTypeIds);
    }
}

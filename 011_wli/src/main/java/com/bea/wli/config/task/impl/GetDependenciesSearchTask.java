/*
 * Runs a filtered dependency search from one ref through the config context's reference view. It
 * first confirms that the ref exists. Four static overloads fill in defaults and all funnel into
 * the six-argument form. That form runs the task with true as the third doExecute argument and
 * rethrows NotFoundException and runtime exceptions unchanged. Other checked exceptions are
 * wrapped in RuntimeException.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;

import java.util.Set;

public class GetDependenciesSearchTask extends SessionedTask<Set<Ref>> {
    private final Ref ref;
    private final Set<String> typeIds;
    private final Set<String> frontierTypeIds;
    private final boolean includeMissingRefs;

    /**
     * Unlike GetDependenciesTask, no arguments are checked here; they are stored as given.
     */
    public GetDependenciesSearchTask(Ref ref, Set<String> typeIds, Set<String> frontierTypeIds, boolean includeMissingRefs) {
        super(true, "Search Dependencies");
        this.ref = ref;
        this.typeIds = typeIds;
        this.frontierTypeIds = frontierTypeIds;
        this.includeMissingRefs = includeMissingRefs;
    }

    /**
     * Uses the current call-context session and passes false for includeMissingRefs.
     */
    public static Set<Ref> getDependencies(ConfigService configService, Ref ref, Set<String> typeIds, Set<String> frontierTypeIds)
            throws NotFoundException {
        return getDependencies(configService, CallContext.getCurrentSession(), ref, typeIds, frontierTypeIds, false);
    }

    /**
     * An explicit session, but includeMissingRefs still defaults to false.
     */
    public static Set<Ref> getDependencies(ConfigService configService, String session, Ref ref, Set<String> typeIds,
                                           Set<String> frontierTypeIds) throws NotFoundException {
        return getDependencies(configService, session, ref, typeIds, frontierTypeIds, false);
    }

    /**
     * Uses the current call-context session with a caller-chosen includeMissingRefs.
     */
    public static Set<Ref> getDependencies(ConfigService configService, Ref ref, Set<String> typeIds, Set<String> frontierTypeIds,
                                           boolean includeMissingRefs) throws NotFoundException {
        return getDependencies(configService, CallContext.getCurrentSession(), ref, typeIds, frontierTypeIds, includeMissingRefs);
    }

    public static Set<Ref> getDependencies(ConfigService configService, String session, Ref ref, Set<String> typeIds,
                                           Set<String> frontierTypeIds, boolean includeMissingRefs) throws NotFoundException {
        try {
            return new GetDependenciesSearchTask(ref, typeIds, frontierTypeIds, includeMissingRefs)
                    .doExecute(configService, session, true);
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
        // A ref absent from the context is reported as NotFoundException before any search starts.
        if (!getConfigContext().exists(ref)) throw new NotFoundException(ref);
        // typeIds, frontierTypeIds and includeMissingRefs are passed through unchanged.
        return getConfigContext().getReferenceView().findDependencies(ref, typeIds, frontierTypeIds, includeMissingRefs);
    }
}

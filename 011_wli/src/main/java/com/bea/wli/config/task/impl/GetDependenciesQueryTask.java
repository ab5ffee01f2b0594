/*
 * Answers a DependencyQuery over several refs by returning the union of either their dependents or
 * their dependencies. isDependents picks the direction. Each ref is handed to GetDependentsTask or
 * GetDependenciesTask, and all results are merged into one set. The constructor validates the
 * query up front, so bad input fails before anything executes.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.resource.DependencyQuery;

import java.util.HashSet;
import java.util.Set;

public class GetDependenciesQueryTask extends SessionedTask<Set<Ref>> {
    private final DependencyQuery query;

    /**
     * Rejects a null query, a null ref list, null elements, and any location data ref, throwing
     * before the task can run.
     */
    public GetDependenciesQueryTask(DependencyQuery query) {
        super(true, "Dependency Query");
        assertNotNull("Dependency Query", query);
        assertNotNull("reference list", query.getRefs());
        assertNotNullElement("reference list", query.getRefs());
        for (Ref ref : query.getRefs()) {
            if (ref.isLocationDataRef()) throw new IllegalArgumentException("Cannot get dependents/dependencies for location data:" + ref);
        }
        this.query = query;
    }

    /**
     * Uses the session of the current call context.
     */
    public static Set<Ref> getRefs(ConfigService configService, DependencyQuery query) throws NotFoundException {
        return getRefs(configService, CallContext.getCurrentSession(), query);
    }

    public static Set<Ref> getRefs(ConfigService configService, String session, DependencyQuery query) throws NotFoundException {
        try {
            // The outer task passes true as the third doExecute argument, while the per-ref calls
            // below pass false.
            return new GetDependenciesQueryTask(query).doExecute(configService, session, true);
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Set<Ref> _execute() throws NotFoundException {
        Set<Ref> result = new HashSet<Ref>();
        Set<Ref> refs = query.getRefs();
        if (query.isDependents()) {
            for (Ref ref : refs) {
                // Exclusion of internal refs happens per root only. With query refs A and B where
                // A depends on B, B still appears as a dependent or dependency of A in the union.
                Set<Ref> ancestors = GetDependentsTask.getDependents(getConfigService(), getSession(), ref, false);
                result.addAll(ancestors);
            }
        } else {
            for (Ref ref : refs) {
                // A ref reached from several query refs appears once, because the result is a
                // HashSet.
                Set<Ref> childs = GetDependenciesTask.getDependencies(getConfigService(), getSession(), ref, false);
                result.addAll(childs);
            }
        }
        return result;
    }
}

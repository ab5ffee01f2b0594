/*
 * Computes the direct dependencies of a ref that lie outside it. A resource ref stands for itself;
 * any other ref is expanded through the hierarchy into all resources beneath it. The outgoing
 * references of those resources are collected from the reference map. Targets that are descendants
 * of the root are then dropped.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GetDependenciesTask extends SessionedTask<Set<Ref>> {
    private final Ref root;

    public GetDependenciesTask(Ref root)
    {
        super(true, "Get Dependencies");
        assertNotNull("root", root);
        this.root = root;
    }

    /**
     * Uses the current call-context session and, through the next overload, passes true as the
     * sanitize argument.
     */
    public static Set<Ref> getDependencies(ConfigService configService, Ref root) throws NotFoundException {
        return getDependencies(configService, CallContext.getCurrentSession(), root);
    }

    public static Set<Ref> getDependencies(ConfigService configService, String session, Ref root) throws NotFoundException {
        return getDependencies(configService, session, root, true);
    }

    public static Set<Ref> getDependencies(ConfigService configService, String session, Ref root, boolean sanitize)
        throws NotFoundException {
        try
        {
            return new GetDependenciesTask(root).doExecute(configService, session, sanitize);
        }
        catch (NotFoundException e) { throw e; }
        catch (RuntimeException e) { throw e; }
        catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * A missing root raises NotFoundException before any lookup.
     */
    protected Set<Ref> _execute() throws NotFoundException {
        if (!getConfigContext().exists(root)) throw new NotFoundException(root);
        // The true argument to getResources is passed as given; the set it returns is iterated
        // below.
        Set<Ref> resources =
                (root.isResourceRef())
                ? Collections.singleton(root)
                : getConfigContext().getHierarchy().getResources(root, true);
        Set<Ref> result = new HashSet<Ref>();
        for (Ref resourceref : resources) {
            for (Ref externalref : getConfigContext().getReferenceMap().getChildren(resourceref)) {
                // Internal references are dropped. For a folder holding resources a and b, where a
                // references b and an outside x, the result is just {x}.
                if (!externalref.isDescendantOf(root)) result.add(externalref);
            }
        }
        return result;
    }
}

/*
 * Lists the children of a non-resource location in a session, either directly or recursively. The
 * caller can ask for all children, only locations or only resources. The shorter getChildren
 * overloads fill in the current session, ChildType.All and a sanitize flag of true before the full
 * overload runs the task, and _execute then picks the matching hierarchy query.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;

import java.util.Set;

public class GetChildrenTask extends SessionedTask<Set<Ref>> {

    private final Ref location;
    private final boolean recursive;
    private final ChildType type;

    /**
     * Picks which hierarchy query _execute uses, and All is served by getChildren.
     */
    public enum ChildType {
        All, Locations, Resources
    }

    public GetChildrenTask(Ref location, ChildType type, boolean recursive) {
        super(true, "Get Children");
        assertNotNull("location", location);
        assertNotNull("child type", type);
        // Resource refs are rejected as locations, after both null checks have passed.
        assertNONResource(location);
        this.location = location;
        this.recursive = recursive;
        this.type = type;
    }

    public static Set<Ref> getChildren(ConfigService configService, Ref location, boolean recursive) throws NotFoundException {
        return getChildren(configService, CallContext.getCurrentSession(), location, ChildType.All, recursive, true);
    }

    public static Set<Ref> getChildren(ConfigService configService, String session, Ref location, boolean recursive) throws NotFoundException {
        return getChildren(configService, session, location, ChildType.All, recursive, true);
    }

    public static Set<Ref> getChildren(ConfigService configService, String session, Ref location,
                                       ChildType type, boolean recursive) throws NotFoundException {
        return getChildren(configService, session, location, type, recursive, true);
    }

    public static Set<Ref> getChildren(ConfigService configService, String session, Ref location,
                                       ChildType type, boolean recursive,
                                       boolean sanitize) throws NotFoundException {
        try {
            // The sanitize flag becomes doExecute's third argument, and the shorter overloads
            // always pass true.
            return new GetChildrenTask(location, type, recursive).doExecute(configService, session, sanitize);
        } catch (NotFoundException e) {
            throw e;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions other than NotFoundException are wrapped in a RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    protected Set<Ref> _execute() throws NotFoundException {
        switch (type) {
            case Resources:
                return getConfigContext().getHierarchy().getResources(location, recursive);
            case Locations:
                return getConfigContext().getHierarchy().getLocations(location, recursive);
            // Because type is never null, the default branch is reached only for ChildType.All.
            default:
                return getConfigContext().getHierarchy().getChildren(location, recursive);
        }
    }

}

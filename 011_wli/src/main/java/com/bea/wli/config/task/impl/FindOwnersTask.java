/*
 * Finds the resource refs a query selects in a session. Resource refs are kept as they are, and
 * any other ref expands to every resource below it. Each listed type contributes all of its
 * instances. The result is the intersection of whichever of these two sets exist, or every
 * resource under the domain when neither is given.
 */
package com.bea.wli.config.task.impl;

import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.NotFoundException;
import com.bea.wli.config.env.OwnerQuery;

import java.util.HashSet;
import java.util.Set;

public class FindOwnersTask extends SessionedTask<Set<Ref>> {

    private final OwnerQuery query;

    public FindOwnersTask(OwnerQuery query) {
        super(true, "Find Owners");
        assertNotNull("owner query", query);
        this.query = query;
    }

    public static Set<Ref> findOwners(ConfigService configService, String session, OwnerQuery query)
            throws NotFoundException {
        try {
            return new FindOwnersTask(query).doExecute(configService, session, true);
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
        Set<Ref> refRestrictions = null;
        // A null or an empty list of refs means no restriction by ref.
        if (query.getRefsToSearch() != null && query.getRefsToSearch().size() != 0) {
            refRestrictions = new HashSet<Ref>();
            for (Ref ref : query.getRefsToSearch()) {
                if (ref.isResourceRef()) {
                    refRestrictions.add(ref);
                } else {
                    // The true flag asks for every resource beneath the ref, not only its direct
                    // children.
                    refRestrictions.addAll(getConfigContext().getHierarchy().getResources(ref, true));
                }
            }
        }

        Set<Ref> resourceTypeRestrictions = null;
        if (query.getResourceTypes() != null && query.getResourceTypes().size() != 0) {
            resourceTypeRestrictions = new HashSet<Ref>();
            for (String typeId : query.getResourceTypes()) {
                resourceTypeRestrictions.addAll(getConfigContext().getComponentTypeHere(typeId).getInstanceIds());
            }
        }

        Set<Ref> owners = null;
        if (refRestrictions != null && resourceTypeRestrictions != null) {
            owners = refRestrictions;
            // Suppose the refs expand to 3 resources and the types list 5 instances, 2 of which
            // are among those 3: owners ends with those 2. refRestrictions is a fresh local set,
            // so shrinking it in place changes no query data.
            owners.retainAll(resourceTypeRestrictions);
        } else if (refRestrictions != null) {
            owners = refRestrictions;
        } else if (resourceTypeRestrictions != null) {
            owners = resourceTypeRestrictions;
        } else {
            // With no restriction of either kind, every resource under the domain is returned in a
            // new set.
            owners = new HashSet<Ref>(getConfigContext().getHierarchy().getResources(Ref.DOMAIN, true));
        }

        return owners;
    }

}

// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.persistence;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;
import com.oracle.ics.abstraction.api.common.resources.ICSAgentDefinition;
import com.oracle.ics.abstraction.api.common.resources.ICSAgentInstance;
import com.oracle.ics.abstraction.api.common.resources.ICSAppInstance;
import com.oracle.ics.abstraction.api.common.resources.ICSAppType;
import com.oracle.ics.abstraction.api.common.resources.ICSQueryInput;
import com.oracle.ics.abstraction.api.common.resources.ICSResource;

/**
 * The integration service's store of resources, in memory, keyed by UUID. Lookups by code find
 * the first resource of the type with that code.
 */
public class ICSPersistenceManager {
    private final Map<UUID, ICSResource> resources = new LinkedHashMap<UUID, ICSResource>();

    public synchronized ICSResource create(ICSAppType resource, String user) throws ICSAbstractionException {
        return store(resource, user);
    }

    public synchronized ICSResource create(ICSAppInstance resource, String user) throws ICSAbstractionException {
        return store(resource, user);
    }

    public synchronized ICSResource createAgentDefinition(ICSAgentDefinition resource, String user) throws ICSAbstractionException {
        return store(resource, user);
    }

    public synchronized ICSResource createAgentInstance(ICSAgentInstance resource, String user) throws ICSAbstractionException {
        return store(resource, user);
    }

    public synchronized void update(ICSAppType resource, String user) throws ICSAbstractionException {
        replace(resource, user);
    }

    public synchronized void update(ICSAppInstance resource, String user) throws ICSAbstractionException {
        replace(resource, user);
    }

    public synchronized void updateAgentDefinition(ICSAgentDefinition resource, String user) throws ICSAbstractionException {
        replace(resource, user);
    }

    public synchronized void updateAgentInstance(ICSAgentInstance resource, String user) throws ICSAbstractionException {
        replace(resource, user);
    }

    /** Reads by UUID when one is given, else by code (application instances). */
    public synchronized ICSResource read(String code, UUID uuid, String user) throws ICSAbstractionException {
        return uuid != null ? resources.get(uuid) : byCode(ICSQueryInput.Types.ICS_AppInstance, code);
    }

    public synchronized ICSResource readAgentDefinition(String code, String user) throws ICSAbstractionException {
        return byCode(ICSQueryInput.Types.ICS_AgentDefinition, code);
    }

    public synchronized ICSResource readAgentInstance(String code, String user) throws ICSAbstractionException {
        return byCode(ICSQueryInput.Types.ICS_AgentInstance, code);
    }

    /** Deletes an application type by UUID; the name is the type's. */
    public synchronized void delete(UUID uuid, String name, String user) throws ICSAbstractionException {
        remove(resources.get(uuid), "application type " + name);
    }

    /** Deletes an application instance by UUID when one is given, else by code. */
    public synchronized void delete(String code, UUID uuid, String user) throws ICSAbstractionException {
        remove(read(code, uuid, user), "application instance " + (uuid != null ? uuid : code));
    }

    public synchronized void deleteAgentDefinition(String code, String user) throws ICSAbstractionException {
        remove(byCode(ICSQueryInput.Types.ICS_AgentDefinition, code), "agent definition " + code);
    }

    public synchronized void deleteAgentInstance(String code, String user) throws ICSAbstractionException {
        remove(byCode(ICSQueryInput.Types.ICS_AgentInstance, code), "agent instance " + code);
    }

    /**
     * The resources of the query's type whose name matches its search name ('*' for any text; no
     * name matches all), of its agent group if given, in its order (name, or newest change first).
     */
    public synchronized List<ICSResource> searchResources(ICSQueryInput query, String user) throws ICSAbstractionException {
        Pattern name = null;
        if (query.getSearchName() != null && !query.getSearchName().equals("*")) {
            StringBuilder regex = new StringBuilder();
            for (String part : query.getSearchName().split("\\*", -1)) {
                if (regex.length() > 0 || query.getSearchName().startsWith("*")) {
                    regex.append(".*");
                }
                regex.append(Pattern.quote(part));
            }
            name = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE);
        }
        List<ICSResource> found = new ArrayList<ICSResource>();
        for (ICSResource resource : resources.values()) {
            if (query.getTypes() != null && resource.getType() != query.getTypes()) {
                continue;
            }
            if (name != null && (resource.getName() == null || !name.matcher(resource.getName()).matches())) {
                continue;
            }
            if (query.getAgentDefinitionByCode() != null && !(resource instanceof ICSAgentInstance
                    && query.getAgentDefinitionByCode().equals(((ICSAgentInstance) resource).getAgentDefinitionCode()))) {
                continue;
            }
            found.add(resource);
        }
        if (query.getSort() == ICSQueryInput.Sort.Name) {
            found.sort(Comparator.comparing(ICSResource::getName, Comparator.nullsLast(String.CASE_INSENSITIVE_ORDER)));
        } else if (query.getSort() == ICSQueryInput.Sort.Time) {
            found.sort(Comparator.comparing(ICSResource::getUpdatedDate).reversed());
        }
        return found;
    }

    public synchronized boolean hasResourceOfType(ICSQueryInput query) throws ICSAbstractionException {
        for (ICSResource resource : resources.values()) {
            if (resource.getType() == query.getTypes()) {
                return true;
            }
        }
        return false;
    }

    private ICSResource store(ICSResource resource, String user) throws ICSAbstractionException {
        if (resources.containsKey(resource.getUUID())) {
            throw new ICSAbstractionException("A resource with UUID " + resource.getUUID() + " exists");
        }
        resource.created(user, new Date());
        resources.put(resource.getUUID(), resource);
        return resource;
    }

    /** Replaces the stored resource of the same UUID, or (with no UUID match) of the same code. */
    private void replace(ICSResource resource, String user) throws ICSAbstractionException {
        ICSResource old = resources.get(resource.getUUID());
        if (old == null && resource.getCode() != null) {
            old = byCode(resource.getType(), resource.getCode());
        }
        if (old == null || old.getType() != resource.getType()) {
            throw new ICSAbstractionException("No resource " + resource.getUUID() + " to update");
        }
        resources.remove(old.getUUID());
        resource.setUUID(old.getUUID());
        resource.created(old.getCreatedBy(), old.getCreatedDate());
        resource.updated(user, new Date());
        resources.put(resource.getUUID(), resource);
    }

    private void remove(ICSResource resource, String what) throws ICSAbstractionException {
        if (resource == null) {
            throw new ICSAbstractionException("No " + what + " to delete");
        }
        resources.remove(resource.getUUID());
    }

    private ICSResource byCode(ICSQueryInput.Types type, String code) {
        for (ICSResource resource : resources.values()) {
            if (resource.getType() == type && code != null && code.equals(resource.getCode())) {
                return resource;
            }
        }
        return null;
    }
}

// Stand-in for the file policy store's application stripe, so that 003_oracle runs here.
package oracle.security.jps.internal.policystore.xml;

import static oracle.security.jps.internal.policystore.xml.XmlPolicyStore.child;
import static oracle.security.jps.internal.policystore.xml.XmlPolicyStore.children;
import static oracle.security.jps.internal.policystore.xml.XmlPolicyStore.text;

import java.security.Principal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.jps.internal.core.principals.JpsXmlEnterpriseRoleImpl;
import oracle.security.jps.principals.JpsPrincipal;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.ApplicationRole;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.entitymanager.GrantManager;
import oracle.security.jps.service.policystore.entitymanager.ResourceTypeManager;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.RoleMemberEntry;
import oracle.security.jps.service.policystore.info.resource.ResourceTypeEntry;
import oracle.security.jps.service.policystore.search.GrantSearchQuery;
import oracle.security.jps.service.policystore.search.ResourceTypeSearchQuery;

import org.w3c.dom.Element;

class XmlApplicationPolicy implements ApplicationPolicy {

    private final XmlPolicyStore store;
    private final Element application;

    XmlApplicationPolicy(XmlPolicyStore store, Element application) {
        this.store = store;
        this.application = application;
    }

    public String getName() {
        return text(application, "name");
    }

    /** The roles by name, each with all its members. */
    private Map<String, List<RoleMemberEntry>> roles() {
        Map<String, List<RoleMemberEntry>> roles = new LinkedHashMap<>();
        for (Element role : children(child(application, "app-roles"), "app-role")) {
            List<RoleMemberEntry> members = new ArrayList<>();
            for (Element m : children(child(role, "members"), "member")) {
                members.add(new Entries.Member(text(m, "class"), text(m, "name")));
            }
            roles.put(text(role, "name"), members);
        }
        return roles;
    }

    private AppRoleEntry entry(String name) {
        for (Element role : children(child(application, "app-roles"), "app-role")) {
            if (name.equals(text(role, "name"))) {
                List<RoleMemberEntry> roleMembers = new ArrayList<>();
                for (RoleMemberEntry m : roles().get(name)) {
                    if (Entries.APP_ROLE_CLASS.equals(m.getPrincipalClassName())) {
                        roleMembers.add(m);
                    }
                }
                return new Entries.AppRole(name, roleMembers);
            }
        }
        return null;
    }

    public List<AppRoleEntry> getAllAppRoleEntries() {
        List<AppRoleEntry> result = new ArrayList<>();
        for (String name : roles().keySet()) {
            result.add(entry(name));
        }
        return result;
    }

    public List<AppRoleEntry> searchAppRoles(String name) {
        List<AppRoleEntry> result = new ArrayList<>();
        if (name != null && roles().containsKey(name)) {
            result.add(entry(name));
        }
        return result;
    }

    public List<Principal> getAppRolesMembers(String roleName) throws PolicyStoreException {
        List<RoleMemberEntry> members = roles().get(roleName);
        if (members == null) {
            throw new PolicyObjectNotFoundException("no application role " + roleName + " in " + getName());
        }
        List<Principal> result = new ArrayList<>();
        for (RoleMemberEntry m : members) {
            result.add(principal(m.getPrincipalClassName(), m.getPrincipalName()));
        }
        return result;
    }

    public List<AppRoleEntry> getAllGrantedAppRoleEntries(Principal principal) {
        Map<String, List<RoleMemberEntry>> roles = roles();
        boolean isRole = principal instanceof ApplicationRole;
        Set<String> held = new LinkedHashSet<>();
        Deque<String> todo = new ArrayDeque<>();
        if (isRole && roles.containsKey(principal.getName())) {
            held.add(principal.getName());
        }
        // first the roles the principal is a direct member of, then the roles those are members of
        for (Map.Entry<String, List<RoleMemberEntry>> role : roles.entrySet()) {
            for (RoleMemberEntry m : role.getValue()) {
                if (m.getPrincipalName().equals(principal.getName())
                    && isRole == Entries.APP_ROLE_CLASS.equals(m.getPrincipalClassName())) {
                    todo.add(role.getKey());
                }
            }
        }
        while (!todo.isEmpty()) {
            String name = todo.poll();
            if (held.add(name)) {
                for (Map.Entry<String, List<RoleMemberEntry>> role : roles.entrySet()) {
                    for (RoleMemberEntry m : role.getValue()) {
                        if (m.getPrincipalName().equals(name)
                            && Entries.APP_ROLE_CLASS.equals(m.getPrincipalClassName())) {
                            todo.add(role.getKey());
                        }
                    }
                }
            }
        }
        List<AppRoleEntry> result = new ArrayList<>();
        for (String name : held) {
            result.add(entry(name));
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public <T> T getEntityManager(Class<T> type) {
        if (type == GrantManager.class) {
            return (T) new Grants();
        }
        if (type == ResourceTypeManager.class) {
            return (T) new ResourceTypes();
        }
        throw new IllegalArgumentException("no entity manager " + type.getName());
    }

    /** A principal of the member's class where that class is here, else a plain named principal. */
    static Principal principal(String className, String name) {
        if (Entries.APP_ROLE_CLASS.equals(className)) {
            return new Entries.AppRolePrincipal(name);
        }
        if (JpsXmlEnterpriseRoleImpl.class.getName().equals(className)) {
            return new JpsXmlEnterpriseRoleImpl(name);
        }
        try {
            Class<?> c = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            if (Principal.class.isAssignableFrom(c)) {
                return (Principal) c.getConstructor(String.class).newInstance(name);
            }
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            // not a principal class of this machine: a plain one below
        }
        return new JpsPrincipal(name, null);
    }

    private class Grants implements GrantManager {
        public List<GrantEntry> getGrantsForApplicationRoles(List<AppRoleEntry> roles, boolean inherited) {
            Set<String> names = new LinkedHashSet<>();
            for (AppRoleEntry role : roles) {
                names.add(role.getName());
                if (inherited) {
                    for (AppRoleEntry held : getAllGrantedAppRoleEntries(role.getPrincipal())) {
                        names.add(held.getName());
                    }
                }
            }
            List<GrantEntry> result = new ArrayList<>();
            for (GrantEntry grant : store.grants(child(application, "jazn-policy"), application)) {
                for (RoleMemberEntry p : grant.getGranteeEntry().getPrincipalEntries()) {
                    if (names.contains(p.getPrincipalName())
                        && (p.getPrincipalClassName() == null || Entries.APP_ROLE_CLASS.equals(p.getPrincipalClassName()))) {
                        result.add(grant);
                        break;
                    }
                }
            }
            return result;
        }

        public List<GrantEntry> getGrants(GrantSearchQuery query) {
            List<GrantEntry> result = new ArrayList<>();
            for (GrantEntry grant : store.grants(child(application, "jazn-policy"), application)) {
                for (RoleMemberEntry p : grant.getGranteeEntry().getPrincipalEntries()) {
                    if (query.matches(p.getPrincipalName())) {
                        result.add(grant);
                        break;
                    }
                }
            }
            return result;
        }
    }

    private class ResourceTypes implements ResourceTypeManager {
        public List<ResourceTypeEntry> getResourceTypes(ResourceTypeSearchQuery query) {
            List<ResourceTypeEntry> result = new ArrayList<>();
            for (Element rt : children(child(application, "resource-types"), "resource-type")) {
                String name = text(rt, "name");
                if (!query.matches(name)) {
                    continue;
                }
                String delimiter = text(rt, "actions-delimiter");
                String actions = text(rt, "actions");
                Set<String> set = new LinkedHashSet<>();
                if (actions != null && !actions.isEmpty()) {
                    for (String a : actions.split(java.util.regex.Pattern.quote(delimiter == null ? "," : delimiter))) {
                        set.add(a.trim());
                    }
                }
                result.add(new Entries.ResourceType(name, text(rt, "display-name"), text(rt, "description"),
                                                    text(rt, "matcher-class"), delimiter, set));
            }
            return result;
        }
    }
}

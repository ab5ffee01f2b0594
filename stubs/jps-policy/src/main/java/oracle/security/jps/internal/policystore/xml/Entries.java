// Stand-in for the file policy store's role, member and resource-type entries, so that 003_oracle runs here.
package oracle.security.jps.internal.policystore.xml;

import java.security.Principal;
import java.util.List;
import java.util.Set;

import oracle.security.jps.service.policystore.ApplicationRole;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.RoleMemberEntry;
import oracle.security.jps.service.policystore.info.resource.ResourceTypeEntry;

final class Entries {
    private Entries() {
    }

    static final String APP_ROLE_CLASS = ApplicationRole.class.getName();

    static final class AppRolePrincipal implements ApplicationRole, java.io.Serializable {
        private static final long serialVersionUID = 1L;
        private final String name;

        AppRolePrincipal(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof AppRolePrincipal && name.equals(((AppRolePrincipal) o).name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return "ApplicationRole[" + name + "]";
        }
    }

    static final class Member implements RoleMemberEntry {
        private final String className;
        private final String name;

        Member(String className, String name) {
            this.className = className;
            this.name = name;
        }

        public String getPrincipalName() {
            return name;
        }

        public String getPrincipalClassName() {
            return className;
        }

        @Override
        public String toString() {
            return className + ":" + name;
        }
    }

    static final class AppRole implements AppRoleEntry {
        private final String name;
        private final List<RoleMemberEntry> roleMembers;

        AppRole(String name, List<RoleMemberEntry> roleMembers) {
            this.name = name;
            this.roleMembers = roleMembers;
        }

        public String getName() {
            return name;
        }

        public String getPrincipalName() {
            return name;
        }

        public Principal getPrincipal() {
            return new AppRolePrincipal(name);
        }

        public List<RoleMemberEntry> getInheritedAppRoleMemberEntries() {
            return roleMembers;
        }

        @Override
        public String toString() {
            return "AppRole[" + name + "]";
        }
    }

    static final class ResourceType implements ResourceTypeEntry {
        private final String name;
        private final String displayName;
        private final String description;
        private final String matcher;
        private final String delimiter;
        private final Set<String> actions;

        ResourceType(String name, String displayName, String description, String matcher, String delimiter,
                     Set<String> actions) {
            this.name = name;
            this.displayName = displayName;
            this.description = description;
            this.matcher = matcher;
            this.delimiter = delimiter;
            this.actions = actions;
        }

        public String getName() {
            return name;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getDescription() {
            return description;
        }

        public String getResourceMatcherClassName() {
            return matcher;
        }

        public String getActionsDelimiter() {
            return delimiter;
        }

        public Set<String> getActions() {
            return actions;
        }
    }
}

/*
 * Checks the application policy stripe for roles that inherit no permissions.
 * FindFloatingDutyRoles reads each app role whose name contains _DUTY or _PRIV and builds a graph
 * in nodeMap, with an edge from each member role to the role it belongs to. It also marks _PRIV
 * roles with the permissions granted to them. Each non-privilege node is then walked with a fresh
 * PrivilegeFinder, and if no reachable privilege node holds a permission, a
 * FloatingDutyRoleViolation naming the role is raised through the AntContext.
 */
package oracle.anttasks.loop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.antcore.AntContext;
import oracle.antcore.violationevents.FloatingDutyRoleViolation;
import oracle.jps.JpsContextAntTask;
import oracle.jps.JpsContextTemplate;
import oracle.security.jps.JpsContext;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.entitymanager.GrantManager;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.GrantEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;
import oracle.security.jps.service.policystore.info.RoleMemberEntry;

/**
 * Reads the application roles of the policy store and verifies that every
 * role that is not a privilege role (name containing _PRIV) reaches, through
 * role inheritance, a privilege role that has permissions. Roles that don't
 * raise a FloatingDutyRoleViolation.
 */
public class FloatingDutyRoleValidationTask extends JpsContextAntTask {
    /**
     * Maps each role name to its graph node. It is owned by the task rather than by the operation
     * and is never cleared, so nodes persist for the life of the task instance.
     */
    protected Map<String, Node> nodeMap = new HashMap<String, Node>();

    protected JpsContextTemplate.JpsContextOperation getJpsContextOperation() {
        return new FindFloatingDutyRoles(this);
    }

    class FindFloatingDutyRoles implements JpsContextTemplate.JpsContextOperation {
        private String stripeName;
        private AntContext ac;

        public FindFloatingDutyRoles(AntContext ac) {
            this.ac = ac;
        }

        @Override
        public void execute(JpsContext jpsContext) {
            // The stripe is derived from the policy store file by getSrcApp, and it must be set
            // before processPolicyStore looks up the application policy.
            this.stripeName = getSrcApp(getPolicyStoreFile());
            processPolicyStore(jpsContext);
        }

        private void processPolicyStore(JpsContext context) {
            PolicyStore policyStore =
                context.getServiceInstance(PolicyStore.class);
            try {
                GrantManager grantManager =
                    policyStore.getApplicationPolicy(stripeName).getEntityManager(GrantManager.class);
                for (AppRoleEntry e : policyStore.getApplicationPolicy(stripeName).getAllAppRoleEntries()) {
                    // A name containing both _DUTY and _PRIV is processed twice. That re-adds the
                    // same edges to sets and duplicates the permission list, but the check only
                    // asks whether the list is empty, so the result is unchanged.
                    if (e.getName().contains("_DUTY")) {
                        processDutyRole(e, grantManager);
                    }
                    if (e.getName().contains("_PRIV")) {
                        processDutyRole(e, grantManager);
                    }
                }

            } catch (PolicyObjectNotFoundException e) {
                // Lookup failures are only printed. The check below still runs over whatever nodes
                // were built before the failure, which may be none.
                e.printStackTrace();
            } catch (PolicyStoreException e) {
                e.printStackTrace();
            }
            
            // Only names that occur as a _PRIV role or on a member edge have nodes, so a duty role
            // with no members that belongs to no processed role is never checked. Privilege nodes
            // are skipped, and every other node, including member roles that are neither duty nor
            // privilege, must reach a permission.
            for (Node n : nodeMap.values()) {
                if (n.isPriv){
                    continue;
                }
                PrivilegeFinder privilegeFinder = new PrivilegeFinder();
                n.accept(privilegeFinder);
                if ( !privilegeFinder.foundPrivileges){
                   ac.raise(new FloatingDutyRoleViolation(getPolicyStoreFile(), n.name));
                }
            }
        }

        private void processDutyRole(AppRoleEntry e, GrantManager gm) throws PolicyStoreException {
            // A _PRIV role gets its node marked and the permissions of its grants attached. One
            // without grants keeps an empty list and so does not satisfy a search.
            if (e.getPrincipalName().contains("_PRIV")) {
                createNode(e.getPrincipalName()).isPriv = true;
                List<AppRoleEntry> l = new ArrayList<AppRoleEntry>();
                l.add(e);
                for (GrantEntry grantEntry : gm.getGrantsForApplicationRoles(l, false)) {
                    for (PermissionEntry p : grantEntry.getPermissionEntries()) {
                        createNode(e.getPrincipalName()).addPermission(p.getTargetName(), p.getClassName(),p.getActions());
                    }
                }
            }

            for (RoleMemberEntry rme : e.getInheritedAppRoleMemberEntries()) {
                // Edges run from the member to this role, so a walk from a role follows the roles
                // it is a member of. For example, if JOB is a member of X_DUTY and X_DUTY is a
                // member of Y_PRIV with one permission, JOB reaches Y_PRIV in two steps and is not
                // reported.
                edge(rme.getPrincipalName(), e.getPrincipalName());
                if (e.getPrincipalName().contains("_DUTY")){
                    createNode(rme.getPrincipalName()).hasDuty = true;
                }
                if (e.getPrincipalName().contains("_PRIV")){
                    createNode(rme.getPrincipalName()).isLeaf = true;
                }

            }
        }

        private void edge(String name, String name2) {
            Node start = createNode(name);
            Node end = createNode(name2);
            start.addEdge(end);                        
        }

        /**
         * Returns the single node for a name and creates it on first use, so every mention of a
         * role shares the same flags, edges and permissions.
         */
        private Node createNode(String name) {
            if (!nodeMap.containsKey(name)) {
                nodeMap.put(name, new Node(name));
            }
            return nodeMap.get(name);
        }
    }

    class Node {
        /**
         * the role name
         */
        private String name;

        private Boolean isLeaf = false;
        private Boolean hasDuty = false;
        private Boolean isPriv = false;
        private Set<Node> children = new HashSet<Node>();
        private List<Permission> permissions = new ArrayList<Permission>();

        Node(String name) {
            this.name = name;
        }

        void addPermission(String targetName, String className,String actions) {
            permissions.add(new Permission(targetName, className, actions));
        }

        void addEdge(Node createNode) {
            children.add(createNode);
        }

        /**
         * Depth-first walk. The visited set stops cycles and repeated paths, e.g. in A to B to A
         * the walk ends at the second A. It does not stop once a privilege is found, so every
         * reachable node is visited.
         */
        void accept(PrivilegeFinder privilegeFinder) {
            if (privilegeFinder.visited.contains(this)){
                return;
            }
            
            privilegeFinder.visited.add(this);
            
            if (isPriv && !permissions.isEmpty()){
                privilegeFinder.foundPrivileges = true;
            }
            for (Node child : children){
                child.accept(privilegeFinder);
            }
        }
    }

    /**
     * A new instance is made for each starting node, so found flags and visited marks never carry
     * over between searches.
     */
    class PrivilegeFinder{
       private boolean foundPrivileges = false;
       private Set<Node> visited = new HashSet<Node>();
    }
    
    /**
     * The search consults only whether a node's permission list is empty; these fields are stored
     * but not read here.
     */
    class Permission {
        String targetName;
        String className;
        String actions;
        Permission(String t, String c, String a){
            targetName = t;
            className = c;
            actions = a;
        }
    }
}

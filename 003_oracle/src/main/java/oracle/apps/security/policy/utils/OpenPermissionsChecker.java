/*
 * Runs as a policy-store Ant task that reports permissions of Priv roles, held directly by Duty
 * roles, which the anonymous-role or authenticated-role also grant. The JPS context template calls
 * the returned operation, which loads the source application policy from the store. It reads each
 * JPS role's grant straight from the policy store XML with JDOM and walks every role whose name
 * contains "_PRIV" and each of its Duty members. Each permission set is a TreeSet of Permission,
 * so lookups match on the concatenated name, class and actions. checkOpenPermissions raises one
 * OpenPermissionsEvent per Duty, Priv and JPS role triple that shares at least one permission.
 */
package oracle.apps.security.policy.utils;

import java.io.File;
import java.io.IOException;
import java.security.Principal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.antcore.violationevents.OpenPermissionsEvent;
import oracle.jps.JpsContextAntTask;
import oracle.jps.JpsContextTemplate;
import oracle.security.jps.JpsContext;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * <B>Description:</B><P>
 * 	Policy store sanity check, invoked as an Ant task.
 * <P>
 * 	Checks whether permissions of Priv roles that are directly assigned to
 * 	Duty roles are also granted to the JPS roles (anonymous-role and
 * 	authenticated-role), thus effectively granting such permissions to all
 * 	users in an environment.  An event is raised for every such case.
 * <P>
 */
public class OpenPermissionsChecker extends JpsContextAntTask {

    /**
     * Matched exactly against the principal name text in the policy store file, so a grant to a
     * principal named differently is not found.
     */
    private final static String ANONYMOUS_ROLE = "anonymous-role";
    private final static String AUTHENTICATED_ROLE = "authenticated-role";

    /**
     * Called back by the JpsContextAntTask template with a live JpsContext; the inner execute only
     * pulls the PolicyStore service and hands it on.
     */
    protected JpsContextTemplate.JpsContextOperation getJpsContextOperation() {
        return new JpsContextTemplate.JpsContextOperation() {
            public void execute(JpsContext context) {
                internal_execute(context.getServiceInstance(PolicyStore.class));
            }

            private void internal_execute(PolicyStore ps) {
                try {
                    // getSrcApp works out the application stripe from the same policy store file
                    // that the JPS role permissions are parsed from below.
                    ApplicationPolicy appPolicy =
                        ps.getApplicationPolicy(OpenPermissionsChecker.getSrcApp(getPolicyStoreFile()));
                    //Get JPS Roles permissions 
                    Set<Permission> anonPermissions =
                        retrieveJpsRolePermissions(getPolicyStoreFile(),
                                                   ANONYMOUS_ROLE);
                    // Each call parses the whole file again; the result is null when the role has
                    // no grant or when parsing failed, so the null and size checks further down
                    // are required.
                    Set<Permission> authnPermissions =
                        retrieveJpsRolePermissions(getPolicyStoreFile(),
                                                   AUTHENTICATED_ROLE);
                    List<AppRoleEntry> appRoleEntries =
                        appPolicy.getAllAppRoleEntries();
                    Set<Permission> privRolePermissions = null;
                    List<Principal> directMembers = null;
                    // Roles are matched by substring, so a name such as "X_PRIV_Y" counts as a
                    // Priv role and a member "A_DUTY_B" counts as a Duty role.
                    for (AppRoleEntry appRoleEntry : appRoleEntries) {
                        //For every PRIV role, check if they are directly 
                        //assigned to a duty role
                        if (appRoleEntry.getName().contains("_PRIV")) {
                            //Get the direct members of the Priv role
                            directMembers =
                                    appPolicy.getAppRolesMembers(appRoleEntry.getName());
                            // Only direct members are consulted; a Priv role reached through
                            // another role's membership is not examined here.
                            for (Principal directMember : directMembers) {
                                if (directMember.getName().contains("_DUTY")) {
                                    // Recomputed for every Duty member of the same Priv role, so a
                                    // Priv role with three Duty members is read three times and
                                    // can raise up to six events.
                                    privRolePermissions =
                                            getPermissionTree(PolicyStoreUtil.retrievePermissions(appPolicy,
                                                                                                  appRoleEntry.getName()));
                                    //Check the Priv role permissions against
                                    //the JPS roles permissions
                                    if (anonPermissions != null &&
                                        anonPermissions.size() > 0)
                                        checkOpenPermissions(privRolePermissions,
                                                             directMember.getName(),
                                                             appRoleEntry.getName(),
                                                             anonPermissions,
                                                             ANONYMOUS_ROLE);
                                    if (authnPermissions != null &&
                                        authnPermissions.size() > 0)
                                        checkOpenPermissions(privRolePermissions,
                                                             directMember.getName(),
                                                             appRoleEntry.getName(),
                                                             authnPermissions,
                                                             AUTHENTICATED_ROLE);
                                }
                            }
                        }
                    }
                } catch (DuplicateJpsRoleException e) {
                    // A duplicate JPS role grant aborts the whole check, with only the message
                    // printed and no events raised for any role.
                    System.err.println(e.getMessage());
                } catch (PolicyObjectNotFoundException e) {
                    e.printStackTrace();
                } catch (PolicyStoreException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Reads list of PermissionEntry objects and returns a Set<Permission> 
     * object
     */
    private Set<Permission> getPermissionTree(List<PermissionEntry> pEntryList) {
        // A TreeSet orders and deduplicates by Permission.compareTo, i.e. by name+class+actions,
        // so two entries differing only in target case stay separate.
        Set<Permission> pTreeSet = new TreeSet<Permission>();
        Permission pTree = null;
        for (PermissionEntry pEntry : pEntryList) {
            pTree =
                    new Permission(pEntry.getTargetName(), pEntry.getClassName(),
                                   pEntry.getActions());
            pTreeSet.add(pTree);
        }
        return pTreeSet;
    }

    /**
     * Check if privRolePermissions and jpsRolePermissions have any common 
     * permissions granted. Raise an event if any.
     */
    private void checkOpenPermissions(Set<Permission> privRolePermissions,
                                      String dutyRoleName, String privRoleName,
                                      Set<Permission> jpsRolePermissions,
                                      String jpsRoleName) {
        // privRolePermissions iterates without repeats, so this set holds each shared permission
        // once.
        Set<Permission> commonPermissionsSet = new HashSet<Permission>();
        for (Permission permissionEntry : privRolePermissions) {
            // jpsRolePermissions is the TreeSet built in retrieveJpsRolePermissions, so contains
            // compares through compareTo on the concatenated string.
            if (jpsRolePermissions.contains(permissionEntry)) {
                commonPermissionsSet.add(permissionEntry);
            }
        }
        // Example: Priv permissions {A, B, C} against anonymous-role {B, D} give {B}, so one event
        // names the Duty role, the Priv role, {B} and anonymous-role.
        if (commonPermissionsSet.size() > 0) {
            raise(new OpenPermissionsEvent(getPolicyStoreFile(), dutyRoleName,
                                           privRoleName,
                                           commonPermissionsSet, jpsRoleName));
        }
    }

    /** 
     * Read permissions for the specified JPS role from the policy store file.
     */
    private Set<Permission> retrieveJpsRolePermissions(File jaznData,
                                                       String roleName) throws DuplicateJpsRoleException {

        // Reads the raw XML rather than using the PolicyStore API, so any application stripe in
        // the file whose grant lists this principal name is matched.
        SAXBuilder parser = new org.jdom.input.SAXBuilder();
        Set<Permission> permissionSet = null;
        try {
            Document doc = parser.build(jaznData);
            // roleName is spliced into the XPath predicate as a quoted literal; only the two
            // constant role names are passed in.
            XPath x =
                XPath.newInstance("/jazn-data/policy-store/applications/" +
                                  "application/jazn-policy/grant/grantee/" +
                                  "principals/principal/name[.='" + roleName +
                                  "']");
            List<Element> elemList = x.selectNodes(doc);
            // More than one matching principal name, even in different grants, raises the
            // exception, which the caller treats as fatal for the run.
            if (elemList.size() > 1) {
                throw new DuplicateJpsRoleException(roleName +
                                                    " defined more than once in " +
                                                    jaznData.getAbsolutePath() +
                                                    ". This is not supported.");
            } else if (elemList.size() == 0) {
                // Returns null, not an empty set, when the role is absent; callers must test both.
                return permissionSet;
            } else {
                // Climbs name → principal → principals → grantee → grant, matching the element
                // path in the XPath above.
                Element grantElem =
                    elemList.get(0).getParentElement().getParentElement().getParentElement().getParentElement();
                //Now get permissions from grantElem
                x = XPath.newInstance("./permissions/permission");
                List<Element> permissionList = x.selectNodes(grantElem);
                permissionSet = new TreeSet<Permission>();
                for (Element permissionElem : permissionList) {
                    // A permission element lacking name, class or actions yields null for that
                    // part, which becomes the text "null" in Permission.toString.
                    permissionSet.add(new Permission(permissionElem.getChildText("name"),
                                                     permissionElem.getChildText("class"),
                                                     permissionElem.getChildText("actions")));
                }
            }
        } catch (JDOMException e) {
            // Parse and read failures are printed and then the method falls through to return
            // null, or the partly filled set if the failure came after it was created.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return permissionSet;
    }

    /**
     * Declared as an inner (non-static) class, so it can only be created from an
     * OpenPermissionsChecker instance, as retrieveJpsRolePermissions does.
     */
    class DuplicateJpsRoleException extends Exception {
        private String msg;

        public DuplicateJpsRoleException(String msg) {
            super(msg);
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }
    }
}

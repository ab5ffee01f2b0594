/*
 * Runs as a policy-store Ant task that finds pairs of Duty roles whose permissions mostly coincide
 * and reports circular role references. The operation loads the source application policy and
 * builds one DutyRole per application role whose name ends in "_DUTY". Each holds its member
 * roles, inherited roles and a TreeSet of Permission. Role member lookup also fills a shared set
 * of circular references, which are raised as events before any comparison. Every unordered pair
 * of Duty roles, except those linked by inheritance or membership, then goes through
 * comparePermissions. That method raises an event when shared permissions make up at least 90
 * percent of the union.
 */
package oracle.apps.security.policy.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import oracle.antcore.violationevents.AppRoleCircularReferenceEvent;
import oracle.antcore.violationevents.OverlappingDutyRolesEvent;
import oracle.jps.JpsContextAntTask;
import oracle.jps.JpsContextTemplate;
import oracle.security.jps.JpsContext;
import oracle.security.jps.service.policystore.ApplicationPolicy;
import oracle.security.jps.service.policystore.PolicyObjectNotFoundException;
import oracle.security.jps.service.policystore.PolicyStore;
import oracle.security.jps.service.policystore.PolicyStoreException;
import oracle.security.jps.service.policystore.info.AppRoleEntry;
import oracle.security.jps.service.policystore.info.PermissionEntry;

/**
 * <B>Description:</B><P>
 * 	Policy store sanity check, invoked as an Ant task.
 * <P>
 * 	Compares the permissions of every pair of Duty roles and raises an
 * 	event when their permissions largely overlap.  Circular references
 * 	between application roles are reported as well.
 * <P>
 */
public class OverlappingDutyRolesChecker extends JpsContextAntTask {

    protected JpsContextTemplate.JpsContextOperation getJpsContextOperation() {
        return new JpsContextTemplate.JpsContextOperation() {
            public void execute(JpsContext context) {
                internal_execute(context.getServiceInstance(PolicyStore.class));
            }

            // Role lookups and event raising all happen inside this one try block; a policy store
            // exception prints its stack trace and leaves any events already raised in place.
            private void internal_execute(PolicyStore ps) {
                try {
                    ApplicationPolicy appPolicy =
                        ps.getApplicationPolicy(OverlappingDutyRolesChecker.getSrcApp(getPolicyStoreFile()));
                    List<AppRoleEntry> appRoleEntries =
                        appPolicy.getAllAppRoleEntries();
                    DutyRole dutyRole = null;
                    List<DutyRole> allDutyRoles = new ArrayList<DutyRole>();
                    List<PermissionEntry> pEntryList = null;
                    Set<Permission> pTreeSet = null;
                    Set<String> memberRoles = null;
                    //The following structure can be populated by 
                    //PolicyStoreUtil.retrieveRoleMembers() function if it finds 
                    //circular references of circRefs.
                    Set<AppRoleCircularReference> circRefsSet =
                        new HashSet<AppRoleCircularReference>();
                    // Only names ending in "_DUTY" are taken here, unlike the substring match used
                    // by OpenPermissionsChecker.
                    for (AppRoleEntry appRoleEntry : appRoleEntries) {
                        if (appRoleEntry.getName().endsWith("_DUTY")) {
                            dutyRole = new DutyRole(appRoleEntry.getName());
                            // circRefsSet is passed in and filled across all Duty roles, so a
                            // cycle met from several roles may be recorded more than once unless
                            // AppRoleCircularReference defines its own equality.
                            memberRoles =
                                    PolicyStoreUtil.retrieveRoleMembers(appPolicy,
                                                                                    appRoleEntry.getName(),
                                                                                    circRefsSet);
                            dutyRole.setMemberRoles(memberRoles);
                            dutyRole.setInheritedRoles(PolicyStoreUtil.retrieveInheritedRoles(appPolicy,
                                                                                              appRoleEntry.getName()));
                            pEntryList =
                                    PolicyStoreUtil.retrievePermissions(appPolicy,
                                                                                    appRoleEntry.getName());
                            // A fresh TreeSet per role keeps the sets separate and makes later
                            // contains calls compare by Permission.compareTo.
                            pTreeSet = new TreeSet<Permission>();
                            for (PermissionEntry pEntry : pEntryList) {
                                pTreeSet.add(new Permission(pEntry.getTargetName(),
                                                            pEntry.getClassName(),
                                                            pEntry.getActions()));
                            }
                            dutyRole.setPermissions(pTreeSet);
                            allDutyRoles.add(dutyRole);
                        }
                    }

                    //Throw a warning for circular references, but continue 
                    //with other checks.
                    for (AppRoleCircularReference circRef : circRefsSet) {
                        // Circular references are only reported; the pairwise comparison still
                        // runs afterwards.
                        raise(new AppRoleCircularReferenceEvent(getPolicyStoreFile(),
                                                                circRef.getName(),
                                                                circRef.getCircularRoleReference()));
                    }
                    // Starting j at i + 1 visits each unordered pair once; with 4 Duty roles that
                    // is 6 comparisons.
                    for (int i = 0; i < allDutyRoles.size(); i++) {
                        for (int j = i + 1; j < allDutyRoles.size(); j++) {
                            //Ignore the case when
                            //<allDutyRole>i.inheritedRoles contains
                            //allDutyRoles.j
                            //or
                            //<allDutyRole>i.memberRoles contains
                            //allDutyRoles.j
                            if (!allDutyRoles.get(i).getInheritedRoles().contains(allDutyRoles.get(j).getName()) &&
                                !allDutyRoles.get(i).getMemberRoles().contains(allDutyRoles.get(j).getName()))
                                comparePermissions(allDutyRoles.get(i),
                                                   allDutyRoles.get(j));
                        }
                    }
                } catch (PolicyObjectNotFoundException e) {
                    e.printStackTrace();
                } catch (PolicyStoreException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Gets the common permissions for the two duty roles passed in and raises
     * the appropriate events if there are more than a certain amount.
     */
    private void comparePermissions(DutyRole dutyRole1, DutyRole dutyRole2) {
        //Get permissions from both roles
        Set<Permission> pSet1 = dutyRole1.getPermissions();
        // pSet2 is a TreeSet, so the overlap test matches permissions whose name, class and
        // actions concatenate to the same string.
        Set<Permission> pSet2 = dutyRole2.getPermissions();
        Set<Permission> overlappingPermissions = new HashSet<Permission>();
        for (Permission p1 : pSet1)
            if (pSet2.contains(p1))
                overlappingPermissions.add(p1);
        //All permissions granted by both the duty roles
        int allPermissionsCount =
            pSet1.size() + pSet2.size() - overlappingPermissions.size();
        debug("Overlapping permissions count: " + overlappingPermissions.size());
        debug("All permissions count: " + allPermissionsCount);

        //Get inherited role names count for both the roles
        Set<String> allInheritedRoleNames = new HashSet<String>();
        Set<String> commonInheritedRoleNames = new HashSet<String>();
        allInheritedRoleNames.addAll(dutyRole1.getInheritedRoles());
        for (String inheritedRole : dutyRole2.getInheritedRoles()) {
            // Set.add returns false for a name already added from role 1, which marks it as
            // inherited by both roles.
            if (!allInheritedRoleNames.add(inheritedRole)) {
                commonInheritedRoleNames.add(inheritedRole);
            }
        }

        //Get member role names for both the roles
        Set<String> allMemberRoleNames = new HashSet<String>();
        Set<String> commonMemberRoleNames = new HashSet<String>();
        allMemberRoleNames.addAll(dutyRole1.getMemberRoles());
        for (String memberRole : dutyRole2.getMemberRoles()) {
            // Same union and intersection technique as for inherited roles, applied to member role
            // names.
            if (!allMemberRoleNames.add(memberRole)) {
                commonMemberRoleNames.add(memberRole);
            }
        }

        //If overlapping permission percentage is high raise overlapping 
        //duty roles events
        double ratio =
            new Double(overlappingPermissions.size()) / new Double(allPermissionsCount);
        // Example: 10 and 9 permissions sharing 9 give 9/10 = 0.9 and raise an event; 10 and 10
        // sharing 9 give 9/11 ≈ 0.82 and do not.
        if (overlappingPermissions.size() > 0 && ratio >= 0.9) {
            OverlappingDutyRolesEvent event =
                new OverlappingDutyRolesEvent(getPolicyStoreFile(),
                                              dutyRole1.getName(),
                                              dutyRole2.getName());
            event.setAllPermissionsCount(allPermissionsCount);
            event.setOverlappingPermissions(overlappingPermissions);
            event.setAllInheritedRolesCount(allInheritedRoleNames.size());
            event.setCommonInheritedRoleNames(commonInheritedRoleNames);
            event.setAllMemberRolesCount(allMemberRoleNames.size());
            event.setCommonMemberRoleNames(commonMemberRoleNames);
            // The event carries the union and overlap counts, with the shared permissions and the
            // shared inherited and member role names, not just the two role names.
            super.raise(event);
        }
    }

    /**
     * Prints each Duty role's name, inherited roles and member roles to standard output; null
     * lists are skipped rather than failing.
     */
    private void printAllDutyRoles(List<DutyRole> dutyRoles) {
        List<String> inherited = null;
        Set<String> members = null;
        for (int i = 0; i < dutyRoles.size(); i++) {
            System.out.println("Name: " + dutyRoles.get(i).getName());
            inherited = dutyRoles.get(i).getInheritedRoles();
            System.out.println("Inherited roles:");
            for (int j = 0; inherited != null && j < inherited.size(); j++)
                System.out.println(inherited.get(j));
            members = dutyRoles.get(i).getMemberRoles();
            System.out.println("Member roles:");
            if (members != null)
                for (String member : members)
                    System.out.println(member);
            System.out.println("--");
        }
    }

    /**
     * Holds what comparePermissions needs for one Duty role; all collections are set after
     * construction and are null until then.
     */
    class DutyRole {
        private String name;
        private Set<Permission> permissions;
        private Set<String> memberRoles;
        private List<String> inheritedRoles;

        public DutyRole(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Set<Permission> getPermissions() {
            return permissions;
        }

        public void setPermissions(Set<Permission> permissions) {
            this.permissions = permissions;
        }

        public Set<String> getMemberRoles() {
            return memberRoles;
        }

        public void setMemberRoles(Set<String> memberRoles) {
            this.memberRoles = memberRoles;
        }

        public List<String> getInheritedRoles() {
            return inheritedRoles;
        }

        public void setInheritedRoles(List<String> inheritedRoles) {
            this.inheritedRoles = inheritedRoles;
        }

        /**
         * Equality goes by role name alone, and the argument is cast to DutyRole without a type
         * check.
         */
        public boolean equals(Object o) {
            return ((DutyRole)o).getName().equals(getName());
        }
    }
}

/*
 * Describes two duty roles in one policy file that share permissions, inherited roles or member
 * roles, and renders the comparison as XML. The constructor takes the file and the two role names.
 * The setters supply the shared sets and the totals they are measured against, and all of them
 * must be called before getElement, which iterates the three sets and fails on a null one.
 * getElement builds three sections, each with a count and a total, nests them inside dutyRoles,
 * and then recomputes the severity from those counts.
 */
package oracle.antcore.violationevents;

import java.io.File;
import java.util.Set;

import oracle.antcore.AuditViolationEvent;
import oracle.apps.security.policy.utils.Permission;

import org.jdom.Element;

public class OverlappingDutyRolesEvent extends AuditViolationEvent {

    private File policyFile;
    private String dutyRole1;
    private String dutyRole2;
    /**
     * Total that the overlapping permissions are compared with. It is written as the total
     * attribute and checked against the set size when severity is chosen, and it stays 0 unless
     * setAllPermissionsCount is called.
     */
    private int allPermissionsCount;
    private Set<Permission> overlappingPermissions;
    private int allInheritedRolesCount;
    private Set<String> commonInheritedRoleNames;
    private int allMemberRolesCount;
    private Set<String> commonMemberRoleNames;


    public OverlappingDutyRolesEvent(File policyFile, String dutyRole1, String dutyRole2) {
        super("Overlapping duty roles: " + dutyRole1 + " and " + dutyRole2);
        this.policyFile = policyFile;
        // Starting severity only. getElement replaces it, so the severity can differ before and
        // after getElement runs.
        this.severity = Severity.WARNING;
        this.type = AuditViolationEvent.Type.POLICY;
        this.dutyRole1 = dutyRole1;
        this.dutyRole2 = dutyRole2;
    }

    public void setAllPermissionsCount(int allPermissionsCount) {
        this.allPermissionsCount = allPermissionsCount;
    }

    public void setOverlappingPermissions(Set<Permission> overlappingPermissions) {
        this.overlappingPermissions = overlappingPermissions;
    }

    public void setAllInheritedRolesCount(int allInheritedRolesCount) {
        this.allInheritedRolesCount = allInheritedRolesCount;
    }

    public void setCommonInheritedRoleNames(Set<String> commonInheritedRoleNames) {
        this.commonInheritedRoleNames = commonInheritedRoleNames;
    }

    public void setAllMemberRolesCount(int allMemberRolesCount) {
        this.allMemberRolesCount = allMemberRolesCount;
    }

    public void setCommonMemberRoleNames(Set<String> commonMemberRoleNames) {
        this.commonMemberRoleNames = commonMemberRoleNames;
    }


    /* (non-Javadoc)
     * @see oracle.antcore.AuditViolationEvent#getElement()
     */
    public Element getElement() {
        Element element = new Element("OverlappingDutyRolesViolation");

        Element policyFile = new Element ("policyFile");
        policyFile.setText (this.policyFile.getPath());
        element.addContent(policyFile);

        // The three comparison sections below are nested inside dutyRoles, not placed directly
        // under the root element.
        Element dutyRoles = new Element ("dutyRoles");
        dutyRoles.setAttribute("role1", dutyRole1);
        dutyRoles.setAttribute("role2", dutyRole2);
        element.addContent(dutyRoles);

        Element commonInheritedRolesElem =
        new Element("commonInheritedRoles");
        for (String role : commonInheritedRoleNames) {
            commonInheritedRolesElem.addContent(new
                    Element("role").addContent(role));
        }

        // count is the number of inherited roles the two duty roles share, and total is the number
        // they are measured against. For example, count 2 with total 4 means half are shared.
        commonInheritedRolesElem.setAttribute("count",
                                              String.valueOf(commonInheritedRoleNames.size ()));
        commonInheritedRolesElem.setAttribute("total",
                                              String.valueOf(allInheritedRolesCount));
        dutyRoles.addContent(commonInheritedRolesElem);

        Element commonMemberRolesElem =
        new Element("commonMemberRoles");
        for (String role : commonMemberRoleNames) {
            commonMemberRolesElem.addContent(new
                    Element("role").addContent(role));
        }

        commonMemberRolesElem.setAttribute("count",
                                           String.valueOf(commonMemberRoleNames.size ()));
        commonMemberRolesElem.setAttribute("total",
                                           String.valueOf(allMemberRolesCount));
        dutyRoles.addContent(commonMemberRolesElem);

        Element overlappingPermissionsElem =
        new Element("overlappingPermissions");

        overlappingPermissionsElem.setAttribute("count",
                                               String.valueOf(overlappingPermissions.size ()));
        overlappingPermissionsElem.setAttribute("total",
                                               String.valueOf(allPermissionsCount));
        Element permission = null;
        for (Permission p : overlappingPermissions) {
            permission = new Element("permission");
            permission.addContent
                (new Element("class").
                addContent(p.getClazz()));
            permission.addContent(new Element("name").addContent(p.getName()));
            permission.addContent
                (new Element("actions").
                addContent(p.getActions()));
            overlappingPermissionsElem.addContent(permission);
        }
        dutyRoles.addContent(overlappingPermissionsElem);

        // Severity depends on how complete the overlap is. If all permissions, inherited roles and
        // member roles are shared, severity is SEVERE. If permissions and inherited roles are
        // fully shared but not every member role, it is WARNING. Anything less gives INFO. For
        // example, 5 of 5 permissions, 2 of 2 inherited roles and 1 of 3 member roles gives
        // WARNING. If the totals were never set and the sets are empty, every size equals 0 and
        // the result is SEVERE.
        if (overlappingPermissions.size () == allPermissionsCount &&
            commonInheritedRoleNames.size () == allInheritedRolesCount &&
            commonMemberRoleNames.size () == allMemberRolesCount) {
          this.severity = Severity.SEVERE;
        } else if (overlappingPermissions.size () == allPermissionsCount &&
            commonInheritedRoleNames.size () == allInheritedRolesCount) {
          this.severity = Severity.WARNING;
        } else {
          this.severity = Severity.INFO;
        }

        // The severity attribute is set only after the recomputation above, so it shows the new
        // value, not the constructor's WARNING.
        element.setAttribute("severity", severity.toString());
        element.setAttribute("type", type.toString());
        return element;
    }


    public String toString () {
        return super.toString() + " -> at " + policyFile.getPath();
    }
}

/*
 * Records an open permission and renders it as an XML element. A duty role reaches a set of
 * permissions through a privilege role while another role also holds them. The constructor builds
 * the message from the three role names and always sets severity to SEVERE. getElement writes the
 * policy file, the three roles and each permission in the set.
 */
package oracle.antcore.violationevents;

import java.io.File;
import java.util.Set;

import oracle.antcore.AuditViolationEvent;
import oracle.apps.security.policy.utils.Permission;

import org.jdom.Element;

public class OpenPermissionsEvent extends AuditViolationEvent {

    private File policyFile;
    private String dutyRole;
    private String privRole;
    /**
     * Permissions shared with the overlapping role. getElement iterates this set, so it must not
     * be null, and its entries appear in the set's iteration order.
     */
    private Set<Permission> permissionSet;
    private String overlappingRole;

    public OpenPermissionsEvent (File policyFile, String dutyRole, String privRole, Set<Permission> permissionSet, String overlappingRole) {
        super("Open permission detected for " + dutyRole +
            " via " + privRole + ". Permission is also granted to " + overlappingRole + ".");
        this.policyFile = policyFile;
        this.severity = Severity.SEVERE;
        this.type = AuditViolationEvent.Type.POLICY;
        this.dutyRole = dutyRole;
        this.privRole = privRole;
        this.permissionSet = permissionSet;
        this.overlappingRole = overlappingRole;
    }

    /* (non-Javadoc)
     * @see oracle.antcore.AuditViolationEvent#getElement()
     */
    public Element getElement() {
        Element element = new Element("OpenPermissionViolation");
        element.setAttribute("severity", severity.toString());
        element.setAttribute("type", type.toString());

        Element policyFile = new Element ("policyFile");
        policyFile.setText (this.policyFile.getPath());
        element.addContent(policyFile);

        Element role = new Element ("overlappingRoles");
        role.setAttribute("dutyRole", dutyRole);
        role.setAttribute("privRole", privRole);
        // The overlapping role is written under the attribute name anon-or-authn, not under a name
        // like the other two roles.
        role.setAttribute("anon-or-authn", this.overlappingRole);
        element.addContent(role);

        Element overlappingPermissionsElem =
        new Element("permissions");

        // Each permission becomes one permission element holding class, name and actions children,
        // in that order.
        for (Permission p : permissionSet) {
            Element permission = new Element("permission");
            permission.addContent
                (new Element("class").
                addContent(p.getClazz()));
            permission.addContent(new Element("name").addContent(p.getName()));
            permission.addContent
                (new Element("actions").
                addContent(p.getActions()));
            overlappingPermissionsElem.addContent(permission);
        }
        element.addContent(overlappingPermissionsElem);

        return element;
    }

    /**
     * Appends "-> at" and the policy file path to the inherited text.
     */
    public String toString () {
        return super.toString() + " -> at " + policyFile.getPath();
    }
}

/*
 * Severe policy violation for an application role that both inherits from and is a member of the
 * same parent role in a policy file. The message, the circularReference element text and toString
 * spell the pair out the same way, and toString also adds the policy file path.
 */
package oracle.antcore.violationevents;

import java.io.File;

import oracle.antcore.AuditViolationEvent;

import org.jdom.Element;

public class AppRoleCircularReferenceEvent extends AuditViolationEvent{

    private File policyFile;
    private String parentRole;
    private String memberCausingCircularRef;

    public AppRoleCircularReferenceEvent(File policy, String parentRole, String memberCausingCircularRef) {
        super("App Roles Circular Reference: " + memberCausingCircularRef + " both inherits and is member of " + parentRole);
        this.policyFile = policy;
        this.parentRole = parentRole;
        this.memberCausingCircularRef = memberCausingCircularRef;

        this.severity = Severity.SEVERE;
        this.type = Type.POLICY;
    }

    /**
     * Severity and type become attributes, while the policy file path and the role pair become
     * child elements.
     */
    public Element getElement() {
        Element element = new Element("AppRoleCircularReferenceViolation");

        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());

        Element policyFile = new Element("policyFile");
        policyFile.setText(this.policyFile.getPath());
        element.addContent(policyFile);

        Element circularRefElement = new Element("circularReference");
        circularRefElement.setText(this.memberCausingCircularRef + " both inherits and is member of " + this.parentRole);
        element.addContent(circularRefElement);

        return element;
    }

    public String toString() {
        return super.toString() + " -> at " + policyFile.getPath();
    }
}

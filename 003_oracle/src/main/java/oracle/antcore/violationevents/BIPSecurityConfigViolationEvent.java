/*
 * Audit violation for a BIP security configuration problem in a named file. The caller chooses the
 * message, category and severity, and the type is fixed to BIP_SEC_CONFIG.
 */
package oracle.antcore.violationevents;

import oracle.antcore.AuditViolationEvent;

import org.jdom.Element;

public class BIPSecurityConfigViolationEvent extends AuditViolationEvent {

    private String fileName;
    private String category;

    public BIPSecurityConfigViolationEvent(String fileName, String message, String category, Severity sev) {
        super(message);
        this.severity = sev;
        this.type = Type.BIP_SEC_CONFIG;

        this.fileName = fileName;
        this.category = category;
    }

    public String toString() {
        return super.toString() + " -> in " + fileName;
    }

    /**
     * Puts the message in a child element; type, category, severity and the file name, stored
     * under the attribute file, become attributes.
     */
    public Element getElement() {
        Element element = new Element("BIPSecurityConfigViolation");

        Element message = new Element("message");
        message.setText(this.message);
        element.addContent(message);

        element.setAttribute("type", this.type.toString());
        element.setAttribute("category", this.category);
        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("file", this.fileName);

        return element;
    }

}

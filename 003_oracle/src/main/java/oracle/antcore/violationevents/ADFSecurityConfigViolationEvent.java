/*
 * Audit violation for an ADF security configuration problem found in a named WAR file. The caller
 * chooses the message, category and severity, and the type is fixed to ADF_SEC_CONFIG.
 */
package oracle.antcore.violationevents;

import oracle.antcore.AuditViolationEvent;

import org.jdom.Element;

public class ADFSecurityConfigViolationEvent extends AuditViolationEvent{

    private String fileName;
    private String category;

    public ADFSecurityConfigViolationEvent(String fileName, String message, String category, Severity sev) {
        super(message);
        this.severity = sev;
        this.type = Type.ADF_SEC_CONFIG;

        this.fileName = fileName;
        this.category = category;
    }

    public String toString() {
        return super.toString() + " -> in " + fileName;
    }

    /**
     * Puts the message in a child element; severity, type, category and the file name, stored
     * under the attribute warFile, become attributes.
     */
    public Element getElement() {
        Element element = new Element("ADFSecurityConfigViolation");

        Element message = new Element("message");
        message.setText(this.message);
        element.addContent(message);

        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());
        element.setAttribute("category", this.category);
        element.setAttribute("warFile", this.fileName);

        return element;
    }
}

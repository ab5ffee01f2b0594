/*
 * Records an unused connection in a jws as a WARNING of type CONNECTION_PLAN. It is rendered as an
 * UnusedConnection element, with its fields as attributes and the message as a child.
 */
package oracle.antcore.violationevents;

import oracle.antcore.AuditViolationEvent;

import org.jdom.Element;

public class UnusedConnectionViolation extends AuditViolationEvent {

    protected String jws;
    protected String connectionName;
    protected String connectionType;
    protected String family;

    public UnusedConnectionViolation(String jws, String connectionName, String connectionType, String family) {
        super(jws+" contains an unused connection of type "+connectionType+" called "+connectionName);
        this.connectionType = connectionType;
        this.connectionName = connectionName;
        this.jws = jws;
        this.severity = Severity.WARNING;
        this.type = AuditViolationEvent.Type.CONNECTION_PLAN;
        // The family is uppercased once, here. A null family therefore fails at construction, and
        // getElement writes values such as FIN for fin.
        this.family = family.toUpperCase();
    }

    public Element getElement() {
        Element element = new Element("UnusedConnection");
        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());
        element.setAttribute("jws", jws);
        element.setAttribute("connectionName", connectionName);
        element.setAttribute("connectionType", connectionType);
        element.setAttribute("family", family);

        Element message = new Element ("message");
        message.setText(this.message);
        element.addContent(message);
        
        return element;
    }
}

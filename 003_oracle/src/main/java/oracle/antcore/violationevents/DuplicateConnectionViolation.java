/*
 * Warning about one workspace holding several connections with the same name; jws "a.jws", name
 * "db" and 3 occurrences give the message "a.jws contains 3 connections  for db".
 */
package oracle.antcore.violationevents;

import oracle.antcore.AuditViolationEvent;

import org.jdom.Element;

public class DuplicateConnectionViolation extends AuditViolationEvent {
    protected String jws;
    protected String connectionName;
    protected int occurrences;

    public DuplicateConnectionViolation(String jws, String connectionName, int occurrences) {
        super(jws + " contains " + occurrences + " connections  for " + connectionName);

        this.jws = jws;
        this.connectionName = connectionName;
        this.occurrences = occurrences;

        this.severity = Severity.WARNING;
        this.type = Type.CONNECTION_PLAN;
    }

    /**
     * All data goes into attributes of a DuplicateConnections element, with the occurrence count
     * written as a decimal string.
     */
    public Element getElement() {
        Element element = new Element("DuplicateConnections");
        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());

        element.setAttribute("jws", this.jws);
        element.setAttribute("connectionName", this.connectionName);
        element.setAttribute("occurrences", Integer.toString(this.occurrences));

        return element;

    }
}

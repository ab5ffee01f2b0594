/*
 * Wraps a WSDL parse exception as a WARNING PROJECT_CONFIG event. Its message is the exception's
 * toString, and its family is stored as given.
 */
package oracle.antcore.violationevents;

import oracle.antcore.AuditViolationEvent;

public class WsdlParseEvent extends AuditViolationEvent {
    public WsdlParseEvent(Exception e, String family) {
        super(e.toString());
        this.family = family;
        this.severity = Severity.WARNING;
        this.type = AuditViolationEvent.Type.PROJECT_CONFIG;
    }

    @Override
    protected String getFamily() {
        return super.getFamily();
    }

    @Override
    protected String getElementName (){
        return "WsdlParseViolation";
    }
}

/*
 * Severe policy violation whose whole content is the caller's message; it keeps no other data.
 */
package oracle.antcore.violationevents;

import oracle.antcore.AuditViolationEvent;

public class DuplicateGuidViolationEvent extends AuditViolationEvent {

    public DuplicateGuidViolationEvent(String string) {
        super(string);
        this.type = Type.POLICY;
        this.severity = Severity.SEVERE;
    }
}

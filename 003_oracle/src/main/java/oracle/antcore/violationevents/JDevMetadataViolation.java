/*
 * Warning about JDev project metadata. One constructor names a missing project file and records
 * its family, and the other takes a free message and leaves the family unset.
 */
package oracle.antcore.violationevents;

import java.io.File;

import oracle.antcore.AuditViolationEvent;

public class JDevMetadataViolation extends AuditViolationEvent {

    public JDevMetadataViolation(File jprFile, String family) {
        super("missing file while processing JDev metadata:  " + jprFile.getPath());

        this.severity = Severity.WARNING;
        this.type = Type.PROJECT_CONFIG;
        this.family = family;
    }

    public JDevMetadataViolation(String message) {
        super(message);

        this.severity = Severity.WARNING;
        this.type = Type.PROJECT_CONFIG;
    }

    /**
     * Overrides the inherited hook to give this violation its own element name.
     */
    @Override
    protected String getElementName() {
        return "JDevMetadataViolation";
    }
}

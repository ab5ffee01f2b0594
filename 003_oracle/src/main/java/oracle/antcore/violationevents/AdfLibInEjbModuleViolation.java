/*
 * Severe project-configuration violation recording that an ADF library was found packaged inside
 * an EJB module of an EAR file, tagged with the owning family.
 */
package oracle.antcore.violationevents;

import oracle.antcore.AuditViolationEvent;
import oracle.namingpolicies.Family;

import org.jdom.Element;

public class AdfLibInEjbModuleViolation extends AuditViolationEvent {

    private Family family;
    private String adfLibName;
    private String ejbModuleName;
    private String earFile;

    public AdfLibInEjbModuleViolation(Family family, String adflibName, String ejbModuleName, String earFile) {
        super("AdfLib was found included in an EJB module");
        this.adfLibName = adflibName;
        this.ejbModuleName = ejbModuleName;
        this.earFile = earFile;

        this.severity = Severity.SEVERE;
        this.type = Type.PROJECT_CONFIG;
        this.family = family;
    }

    @Override
    public Element getElement() {
        Element element = new Element("LibInEjbModuleViolation");
        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());
        element.setAttribute("family", this.family.name());

        element.setAttribute("adflib", this.adfLibName);
        element.setAttribute("ejbmodule", this.ejbModuleName);
        element.setAttribute("ear", this.earFile);

        return element;
    }
}

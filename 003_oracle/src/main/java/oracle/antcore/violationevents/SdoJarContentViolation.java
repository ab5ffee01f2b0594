/*
 * Records a problem with the content of an SDO jar target in a project, as a SEVERE PROJECT_CONFIG
 * event rendered as an SdoJarContent element.
 */
package oracle.antcore.violationevents;

import java.io.File;

import oracle.antcore.AuditViolationEvent;
import oracle.namingpolicies.Family;

import org.jdom.Element;

public class SdoJarContentViolation extends AuditViolationEvent {
    private final File jpr;
    private final File target;
    private final Family family;

    public SdoJarContentViolation(File jpr, File target, Family family, String message) {
        super(message);
        this.type = Type.PROJECT_CONFIG;
        this.severity = Severity.SEVERE;
        this.jpr = jpr;
        this.family = family;
        this.target = target;
    }

    public Element getElement() {
        Element element = new Element("SdoJarContent");
        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());

        Element message = new Element ("message");
        message.setText(this.message);
        element.addContent(message);
        // family must not be null, since name() is called on it. jpr and target are written by
        // file name only, so /a/b/Model.jpr appears as Model.jpr.
        element.setAttribute("family", family.name());
        element.setAttribute("target", target.getName());
        element.setAttribute("jpr", jpr.getName());
        
        return element;
    }
}

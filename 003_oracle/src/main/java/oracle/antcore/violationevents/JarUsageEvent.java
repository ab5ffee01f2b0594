/*
 * Severe project-configuration violation raised when several deploy profiles produce a jar of the
 * same name, possibly at different paths. The shared name goes into the message, and each place
 * that produces the jar is kept as a usage in the set.
 */
package oracle.antcore.violationevents;

import java.util.Set;

import oracle.antcore.AuditViolationEvent;
import oracle.visitors.TargetDependencyVisitor;

import org.jdom.Element;

public class JarUsageEvent extends AuditViolationEvent {
    protected Set<TargetDependencyVisitor.JarUsage> jarUsage;

    public JarUsageEvent(String key, Set<TargetDependencyVisitor.JarUsage> set) {
        super("Multiple deploy profiles produce a jar with the same name (possiby different path:  "  + key);
        this.severity = Severity.SEVERE;
        this.type = Type.PROJECT_CONFIG;

        this.jarUsage = set;

    }

    public Element getElement() {
        Element element = new Element("DuplicateJarName");
        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());

        Element message = new Element("message");
        message.setText(this.message);
        element.addContent(message);

        // Each usage adds a location child holding its jpr and target. The family and jpr
        // attributes on the outer element are rewritten on every pass, so they keep the values of
        // the usage visited last, and an empty set leaves both unset.
        for (TargetDependencyVisitor.JarUsage location : this.jarUsage) {
            Element locationElement = new Element("location");
            locationElement.setAttribute("jpr", location.getJpr());
            locationElement.setAttribute("target", location.getTarget());
            element.addContent(locationElement);

            element.setAttribute("family", location.getFamily());
            element.setAttribute("jpr", location.getJpr());
        }

        return element;

    }
}

/*
 * Records a violation at a location inside a policy file, given as path strings, and renders it as
 * a PolicyAuditViolation element with policyFile, location and message children. Both constructors
 * set the POLICY type and resolve the family from the path. The three-argument constructor
 * defaults severity to SEVERE.
 */
package oracle.antcore.violationevents;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.antcore.AuditViolationEvent;
import oracle.namingpolicies.Family;

import org.jdom.Element;

public class PolicyAuditEvent extends AuditViolationEvent {

    protected String policyFile;
    protected String location;
    /**
     * Resolved family, or null. Declared as Family, it hides the inherited String field named
     * family within this class, and getElement reads this one.
     */
    protected Family family = null;

    public PolicyAuditEvent(String policyFile, String location, String message) {
        super(message);
        this.severity = Severity.SEVERE;
        this.type = AuditViolationEvent.Type.POLICY;
        this.policyFile = policyFile;
        this.location = location;
        // The path must start with fusionapps/ because matches() anchors the whole string. For
        // example, fusionapps/hcm/x/y.xml gives hcm, which Family.getFamily maps to an enum
        // constant or to null.
        Pattern pattern = Pattern.compile("fusionapps/(.*?)/.*");
        Matcher matcher = pattern.matcher(policyFile);
        if (matcher.matches())
          this.family = Family.getFamily(matcher.group(1));
    }

    public PolicyAuditEvent(String policyFile, String location,
                            String message, Severity severity) {
        super(message);
        this.severity = severity;
        this.type = AuditViolationEvent.Type.POLICY;
        this.policyFile = policyFile;
        this.location = location;
        Pattern pattern = Pattern.compile("fusionapps/(.*?)/.*");
        Matcher matcher = pattern.matcher(policyFile);
        if (matcher.matches())
          this.family = Family.getFamily(matcher.group(1));
    }

    public String toString () {
        return super.toString() + " -> at " + policyFile + "-" + this.location;
    }

    public Element getElement () {
        Element element = new Element("PolicyAuditViolation");

        Element message = new Element ("message");
        message.setText(this.message);

        Element policyFile = new Element ("policyFile");
        policyFile.setText (this.policyFile);

        Element location = new Element ("location");
        location.setText (this.location);

        // Children are added in the order policyFile, location, message, even though message was
        // built first.
        element.addContent(policyFile);
        element.addContent(location);
        element.addContent(message);
        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());
        // The family attribute is written only when the path resolved to a known family.
        if (this.family != null)
          element.setAttribute("family", this.family.name());
        
        return element;
    }
}

/*
 * Records a resource problem in a policy file as a SEVERE event of type POLICY, and renders it as
 * a ResourceViolation element. The family is resolved once, at construction.
 * checkIfFiringOnCodeline uses the branch in an AntContext to tell whether the event applies.
 */
package oracle.antcore.violationevents;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.antcore.AuditViolationEvent;
import oracle.antcore.FamilyFinder;
import oracle.namingpolicies.Family;

import org.jdom.Element;

public class ResourceViolationEvent extends AuditViolationEvent {

    protected File policyFile;
    private Family family;
    
    public ResourceViolationEvent(File policyFile, String message) {
        super(message);
        this.severity = Severity.SEVERE;
        this.type = AuditViolationEvent.Type.POLICY;
        this.policyFile = policyFile;
        FamilyFinder finder = new FamilyFinder(policyFile);
        // FamilyFinder works from the policy file and the inherited ac. If it returns null,
        // getElement leaves out the family attribute.
        this.family = finder.getFamily(ac);
    }

    public String toString () {
        return super.toString() + " -> at " + policyFile;
    }

    public Boolean checkIfFiringOnCodeline(AntContext ac) {
        
        // getBranch must not return null, since equals is called on its result. The method returns
        // false only for the four branch names below and true for any other branch.
        String branch = ac.getBranch();
        if (branch.equals("PT.ST3B14") || branch.equals("PT.ST3B15") || branch.equals("PT.ST3B16") || branch.equals("PT.ST3B17")) {
            return false;
        }
        else {
            return true;
        }

    }

    public Element getElement () {
        Element element = new Element("ResourceViolation");

        Element message = new Element ("message");
        message.setText(this.message);

        Element policyFile = new Element ("policyFile");

        policyFile.setText (this.policyFile.getPath());

        element.addContent(policyFile);
        element.addContent(message);
        element.setAttribute("severity", this.severity.toString());
        element.setAttribute("type", this.type.toString());
        if (family != null) {
            element.setAttribute("family", family.name());
        }

        return element;
    }
}

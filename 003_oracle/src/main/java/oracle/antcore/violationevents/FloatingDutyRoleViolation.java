package oracle.antcore.violationevents;

import java.io.File;

import oracle.antcore.AntContext;
import oracle.antcore.AuditViolationEvent;

import org.jdom.Element;

public class FloatingDutyRoleViolation extends AuditViolationEvent {

    String dutyName;
    File policyFile;

    public FloatingDutyRoleViolation(final File file, final String name){
        super("Floating Duty Role:  " + name);
        this.severity = Severity.WARNING;
        this.type = Type.POLICY;
        this.dutyName = name;
        this.policyFile = file;

    }
    @Override
    public String toString(){
        return super.toString() + " -> at "+ policyFile.getPath();
    }
    /**
     * Always false, so this violation is never reported on code lines.
     */
    @Override
    public Boolean checkIfFiringOnCodeline(AntContext ac){
        //duty roles reference external application roles that are maintained in *.bldx projects so we can not fire the
        //violation on code lines since we always get a build
        return false;
    }

    @Override
    public Element getElement() {
        Element element = new Element("FloatingDutyViolation");

        element.setAttribute("severity", severity.toString());
        element.setAttribute("type", type.toString());


        //policyFile
        Element policyFile = new Element("policyFile");
        policyFile.setText(this.policyFile.getPath());
        element.addContent(policyFile);

        //roleName
        Element dutyRoleElement = new Element("DutyRole");
        dutyRoleElement.setText(dutyName);
        element.addContent(dutyRoleElement);

        return element;

    }
}

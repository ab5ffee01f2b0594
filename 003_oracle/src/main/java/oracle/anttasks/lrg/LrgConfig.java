/*
 * Ant task that requires a name and, when the name lacks the _lrg suffix, sets the configured
 * skip-audit project property to true.
 */
package oracle.anttasks.lrg;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class LrgConfig extends Task {

    String lrgName = null;
    String skipAuditProp = "lrg.noaudit";

    @Override
    public void execute() throws BuildException {

        if (lrgName != null) {
            // Names ending in _lrg leave the property unset.
            if (!lrgName.endsWith("_lrg")) {
                getProject().setProperty(skipAuditProp, "true");
            }
        } else {
            throw new BuildException("Must pass name property into lrgConfig");
        }

    }

    public void setName(String name) {
        this.lrgName = name;
    }

}

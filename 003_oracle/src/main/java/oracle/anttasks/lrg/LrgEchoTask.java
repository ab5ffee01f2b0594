/*
 * Ant task that logs a fixed ALL_LRGS: heading at info level against its owning target.
 */
package oracle.anttasks.lrg;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;

public class LrgEchoTask extends Task {

    public void execute() throws BuildException {
        getProject().log(getOwningTarget(), "\nALL_LRGS:", Project.MSG_INFO );
    }
}

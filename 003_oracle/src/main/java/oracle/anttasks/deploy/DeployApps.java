/*
 * Ant task with an empty constructor; its execute writes two fixed lines through Project.log at
 * info level and does nothing else.
 */
package oracle.anttasks.deploy;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Deprecated task; it only logs a notice.
 */
public class DeployApps extends Task{

	
	public DeployApps() {
	}
	
	@Override
	public void execute() throws BuildException {
		getProject().log("**** This task has been deprecated.***");
		getProject().log(" Please contact your family integrator if you see this message to get instructions to use deploy task j2eeDeploy. ");

	}

}

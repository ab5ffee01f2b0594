/*
 * Ant task whose execute always fails with a BuildException carrying the message attribute, or
 * null when that attribute is unset.
 */
package oracle.antcore;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ThrowBuildExceptionTestTask extends Task {
    private String message;

    public void execute() throws BuildException {
        throw new BuildException(message);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

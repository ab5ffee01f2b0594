/*
 * Exec redirector that hands out a CustomPumpStreamHandler built from the task, the buffer
 * processor factory and a logs directory under the project base directory.
 */
package oracle.antcore;

import java.io.File;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecuteStreamHandler;
import org.apache.tools.ant.taskdefs.Redirector;

public class CustomRedirector
  extends Redirector {
  private final Task parentTask;

  private final BufferProcessorFactory bp;

  public CustomRedirector(final Task batchExecTask, BufferProcessorFactory bp) {
    super(batchExecTask);
    parentTask = batchExecTask;
      this.bp = bp;
  }

  public synchronized ExecuteStreamHandler createHandler() throws BuildException {
    // Sets up the output and error streams first, so the getters below return streams for the
    // handler.
    createStreams();
    // For example, a base directory /work gives /work/logs.
    return new CustomPumpStreamHandler(getOutputStream(), getErrorStream(), parentTask, bp, new File(parentTask.getProject().getBaseDir(), "logs"));
  }
}

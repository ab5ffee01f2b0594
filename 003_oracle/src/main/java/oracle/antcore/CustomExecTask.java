/*
 * Exec task whose output and error streams are routed through buffer processors from the given
 * factory.
 */
package oracle.antcore;

import org.apache.tools.ant.Task;
import org.apache.tools.ant.taskdefs.ExecTask;

public class CustomExecTask
  extends ExecTask {
  public CustomExecTask(final Task parent, BufferProcessorFactory bp) {

    super(parent);
      // Replaces the redirector that ExecTask sets up, before any execute call uses it.
      redirector = new CustomRedirector(this, bp);
  }

}

/*
 * LOOP task that, given a single ear, builds an AdfConfigBuildFilterCommand over it with an empty
 * list and the class name set through setClassName, and fails the build when no ear is set.
 */
package oracle.anttasks.loop;

import java.util.ArrayList;

import oracle.jarfilter.AdfConfigBuildFilterCommand;
import oracle.jarfilter.EarFilterCommand;

import org.apache.tools.ant.BuildException;

public class AdfConfigEventListenerTask extends EarFilterTask
{
  public void setClassName(String cn)
  {
    className = cn;
  }

  private String className;

  @Override
  protected EarFilterCommand getCommandObject()
  {
    if(ear != null)
    {
      info(ear + " needs an event-listener added to " + className);
      // className is passed as it stands, so it is null if setClassName was never called.
      return new AdfConfigBuildFilterCommand(this, ear, new ArrayList<>(), className);
    }

    throw new BuildException("AppStripeUpdateTask requires a single ear to be specified");
  }
}

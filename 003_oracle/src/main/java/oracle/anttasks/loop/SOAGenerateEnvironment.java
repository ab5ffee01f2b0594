/*
 * Generates the environment: useGraph builds a GenerateEnvironmentDriver from this task, the node
 * graph and the service repository, and executes it once.
 */
package oracle.anttasks.loop;

import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.ServiceRepository;
import oracle.soaops.GenerateEnvironmentDriver;

import org.apache.tools.ant.BuildException;

public class SOAGenerateEnvironment extends UsesGraphTask
  implements AntContext
{
  public SOAGenerateEnvironment ()
  {
    super();
  }

  @Override
  protected void useGraph (List<Node> graph, ServiceRepository serviceRepository)
  {
    try
    {
      GenerateEnvironmentDriver driver =
           new GenerateEnvironmentDriver (this,
                                          graph,
                                          serviceRepository);

      driver.execute();
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      // Any Throwable, Errors included, is printed and rethrown wrapped in a BuildException so Ant
      // reports the task as failed.
      throw new BuildException (throwable);
    }
  }
}

/*
 * Produces the cross-application reference report: useGraph builds a
 * GenerateCrossAppReferenceReport from this task as context, the node graph and the service
 * repository, and executes it once.
 */
package oracle.anttasks.loop;

import java.util.List;

import oracle.antcore.AntContext;
import oracle.deps.Node;
import oracle.soainfo.ServiceRepository;
import oracle.soaops.GenerateCrossAppReferenceReport;

import org.apache.tools.ant.BuildException;

public class SOAGenerateCrossAppReferenceReport extends UsesGraphTask
  implements AntContext
{
  public SOAGenerateCrossAppReferenceReport ()
  {
    super();
  }

  @Override
  protected void useGraph (List<Node> graph, ServiceRepository serviceRepository)
  {
    try
    {
      GenerateCrossAppReferenceReport driver =
           new GenerateCrossAppReferenceReport (this,
                                                graph,
                                                serviceRepository);

      driver.execute();
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      // Any Throwable, Errors included, is printed and rethrown inside a BuildException, so a
      // report failure fails the build.
      throw new BuildException (throwable);
    }
  }
}

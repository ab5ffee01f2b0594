/*
 * Task that runs PublishDriver: each useGraph call passes this task, the node graph, the service
 * repository and the repository directory to a new driver and executes it once.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.List;

import oracle.deps.Node;
import oracle.soainfo.ServiceRepository;
import oracle.soaops.PublishDriver;

public class PublishSoa extends UsesGraphTask
{
  private File repositoryRoot;

  public PublishSoa ()
  {
    super();
  }

  /**
   * Without the repository attribute, repositoryRoot stays null and is handed to the driver as
   * null.
   */
  public void setRepository (File arg) { repositoryRoot = arg; }

  protected void useGraph(List<Node> graph, ServiceRepository serviceRepository)
  {
      PublishDriver driver = new PublishDriver(this, graph,
                                                    serviceRepository,
                                                    repositoryRoot);
      driver.execute();
  }
}

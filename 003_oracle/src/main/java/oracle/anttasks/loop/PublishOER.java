/*
 * Task that runs PublishOERDriver: each useGraph call builds one driver from this task, the node
 * graph, the service repository and the repository directory, then calls execute on it once.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.List;

import oracle.deps.Node;
import oracle.soainfo.ServiceRepository;
import oracle.soaops.PublishOERDriver;

public class PublishOER extends UsesGraphTask
{
  private File repositoryRoot;

  public PublishOER ()
  {
    super();
  }

  /**
   * Ant maps the repository attribute to this setter; if it is never set, the driver receives a
   * null directory.
   */
  public void setRepository (File arg) { repositoryRoot = arg; }

  protected void useGraph(List<Node> graph, ServiceRepository serviceRepository)
  {
      PublishOERDriver driver = new PublishOERDriver(this, graph,
                                                    serviceRepository,
                                                    repositoryRoot);
      driver.execute();
  }
}

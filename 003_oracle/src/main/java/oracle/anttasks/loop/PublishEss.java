package oracle.anttasks.loop;

import java.io.File;
import java.util.List;

import oracle.deps.Node;
import oracle.essops.EssPublisher;
import oracle.soainfo.ServiceRepository;

/**
 * The task to publish the ess artifacts of the graph.
 * <p>
 * <b>Attributes</b>:
 * <ul>
 *   <li>crmRepository - repository to store crm artifacts</li>
 *   <li>hcmRepository - repository to store hcm artifacts</li>
 *   <li>fscmRepository - repository to store FSCM artifacts</li>
 * </ul>
 */
public class PublishEss extends UsesGraphTask {

  private File crmRepository;

  private File hcmRepository;

  private File fscmRepository;

  /*
     * sets the crm repository.     
     */
  public void setCrmRepository(File crmRepository) {
    this.crmRepository = crmRepository;
  }

  /*
     * sets the hcm repository.
     */
  public void setHcmRepository(File hcmRepository) {
    this.hcmRepository = hcmRepository;
  }

  /*
     * sets the fscm repository.
     */
  public void setFscmRepository(File fscmRepository) {
    this.fscmRepository = fscmRepository;
  }

  @Override
  protected void useGraph(List<Node> nodes, ServiceRepository soaRegistry) {
    // Any repository left unset is passed as null to the publisher.
    EssPublisher driver =
      new EssPublisher(this, nodes, this.crmRepository, this.hcmRepository,
                       this.fscmRepository);
    driver.execute();
  }
}

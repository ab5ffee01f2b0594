/*
 * For builder nodes with a SAR profile, logs the project jpr and each EDL service's document
 * paths, relative and in the repository. report does nothing.
 */
package oracle.visitors;

import oracle.antcore.AntContext;
import oracle.deps.BuilderNode;
import oracle.deps.DeployTuple;
import oracle.soainfo.ServiceNode;

public class EdlInSoaVisitor extends AntContextVisitor {

  public EdlInSoaVisitor(AntContext ac) {
    super(ac);
  }

  @Override
  public void visit(BuilderNode node) {
    for (BuilderNode.ProfileInfo info : node.getProfiles()) {
      if (! info.getProfileType().equals(DeployTuple.ProfileType.SAR))
        continue;

      for (ServiceNode serviceNode : node.getServiceInfo()) {
        if (serviceNode.hasEdl()) {
          ac.info(node.getJpr().toString());
          for (ServiceNode.RelativePath relPath :serviceNode.docNameIterator()) {
            ac.info("\t" + relPath.getRelativePath() +" -> "+relPath.getRepositoryPath());
          }
        }
      }
      // Stops after the first SAR profile, so a node's services are listed only once; the jpr is
      // logged once for each EDL service.
      break;
    }
  }

  @Override
  public void report() {
  }
}

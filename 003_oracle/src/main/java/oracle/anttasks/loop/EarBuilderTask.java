/*
 * Collects every application node from the dependency graph. For each ear that names a jws, it
 * deletes the MAR profile files of applications whose workspace file has the same name. It then
 * queues all configured ears with EarBuilder and processes them.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.anttypes.Ear;
import oracle.deps.AbstractVisitor;
import oracle.deps.ApplicationNode;
import oracle.deps.DeployTuple;
import oracle.deps.Node;
import oracle.ojdeploy.EarBuilder;
import oracle.soainfo.ServiceRepository;

public class EarBuilderTask extends UsesGraphTask {

  /**
   * Filled in useGraph before preprocess runs, since preprocess searches it.
   */
  private List<ApplicationNode> appNodes = new ArrayList<ApplicationNode>();

  @Override
  protected void useGraph(List<Node> list, ServiceRepository serviceRepository) {

    for (Node node : list) {
      node.accept(new AbstractVisitor() {

        @Override
        public void visit(ApplicationNode node) {
          appNodes.add(node);
        }
      });
    }

    EarBuilder earBuilder = new EarBuilder(this);

    for (Ear ear : ears.getEars()) {
      preprocess(ear);
    }

    earBuilder.queueEars(getEars().getEars());

    earBuilder.processEars();
  }

  private void preprocess(Ear ear) {

    // An ear without a jws has no application to match, so nothing is deleted.
    if (ear.getJws() == null) return;

    for (ApplicationNode node : appNodes) {
      try {
        // Matching is by file name only, so a/App.jws and b/App.jws compare equal; an exception is
        // printed and the loop moves on to the next node.
        if (node.getJws().getName().equals(new File(ear.getJws()).getName())) {
          for (ApplicationNode.ProfileInfo profile : node.getProfiles()) {
            if (profile.getProfileType().equals(DeployTuple.ProfileType.MAR)) {
              info("deleting .mar file:  "+profile.getFile());
              delete(profile.getFile());
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}

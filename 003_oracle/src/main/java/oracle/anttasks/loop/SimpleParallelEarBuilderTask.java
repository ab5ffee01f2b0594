/*
 * Collects the Ear of each application node in the graph into one SimpleEarBuilder queue during a
 * single walk, then processes the whole queue with one processEars call after the walk ends.
 */
package oracle.anttasks.loop;

import java.util.List;

import oracle.anttypes.Ear;
import oracle.deps.AbstractVisitor;
import oracle.deps.ApplicationNode;
import oracle.deps.Node;
import oracle.ojdeploy.SimpleEarBuilder;
import oracle.soainfo.ServiceRepository;

public class SimpleParallelEarBuilderTask extends UsesGraphTask
{

  public SimpleParallelEarBuilderTask ()
  {
    super();
  }

  protected void useGraph(List<Node> graph, ServiceRepository serviceRepository)
  {
      final SimpleEarBuilder earBuilder = new SimpleEarBuilder(this);

      for (Node node : graph)
      {
          // Each node is visited through this anonymous AbstractVisitor; only its ApplicationNode
          // overload is defined here.
          node.accept(new AbstractVisitor()
          {
             public void visit (ApplicationNode projectGraph)
             {
                 try
                   {
                     Ear ear = projectGraph.getEar(SimpleParallelEarBuilderTask.this);
                     
                     // Applications without an Ear are skipped; for the rest the ear file is
                     // resolved and set before queueing.
                     if (ear != null)
                     {
                         ear.setEarFile(projectGraph.getEarFile(ear));
                         
                         earBuilder.queueEar(ear);
                     }
                   }
                 catch(Exception ex)
                   {
                     // A failure for one application is printed and the walk goes on, so that Ear
                     // is simply absent from processEars.
                     ex.printStackTrace();
                   }
          }
        }
        );
    }

    earBuilder.processEars();
  }
}

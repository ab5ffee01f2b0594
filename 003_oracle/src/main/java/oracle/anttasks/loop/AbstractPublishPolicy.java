/*
 * Publish policy task whose execute either runs its own internal_execute hook, which does nothing
 * here, or hands the build graph to the policy stored under refid in the Ant project.
 */
package oracle.anttasks.loop;

import oracle.ade.AntContextTask;
import oracle.depgraph.BuildGraphCommand;

public class AbstractPublishPolicy extends AntContextTask implements AppsBuilder.PublishPolicy
{
  protected String refid;

  public void setRefid(String ref)
  {
    refid = ref;
  }


  public void execute(BuildGraphCommand buildGraph)
  {
    // With refid set, that project reference must be an AbstractPublishPolicy or the cast fails.
    if(refid == null)
    {
      internal_execute(buildGraph);
    }
    else
    {
      ((AbstractPublishPolicy)getProject().getReference(refid)).internal_execute(buildGraph);
    }
  }


  protected void internal_execute(BuildGraphCommand buildGraph)
  {
    // Do nothing
  }
}

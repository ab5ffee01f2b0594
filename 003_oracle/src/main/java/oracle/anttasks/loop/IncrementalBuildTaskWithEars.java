package oracle.anttasks.loop;

import oracle.buildpolicies.BatchPolicy;
import oracle.depgraph.BuildGraphCommand;
import oracle.ojdeploy.ServerBatchingPolicy;
import oracle.patchcore.PatchBuildTemplate;
import oracle.patchcore.adapters.IncrementalBuildAdapterWithEars;

import org.apache.tools.ant.BuildException;

/**
 * <p>IncrementalBuildTaskWithEars runs an incremental patch build driven by an
 * {@link IncrementalBuildAdapterWithEars IncrementalBuildAdapterWithEars}.</p>
 */
public class IncrementalBuildTaskWithEars extends UsesGraphTask {
  private BatchPolicy batchPolicy;
  public IncrementalBuildTaskWithEars() {
    super();
  }

 
  /**
   * <p>This method is used by Ant to provide access to the ServerBatchingPolicy instance
   * needed by the task.</p>
   * 
   * @return the newly created batching policy
   */
  public BatchPolicy createServerBatchingPolicy() {
    batchPolicy = new ServerBatchingPolicy();

    return batchPolicy;
  }

  /** 
   * Validates the EAR reference before running the inherited graph build.
   */
  public void execute() throws BuildException {

    // The ears reference must be set before the inherited graph build runs.
    if (super.ears == null) 
    {
      throw new BuildException("The patch task can no longer be run without a reference to the defined EAR types for this build context");
    }
    super.execute();
  }

  /**
   * <p>Do all the work needed by the task beyond what is inherited by {@link UsesGraphTask UsesGraphTask}.
   * See that class to learn about other work done to perform an incremental build of specific ears.</p>
   * 
   * @param buildGraph the build graph returned by {@link UsesGraphTask UsesGraphTask}.
   */
  protected void postExecute(BuildGraphCommand buildGraph) 
    {

        try
        {
            IncrementalBuildAdapterWithEars adapter = new IncrementalBuildAdapterWithEars(this);
            // batchPolicy stays null when no serverBatchingPolicy element is nested.
            PatchBuildTemplate template = new PatchBuildTemplate(this, buildGraph.getNodeMap(), batchPolicy, adapter);
            template.execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();            
            // Wrapping keeps only the message, so the trace is printed beforehand.
            throw new BuildException(e.getMessage());
        }
    }
}

/*
 * Graph task whose only post-graph step is writing the build manifest through
 * generateBuildManifest.
 */
package oracle.anttasks.loop;

import oracle.depgraph.BuildGraphCommand;

public class UpdateManifest extends UsesGraphTask
{
    protected void postExecute(BuildGraphCommand buildGraph)
    {
        generateBuildManifest(buildGraph);
    }
    
    public UpdateManifest()
    {
        super();
    }
}

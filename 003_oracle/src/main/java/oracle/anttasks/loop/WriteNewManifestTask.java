/*
 * Graph task whose single post-graph step writes the build manifest.
 */
package oracle.anttasks.loop;

import oracle.depgraph.BuildGraphCommand;

public class WriteNewManifestTask extends UsesGraphTask {

  protected void postExecute(final BuildGraphCommand buildGraph) {
    generateBuildManifest(buildGraph);
  }

}

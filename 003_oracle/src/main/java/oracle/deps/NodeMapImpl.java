/*
 * Maps a file to its BuilderNode.
 */
package oracle.deps;

import java.io.File;

public interface NodeMapImpl
{
  BuilderNode getProjectForFile(File file);
}

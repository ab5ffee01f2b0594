/*
 * Callback interface with one method, prebuild, which is handed a BuildGraphCommand.
 */
package oracle.depgraph;

public interface PreBuildCallback {

  public void prebuild( BuildGraphCommand command);
}

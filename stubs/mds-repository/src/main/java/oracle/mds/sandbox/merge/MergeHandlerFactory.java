// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox.merge;

public abstract class MergeHandlerFactory {
  protected MergeHandlerFactory() {
  }

  public abstract MergeHandler createMergeHandler();
}

// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox.merge;

/** Merges the conflicts of a context (e.g. the entries of a document both sides changed). */
public abstract class MergeHandler {
  protected MergeHandler() {
  }

  public abstract void merge(MergeContext context);
}

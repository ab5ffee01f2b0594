// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.merge;

/** The repository operation a merge runs in. */
public enum MergeOperationType {
  REFRESH, PUBLISH, IMPORT
}

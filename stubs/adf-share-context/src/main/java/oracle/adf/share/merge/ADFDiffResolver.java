// Stand-in for the UI framework runtime's object merge (oracle.adf.share.merge), so that 034_oracle runs here.
package oracle.adf.share.merge;

/**
 * An application's own resolver of merge conflicts, set on the session options: it is given the
 * sandbox, mainline and branch point versions of an entry and answers which wins.
 */
public interface ADFDiffResolver {
  /** Answer: take the mainline's version. */
  int USE_MAINLINE = 1;
  /** Answer: keep the sandbox's version. */
  int USE_SANDBOX = 2;
  /** Answer: the conflict stays unresolved. */
  int UNRESOLVED = 3;

  int resolveADFMergeConflict(int documentKind, Object result, String key, String sandboxValue,
                              String mainlineValue, String branchPointValue, Object extra);

  void logException(Exception e);
}

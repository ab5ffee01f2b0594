// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.merge;

import oracle.mds.core.MDSSession;

/** What an automatic merge plug-in reads: the session of the source and of the target. */
public class AutoMergePluginContext {
  private final MDSSession _source;
  private final MDSSession _target;
  private final MergeOperationType _operation;

  public AutoMergePluginContext(MDSSession source, MDSSession target, MergeOperationType operation) {
    _source = source;
    _target = target;
    _operation = operation;
  }

  public MDSSession getSourceSession() {
    return _source;
  }

  public MDSSession getTargetSession() {
    return _target;
  }

  public MergeOperationType getOperationType() {
    return _operation;
  }
}

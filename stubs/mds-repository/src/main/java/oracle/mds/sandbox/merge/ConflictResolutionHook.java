// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.sandbox.merge;

import oracle.mds.merge.AutoMergePluginFactory;
import oracle.mds.merge.MergeOperationType;

/**
 * What an application registers (META-INF/services/oracle.mds.sandbox.merge.ConflictResolutionHook)
 * to take part in sandbox merges: its merge handlers and its automatic merge plug-ins.
 */
public abstract class ConflictResolutionHook {
  protected ConflictResolutionHook() {
  }

  public abstract AutoMergePluginFactory getAutoMergePluginFactory(MergeOperationType operationType);

  public abstract MergeHandlerFactory getMergeHandlerFactory();
}

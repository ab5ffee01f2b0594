package oracle.adfinternal.share.merge.handler;

import oracle.mds.merge.AutoMergePluginFactory;
import oracle.mds.merge.MergeOperationType;
import oracle.mds.sandbox.merge.ConflictResolutionHook;
import oracle.mds.sandbox.merge.MergeHandlerFactory;

/**
 * Override getMergeHandlerFactory to return our MDS merge handler factory.
 */
public class ConnectionsConflictResolutionHook extends ConflictResolutionHook
{
    /* (non-Javadoc)
     * @see oracle.mds.sandbox.merge.ConflictResolutionHook#getAutoMergePluginFactory(oracle.mds.merge.MergeOperationType)
     */
    @Override
    public AutoMergePluginFactory getAutoMergePluginFactory(MergeOperationType operationType ) 
    {
        // A new plugin factory is built on every call, whatever the operation type; nothing is
        // cached or shared between merges.
        return new DefaultMDSPublishPluginFactory();
    }
 
    
    /*
     * Provide ConnectionsMergeHandlerFactory(), whose handlers resolve the conflicts.
     */
    public MergeHandlerFactory getMergeHandlerFactory() 
    {
       // Each call hands out a fresh factory, so no state carries over from one conflict
       // resolution to the next.
       return new ConnectionsMergeHandlerFactory();
    }
}

/*
 * Gives the sandbox merge framework a new connections merge handler each time it asks for one.
 */
package oracle.adfinternal.share.merge.handler;

import oracle.mds.sandbox.merge.MergeHandler;
import oracle.mds.sandbox.merge.MergeHandlerFactory;

public class ConnectionsMergeHandlerFactory extends MergeHandlerFactory{
    /**
     * Each call returns a separate handler, because a handler keeps its sessions and layer values
     * in fields during a merge.
     */
    public MergeHandler createMergeHandler() {
        return new ConnectionsMergeHandler();
      }
}

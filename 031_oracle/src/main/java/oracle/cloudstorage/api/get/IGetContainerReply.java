/*
 * Reply to a container GET, listing the container's object ids.
 */
package oracle.cloudstorage.api.get;

import java.util.Set;

import oracle.cloudstorage.api.IReply;

public interface IGetContainerReply extends IReply {
    Set<String> getObjectIds();
}

/*
 * Reply type for container PUTs; it adds nothing to IReply.
 */
package oracle.cloudstorage.api.put;

import oracle.cloudstorage.api.IReply;

public interface IPutContainerReply extends IReply {
}

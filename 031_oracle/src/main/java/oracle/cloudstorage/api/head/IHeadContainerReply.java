/*
 * Marker type for the reply to a container HEAD request.
 */
package oracle.cloudstorage.api.head;

import oracle.cloudstorage.api.IReply;

public interface IHeadContainerReply extends IReply {
}

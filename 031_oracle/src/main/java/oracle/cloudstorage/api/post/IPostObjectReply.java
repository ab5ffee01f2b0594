/*
 * Reply type for object POSTs; it adds nothing to IReply.
 */
package oracle.cloudstorage.api.post;

import oracle.cloudstorage.api.IReply;

public interface IPostObjectReply extends IReply {
}

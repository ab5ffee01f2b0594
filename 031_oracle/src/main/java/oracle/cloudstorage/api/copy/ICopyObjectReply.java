/*
 * Marker type for a copy's reply; it adds nothing to IReply.
 */
package oracle.cloudstorage.api.copy;

import oracle.cloudstorage.api.IReply;

public interface ICopyObjectReply extends IReply {
}

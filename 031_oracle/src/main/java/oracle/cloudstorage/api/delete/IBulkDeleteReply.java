/*
 * Reply of a bulk delete: the usual reply plus a container of per-item errors.
 */
package oracle.cloudstorage.api.delete;

import java.util.List;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.IReplyPartError;
import oracle.cloudstorage.api.reply.IReplyPartErrorContainer;

public interface IBulkDeleteReply extends IReply, IReplyPartErrorContainer {
    /**
     * The items that could not be deleted.
     */
    List<IReplyPartError> getErrors();
}

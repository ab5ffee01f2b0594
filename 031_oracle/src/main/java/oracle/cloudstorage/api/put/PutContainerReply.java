/*
 * Reply to a container PUT: passes headers, status code, message and context to Reply and adds no
 * state of its own.
 */
package oracle.cloudstorage.api.put;

import java.util.Map;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.Reply;

public class PutContainerReply extends Reply implements IPutContainerReply {
    public PutContainerReply(final Map<String, ?> headers, final int statusCode, final String message, final IReply.Context context) {
        super(headers, statusCode, message, context);
    }
}

/*
 * Reply to a container HEAD; it carries only what Reply holds: the headers, status code, message
 * and context given here.
 */
package oracle.cloudstorage.api.head;

import java.util.Map;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.Reply;

public class HeadContainerReply extends Reply implements IHeadContainerReply {
    public HeadContainerReply(final Map<String, ?> headers, final int statusCode, final String message, final IReply.Context context) {
        super(headers, statusCode, message, context);
    }
}

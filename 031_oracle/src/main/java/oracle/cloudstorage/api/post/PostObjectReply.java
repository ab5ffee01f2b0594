package oracle.cloudstorage.api.post;

import java.util.Map;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.Reply;

/**
 * Reply to a POST on an object. The second constructor builds it from the reply of a failed step.
 */
public class PostObjectReply extends Reply implements IPostObjectReply {
    public PostObjectReply(final Map<String, ?> headers, final int statusCode, final String message, final IReply.Context context) {
        super(headers, statusCode, message, context);
    }

    /**
     * The reply of a failed step that stands for the POST.
     */
    public PostObjectReply(final IReply reply) {
        super(reply);
    }
}

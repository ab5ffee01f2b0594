/*
 * Reply to a bulk delete: the server's status plus a list of per-item errors that the caller fills
 * through add(). The list keeps insertion order and allows duplicates. It is handed out only as a
 * read-only view, so an earlier getErrors() result also shows errors added later.
 */
package oracle.cloudstorage.api.delete;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.IReplyPartError;
import oracle.cloudstorage.api.reply.Reply;

public class BulkDeleteReply extends Reply implements IBulkDeleteReply {
    private final List<IReplyPartError> errors = new ArrayList<IReplyPartError>();

    public BulkDeleteReply(final Map<String, ?> headers, final int statusCode, final String message, final IReply.Context context) {
        super(headers, statusCode, message, context);
    }

    @Override
    public void add(final IReplyPartError error) {
        errors.add(error);
    }

    @Override
    public List<IReplyPartError> getErrors() {
        return Collections.unmodifiableList(errors);
    }

    @Override
    public String toString() {
        return super.toString() + ", errors: " + errors;
    }
}

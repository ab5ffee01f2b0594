/*
 * Reply to an extract-archive upload: extends PutDataReply with the number of files created, fixed
 * at construction, and a list of part errors that add fills and getErrors exposes read-only;
 * toString appends both.
 */
package oracle.cloudstorage.api.put;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.IReplyPartError;

public class ExtractArchiveReply extends PutDataReply implements IExtractArchiveReply {
    private final int created;
    private final List<IReplyPartError> errors = new ArrayList<IReplyPartError>();

    public ExtractArchiveReply(final Map<String, ?> headers, final int statusCode, final String message,
            final Future<String> futureMd5, final IReply.Context context, final int created) {
        super(headers, statusCode, message, futureMd5, context);
        this.created = created;
    }

    @Override
    public int getNumberOfFilesCreated() {
        return created;
    }

    @Override
    public void add(final IReplyPartError error) {
        errors.add(error);
    }

    @Override
    public List<IReplyPartError> getErrors() {
        // The view is read-only but live: errors added later appear in a list already returned.
        return Collections.unmodifiableList(errors);
    }

    @Override
    public String toString() {
        return super.toString() + ", created: " + created + ", errors: " + errors;
    }
}

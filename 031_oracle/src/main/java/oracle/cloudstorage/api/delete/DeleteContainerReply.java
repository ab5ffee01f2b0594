/*
 * Reply to a container DELETE, carrying the replies of the object deletes done for it. One
 * constructor copies the given collection; the other stands in for a failed step's reply and
 * carries no object replies.
 */
package oracle.cloudstorage.api.delete;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.Reply;

public class DeleteContainerReply extends Reply implements IDeleteContainerReply {
    private final Collection<IDeleteObjectReply> deleteObjectReplies;

    public DeleteContainerReply(final Map<String, ?> headers, final int statusCode, final String message,
            final IReply.Context context, final Collection<IDeleteObjectReply> deleteObjectReplies) {
        super(headers, statusCode, message, context);
        // Copied, so later changes to the caller's collection do not show here; a null collection
        // throws NullPointerException.
        this.deleteObjectReplies = new ArrayList<IDeleteObjectReply>(deleteObjectReplies);
    }

    /**
     * The reply of a failed step that stands for the DELETE.
     */
    public DeleteContainerReply(final IReply reply) {
        super(reply);
        // Empty rather than null, so getDeleteObjectReplies never returns null.
        this.deleteObjectReplies = Collections.emptyList();
    }

    @Override
    public Collection<IDeleteObjectReply> getDeleteObjectReplies() {
        return Collections.unmodifiableCollection(deleteObjectReplies);
    }
}

package oracle.cloudstorage.api.delete;

import java.util.Collection;

import oracle.cloudstorage.api.IReply;

/**
 * Reply to a container DELETE, possibly with the deletes of its objects.
 */
public interface IDeleteContainerReply extends IReply {
    /**
     * The deletes of the objects the container held, when they were asked for.
     */
    Collection<IDeleteObjectReply> getDeleteObjectReplies();
}

package oracle.cloudstorage.api.delete;

import java.util.Set;
import java.util.concurrent.Future;

import oracle.cloudstorage.api.IReply;

/**
 * Reply to an object DELETE, with the deletes of the object's segments.
 */
public interface IDeleteObjectReply extends IReply {
    /**
     * Like Map.put: returns the earlier future for that segment id, or null.
     */
    Future<IDeleteObjectReply> put(String segmentId, Future<IDeleteObjectReply> futureDeleteSegmentReply);

    Set<String> getSegmentIds();

    Future<IDeleteObjectReply> getSegmentReply(String segmentId);
}

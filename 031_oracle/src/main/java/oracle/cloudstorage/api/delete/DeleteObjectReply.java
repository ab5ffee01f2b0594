/*
 * Reply to an object DELETE that also maps segment ids to the pending deletes of those segments.
 * The map is synchronized and keeps insertion order, so segments can be registered from several
 * threads and are listed in the order they were added.
 */
package oracle.cloudstorage.api.delete;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;

import oracle.cloudstorage.api.IReply;
import oracle.cloudstorage.api.reply.Reply;

public class DeleteObjectReply extends Reply implements IDeleteObjectReply {
    private final Map<String, Future<IDeleteObjectReply>> segments =
            Collections.synchronizedMap(new LinkedHashMap<String, Future<IDeleteObjectReply>>());

    public DeleteObjectReply(final Map<String, ?> headers, final int statusCode, final String message, final IReply.Context context) {
        super(headers, statusCode, message, context);
    }

    @Override
    public Future<IDeleteObjectReply> put(final String segmentId, final Future<IDeleteObjectReply> futureDeleteSegmentReply) {
        // Returns the future stored earlier under that id, or null; a repeated id replaces the
        // earlier future.
        return segments.put(segmentId, futureDeleteSegmentReply);
    }

    @Override
    public Set<String> getSegmentIds() {
        // Iterating a synchronizedMap's key set needs the map's lock. The copy is a snapshot that
        // later puts do not change.
        synchronized (segments) {
            return Collections.unmodifiableSet(new java.util.LinkedHashSet<String>(segments.keySet()));
        }
    }

    @Override
    public Future<IDeleteObjectReply> getSegmentReply(final String segmentId) {
        return segments.get(segmentId);
    }
}

package oracle.cloudstorage.api.delete;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The deletes of segments, walked one by one; the reply's own status is that of the segment at
 * the cursor.
 */
public interface IDeleteOrphansReply extends IDeleteObjectReply {
    /**
     * Adds the segment deletes to an object's delete reply.
     */
    void applyTo(IDeleteObjectReply deleteObjectReply);

    void reset();

    boolean hasNext();

    boolean isSuccessful(long timeout, TimeUnit unit) throws InterruptedException;

    /**
     * These wait on a segment delete's future, so they can block. The timed forms throw
     * TimeoutException when it has not finished in time. ExecutionException means the delete
     * itself threw.
     */
    IDeleteObjectReply current() throws InterruptedException, ExecutionException, TimeoutException;

    IDeleteObjectReply current(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException;

    IDeleteObjectReply next() throws InterruptedException, ExecutionException, TimeoutException;

    IDeleteObjectReply next(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException;
}

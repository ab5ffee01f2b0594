package oracle.cloudstorage.api.stripe;

import java.io.InputStream;

/**
 * Implementations will process InputStreams provided to the process() method.
 */
public interface ISegmentInputStreamProcessor<T>
{
    /**
     * Called once per segment with that segment's pipe; the returned provider may defer the result
     * until get is called.
     */
    public ResultProvider<T> process(InputStream segmentInputStream) throws Exception;

    /**
     * This allows for a decorated result with custom logic
     * @param <T> The type of result to be returned
     */
    interface ResultProvider<T>
    {
        T get() throws InterruptedException;
    }
}

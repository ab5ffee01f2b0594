/*
 * Base for MD5 segment processors: process(InputStream) wraps the segment in an Md5InputStream
 * tied to futureMd5 and runs the subclass's process(), which reads through getMd5InputStream(). It
 * then returns a provider that waits on that future for the MD5 string.
 */
package oracle.cloudstorage.api.stripe;

import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import oracle.cloudstorage.concurrent.Future;
import oracle.cloudstorage.io.Md5InputStream;

/**
 * Base class for ISegmentInputStreamProcessor implementations that do MD5 calculations
 */
public abstract class Md5SegmentInputStreamProcessor implements ISegmentInputStreamProcessor<String>
{
    private Md5InputStream md5InputStream = null;
    /**
     * Created once per instance and shared by every process call, so one instance serves one
     * segment; getMd5InputStream returns null until process(InputStream) runs.
     */
    private final Future<String> futureMd5 = new Future<String>();

    protected final InputStream getMd5InputStream()
    {
        return md5InputStream;
    }

    protected abstract void process() throws Exception;

    @Override
    public final ResultProvider<String> process(final InputStream segmentInputStream) throws Exception
    {
        md5InputStream = new Md5InputStream(segmentInputStream, futureMd5);
        process();
        return new ResultProvider<String>()
        {
            @Override
            public String get() throws InterruptedException
            {
                try
                {
                    return futureMd5.get();

                }
                catch (InterruptedException e)
                {
                    // Restores the interrupt flag before wrapping, so code further up can still
                    // see the interruption.
                    Thread.currentThread().interrupt();
                    throw new RuntimeException(e);
                }
                catch (ExecutionException e)
                {
                    throw new RuntimeException(e);
                }
            }
        };
    }
}

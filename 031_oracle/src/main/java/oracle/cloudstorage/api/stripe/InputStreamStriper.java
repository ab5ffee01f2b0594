/*
 * Splits one input stream round-robin into fixed-width chunks written to numSegments piped
 * streams, so the segments can be consumed in parallel. segment() submits one reader task that
 * fills the pipes in turn. When processors were given, it also submits one task per segment that
 * runs that segment's processor on its pipe and closes it; otherwise the caller drains the pipes.
 * Results come back through getResult from the stored futures. Reader and processor failures are
 * merged into one shared IOException under a lock, and throwConcurrentException surfaces it.
 */
package oracle.cloudstorage.api.stripe;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import oracle.cloudstorage.util.Throwables;

/**
 * Striper that segments an InputStream into chunks of data and submits to a group of processors
 */
public class InputStreamStriper<T>
{
    private final InputStream source;
    private final int width;
    private final int numSegments;
    private final ExecutorService executor;
    private final ISegmentInputStreamProcessor<T>[] processors;
    /**
     * Filled in segment order, so index i holds segment i's future; stays empty when no processors
     * were given.
     */
    private final List<Future<ISegmentInputStreamProcessor.ResultProvider<T>>> results;
    /**
     * buffers[i] is the writing end connected to pipes[i]: only the reader task writes, consumers
     * read the pipes.
     */
    private final PipedOutputStream[] buffers;
    private final PipedInputStream[] pipes;
    private final Object concurrentExceptionLock = new Object();
    /**
     * Bytes written to the pipes so far; updated only by the reader task and quoted in its failure
     * message.
     */
    private long totalRead = 0;
    /**
     * First recorded failure, guarded by concurrentExceptionLock and never cleared; later failures
     * are suppressed on it.
     */
    private IOException concurrentException;

    /**
     * The pipe buffer size defaults to the stripe width, so each pipe holds one full chunk before
     * a write blocks.
     */
    public InputStreamStriper(ExecutorService executor,
                              InputStream largeObjectInputStream,
                              int stripeSegmentWidth,
                              int numSegments) throws IOException
    {
        this(executor, largeObjectInputStream, stripeSegmentWidth, stripeSegmentWidth, numSegments, null);
    }

    public InputStreamStriper(ExecutorService executor,
                              InputStream largeObjectInputStream,
                              int stripeSegmentWidth,
                              int pipeSize,
                              int numSegments) throws IOException
    {
        this(executor, largeObjectInputStream, stripeSegmentWidth, pipeSize, numSegments, null);
    }

    public InputStreamStriper(ExecutorService executor,
                              InputStream largeObjectInputStream,
                              int stripeSegmentWidth,
                              ISegmentInputStreamProcessor<T>[] processors) throws IOException
    {
        this(executor, largeObjectInputStream, stripeSegmentWidth, stripeSegmentWidth, processors.length, processors);
    }

    public InputStreamStriper(ExecutorService executor,
                              InputStream largeObjectInputStream,
                              int stripeSegmentWidth,
                              int pipeSize,
                              ISegmentInputStreamProcessor<T>[] processors) throws IOException
    {
        this(executor, largeObjectInputStream, stripeSegmentWidth, pipeSize, processors.length, processors);
    }

    private InputStreamStriper(ExecutorService executor,
                               InputStream largeObjectInputStream,
                               int stripeSegmentWidth,
                               int pipeSize,
                               int numSegments,
                               ISegmentInputStreamProcessor<T>[] processors) throws IOException
    {
        this.source = largeObjectInputStream;
        width = stripeSegmentWidth;
        this.numSegments = numSegments;
        this.processors = processors;
        this.results = new ArrayList<Future<ISegmentInputStreamProcessor.ResultProvider<T>>>(numSegments);
        this.buffers = new PipedOutputStream[numSegments];
        this.pipes = new PipedInputStream[numSegments];

        // Pipes are connected here; PipedInputStream throws IllegalArgumentException for a
        // pipeSize of zero or less.
        for (int i = 0; i < numSegments; i++)
        {
            buffers[i] = new PipedOutputStream();
            pipes[i] = new PipedInputStream(buffers[i], pipeSize);
        }

        this.executor = executor;
    }

    /**
     * A write blocks once a pipe's buffer is full, so the executor must run the reader and every
     * processor at the same time, and callers given the raw pipes must drain all of them
     * concurrently.
     */
    public InputStream[] segment()
    {
        executor.submit(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    readSource();
                }
                catch (Exception e)
                {
                    // Record the failure, then close every writing end so readers reach end of
                    // stream instead of waiting; close failures are attached to the original
                    // exception, which the recorded IOException holds as its cause.
                    handleSourceReadException(e);
                    for (final OutputStream buffer : buffers)
                    {
                        try
                        {
                            buffer.close();
                        }
                        catch (IOException closeFailure)
                        {
                            Throwables.addSuppressed(e, closeFailure);
                        }
                    }
                }
            }
        });

        // Without processors, results stays empty, so getResult returns null for every index.
        if (processors == null)
        {
            return pipes;
        }

        for (int index = 0; index < numSegments; ++index)
        {
            final Callable<ISegmentInputStreamProcessor.ResultProvider<T>> processor = processor(index);
            final Future<ISegmentInputStreamProcessor.ResultProvider<T>> result =
                executor.submit(processor);
            results.add(result);
        }
        return pipes;
    }

    /**
     * Blocks first on the task's future, which throws ExecutionException wrapping whatever process
     * threw, then on the returned provider; an index with no stored future yields null.
     */
    public T getResult(final int index) throws InterruptedException, ExecutionException
    {
        if (index >= results.size())
        {
            return null;
        }

        final Future<ISegmentInputStreamProcessor.ResultProvider<T>> futureResultProvider = results.get(index);
        final ISegmentInputStreamProcessor.ResultProvider<T> resultProvider =
            null == futureResultProvider ? null : futureResultProvider.get();
        return null == resultProvider ? null : resultProvider.get();
    }

    /**
     * Once any failure was recorded, every call throws the same exception object; otherwise it
     * returns quietly.
     */
    public void throwConcurrentException() throws IOException
    {
        synchronized (concurrentExceptionLock)
        {
            if (null != concurrentException)
            {
                throw concurrentException;
            }
        }
    }

    /**
     * Each pass of the outer loop gives every buffer one chunk of up to width bytes in order.
     * Example with width 4, two segments and a 10-byte source: pass one sends bytes 0-3 to segment
     * 0 and 4-7 to segment 1; pass two sends 8-9 to segment 0 and closes it, then segment 1 reads
     * -1 and is closed, and the loop stops.
     */
    private void readSource() throws Exception
    {
        final byte[] bytes = new byte[width];
        boolean reading;
        do
        {
            reading = false;
            for (final OutputStream buffer : buffers)
            {
                int writeLen = 0;
                int read = -1;

                // Fills the chunk until it is full or the source ends: once writeLen equals the
                // array length, the next read asks for zero bytes and returns 0, which ends the
                // loop.
                do
                {
                    read = source.read(bytes, writeLen, bytes.length - writeLen);
                    writeLen += read < 0 ? 0 : read;
                }
                while (writeLen <= bytes.length && read > 0);

                if (writeLen > 0)
                {
                    buffer.write(bytes, 0, writeLen);
                    totalRead += writeLen;
                }

                // Flush and close the stream when EOF reached
                if (read < 0)
                {
                    buffer.flush();
                    buffer.close();
                }
                else
                {
                    // Any chunk that did not hit end of stream keeps the outer loop going, so a
                    // later pass reads -1 for the remaining buffers and closes them.
                    reading = true;
                }
            }
        }
        while (reading);
    }

    /**
     * Each task reads only its own pipe and closes it afterwards, so later writes to that pipe
     * fail with IOException instead of blocking.
     */
    private Callable<ISegmentInputStreamProcessor.ResultProvider<T>> processor(final int index)
    {
        final Callable<ISegmentInputStreamProcessor.ResultProvider<T>> processor =
            new Callable<ISegmentInputStreamProcessor.ResultProvider<T>>()
            {
                @Override
                public ISegmentInputStreamProcessor.ResultProvider<T> call() throws Exception
                {
                    InputStream pipe = null;
                    Throwable t = null;
                    try
                    {
                        pipe = pipes[index];
                        return processors[index].process(pipe);
                    }
                    catch (Exception e)
                    {
                        // Recorded before rethrowing, so throwConcurrentException reports it even
                        // if getResult is never called for this index.
                        handleProcessingException(index, e);
                        t = e;
                        throw e;
                    }
                    finally
                    {
                        if (null != pipe)
                        {
                            try
                            {
                                pipe.close();
                            }
                            catch (Exception e)
                            {
                                // After a successful process call, a close failure replaces the
                                // returned provider with a RuntimeException, because a throw from
                                // finally overrides the return; after a failed call it is only
                                // attached to that exception.
                                if (null == t)
                                {
                                    throw new RuntimeException(e);
                                }
                                else
                                {
                                    Throwables.addSuppressed(t, e);
                                }
                            }
                        }
                    }
                }
            };
        return processor;
    }

    /**
     * The message quotes totalRead; after two full 4-byte chunks it ends with "after reading 8
     * bytes."
     */
    private void handleSourceReadException(final Exception cause)
    {
        final String message = "Exception thrown reading large object input stream after reading " +
                               totalRead + " bytes.";
        final IOException detailedException = new IOException(message, cause);
        synchronized (concurrentExceptionLock)
        {
            if (null == concurrentException)
            {
                concurrentException = detailedException;
            }
            else
            {
                Throwables.addSuppressed(concurrentException, detailedException);
            }
        }
    }

    /**
     * Uses the same merge rule as source failures, so whichever failure arrives first is the one
     * thrown, with the others suppressed on it.
     */
    private void handleProcessingException(final int index, final Exception cause)
    {
        final String message = "Exception thrown processing input stream segment " + index + ".";
        final IOException detailedException = new IOException(message, cause);
        synchronized (concurrentExceptionLock)
        {
            if (null == concurrentException)
            {
                concurrentException = detailedException;
            }
            else
            {
                Throwables.addSuppressed(concurrentException, detailedException);
            }
        }
    }
}

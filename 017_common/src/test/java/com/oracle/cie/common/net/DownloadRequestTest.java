/*
 * Exercises DownloadRequest against an in-process HTTP server on the loopback interface, started
 * on a free port before each test and stopped after it. Each test adds members, registers a
 * Recorder as listener and starts the download. It then waits on the recorder's latch, which a
 * complete or failed event releases, before checking the event order, the byte totals and the
 * written files. The server sends a fixed 100000-byte pattern, a five-byte text, a path that fails
 * only its first request, and a 404 for every other path.
 */
package com.oracle.cie.common.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DownloadRequestTest
{
    private HttpServer _server;
    /**
     * Each byte is its index cast to byte, which wraps every 256 bytes, so a chunk written out of
     * order shows up in the content comparison.
     */
    private final byte[] _big = new byte[100000];
    /**
     * Counts requests for the flaky path; only the first one, at count 0, gets a 404. JUnit
     * creates a new test instance for each test, so the count starts again at 0.
     */
    private final AtomicInteger _flakyHits = new AtomicInteger();

    @BeforeEach
    void start() throws Exception
    {
        for (int i = 0; i < _big.length; i++)
        {
            _big[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port; url reads the chosen port back from the bound
        // address.
        _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        _server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Because && binds tighter than ||, small.txt always gets the text, while flaky.txt
            // gets it only from its second request on. On the first flaky hit the check is 0 > 0,
            // which is false, so the body is null and the answer is a 404.
            byte[] body = path.equals("/big.bin") ? _big : path.equals("/small.txt")
                || path.equals("/flaky.txt") && _flakyHits.getAndIncrement() > 0 ? "small".getBytes() : null;
            // A length of -1 tells the server that the response has no body.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null)
            {
                try (OutputStream out = exchange.getResponseBody())
                {
                    out.write(body);
                }
            }
            exchange.close();
        });
        _server.start();
    }

    @AfterEach
    void stop()
    {
        _server.stop(0);
    }

    private URL url(String path) throws Exception
    {
        return new URL("http://127.0.0.1:" + _server.getAddress().getPort() + path);
    }

    /** Records events and counts down when the request ends. */
    static class Recorder implements DownloadListener
    {
        /**
         * Listener callbacks may run on other threads, so the events list is copy-on-write and
         * last is volatile, which lets the test thread read both safely after the latch opens.
         */
        final List<String> events = new CopyOnWriteArrayList<String>();
        final CountDownLatch done = new CountDownLatch(1);
        volatile DownloadEvent last;

        public void downloadInit(DownloadEvent e) { events.add("init"); }
        public void downloadBegun(DownloadEvent e) { events.add("begun"); }
        /**
         * Progress is not recorded, so the expected event lists do not depend on how many chunks a
         * transfer takes.
         */
        public void dataTransfer(DownloadEvent e) { }
        public void downloadPaused(DownloadEvent e) { events.add("paused"); }
        public void downloadResumed(DownloadEvent e) { events.add("resumed"); }
        public void downloadComplete(DownloadEvent e) { events.add("complete"); last = e; done.countDown(); }
        public void downloadFailed(DownloadEvent e) { events.add("failed"); last = e; done.countDown(); }
        public void downloadCanceled(DownloadEvent e) { events.add("canceled"); }
    }

    /** Two files are fetched one at a time; the request reports init, begun and one complete with the totals. */
    @Test
    void downloadsAllMembers(@TempDir File dir) throws Exception
    {
        DownloadRequest request = new DownloadRequest("test", 1024);
        request.addMember(new DownloadFile(url("/big.bin"), new File(dir, "a/big.bin")));
        request.addMember(new DownloadFile(url("/small.txt"), new File(dir, "small.txt")));
        Recorder recorder = new Recorder();
        request.addDownloadListener(recorder);

        // The test waits on the latch rather than relying on this call to block.
        request.download(true, 1);

        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        assertEquals(List.of("init", "begun", "complete"), recorder.events);
        // The total is 100000 + 5 = 100005 bytes, the big file plus the five bytes of "small";
        // both the transferred and the expected count must reach it.
        assertEquals(_big.length + 5, recorder.last.getTotalBytesTransferred());
        assertEquals(_big.length + 5, recorder.last.getExpectedBytes());
        // The target lies in a nested a/ directory that does not exist yet, so this also checks
        // that parent directories are created.
        assertTrue(java.util.Arrays.equals(_big, Files.readAllBytes(new File(dir, "a/big.bin").toPath())));
        assertEquals("small", Files.readString(new File(dir, "small.txt").toPath()));
    }

    /** A missing file fails the request, with the server's answer as cause, after the retries. */
    @Test
    void missingFileFails(@TempDir File dir) throws Exception
    {
        DownloadRequest request = new DownloadRequest("test");
        request.setRetryAttempts(1);
        request.addMember(new DownloadFile(url("/missing.txt"), new File(dir, "missing.txt")));
        Recorder recorder = new Recorder();
        request.addDownloadListener(recorder);

        request.download();

        assertTrue(recorder.done.await(20, TimeUnit.SECONDS));
        // Only the last event is checked, since retries may add events before the failure.
        assertEquals("failed", recorder.events.get(recorder.events.size() - 1));
        // The root cause's message must contain the 404 status; it also serves as the assertion
        // message, so a failure shows what was reported.
        assertTrue(recorder.last.getRootCause().getMessage().contains("404"), recorder.last.getRootCause().getMessage());
    }

    /** A member that fails once is retried and frees its place, so the next member still starts. */
    @Test
    void retryFreesConcurrentSlot(@TempDir File dir) throws Exception
    {
        DownloadRequest request = new DownloadRequest("test");
        request.setRetryAttempts(1);
        // flaky.txt gets a 404 on its first request and the text on its second, so it can succeed
        // only through a retry.
        request.addMember(new DownloadFile(url("/flaky.txt"), new File(dir, "flaky.txt")));
        request.addMember(new DownloadFile(url("/small.txt"), new File(dir, "small.txt")));
        Recorder recorder = new Recorder();
        request.addDownloadListener(recorder);

        // With one member at a time, small.txt can start only if the retried member gives its
        // place back.
        request.download(true, 1);

        assertTrue(recorder.done.await(10, TimeUnit.SECONDS), recorder.events.toString());
        // A complete event together with the written small.txt shows that the second member ran
        // after the retry.
        assertEquals("complete", recorder.events.get(recorder.events.size() - 1));
        assertEquals("small", Files.readString(new File(dir, "small.txt").toPath()));

        // the request can be downloaded again once it has ended
        Recorder again = new Recorder();
        request.addDownloadListener(again);
        // The first recorder is still registered, but only the new one is checked; the flaky
        // counter is already past its first hit, so this run needs no retry.
        request.download(true, 1);
        assertTrue(again.done.await(10, TimeUnit.SECONDS), again.events.toString());
        assertEquals(List.of("init", "begun", "complete"), again.events);
    }
}

package oracle.stellent.ridc.protocol.http.httpurlconnection.impl;

import java.io.IOException;
import java.net.HttpURLConnection;

import oracle.stellent.ridc.common.log.ILog;
import oracle.stellent.ridc.common.log.LogFactory;
import oracle.stellent.ridc.common.log.Timer;

/**
 * Follows one HTTP exchange: before the request is sent, after the response status is read,
 * when the response is released, or when the exchange fails. The default listener times the
 * exchange and logs the time at DEBUG level.
 */
public class HttpURLConnectionListener {
    private static final ILog LOG = LogFactory.getLog(HttpURLConnectionListener.class);

    /** Makes a listener for each exchange. */
    public interface Factory {
        HttpURLConnectionListener newConnectionListener(String logId);
    }

    /**
     * A new listener per exchange is needed because each one holds the timer of its own exchange.
     */
    public static final Factory DEFAULT_FACTORY = HttpURLConnectionListener::new;

    private final String logId;
    private Timer timer;

    public HttpURLConnectionListener(String logId) {
        this.logId = logId;
    }

    public void preConnect(HttpURLConnection connection, RequestEntity entity) {
        // The timer label is the method name followed by the URL.
        timer = LogFactory.createTimer("http", logId, connection.getRequestMethod() + " " + connection.getURL());
        timer.start();
    }

    public void postConnect(HttpURLConnection connection) {
        // Timing ends once the status is read. The later call from released finds no timer and
        // logs nothing.
        stop();
    }

    public void released(HttpURLConnection connection) {
        stop();
    }

    public void httpExchangeFailed(IOException e) {
        stop();
        // The failure line is formatted even when DEBUG is off. It is logged whether or not a
        // timer was running.
        LOG.log(String.format("[<>]%s HTTP exchange failed: %s", logId, e), ILog.Level.DEBUG);
    }

    private void stop() {
        if (timer != null) {
            timer.stop();
            if (LOG.isLogEnabled(ILog.Level.DEBUG)) {
                LOG.log(String.format("[<>]%s %s", logId, timer.getElapsedTimeString()), ILog.Level.DEBUG);
            }
            timer.cleanup();
            // Clearing the timer makes stop run once per preConnect, whichever of the three events
            // comes first.
            timer = null;
        }
    }
}

/*
 * Checks that each logging provider passes messages to its back end with the right level mapping,
 * and that client filters run on every service request. The JDK part captures records with its own
 * handler, and the simple provider part captures standard output. The filter part sends a real
 * request to a stub server and reads the filters' effect from the answer binder.
 */
package oracle.stellent.ridc.common.log;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import oracle.stellent.ridc.IdcClient;
import oracle.stellent.ridc.IdcClientManager;
import oracle.stellent.ridc.IdcContext;
import oracle.stellent.ridc.common.log.adf.AdfTimerImpl;
import oracle.stellent.ridc.common.log.jdk.JDKProvider;
import oracle.stellent.ridc.common.log.log4j.Log4jProvider;
import oracle.stellent.ridc.common.log.simple.SimpleLogProvider;
import oracle.stellent.ridc.filter.adapters.BeforeServiceRequestFilter;
import oracle.stellent.ridc.filter.dms.DmsFilter;
import oracle.stellent.ridc.model.DataBinder;
import org.junit.jupiter.api.Test;
import stubs.contentserver.ContentServer;

class LoggingAndFiltersTest {

    @Test
    void providersMapLevelsOntoTheirBackEnds() {
        Logger logger = Logger.getLogger("ridc.test.jdk");
        List<LogRecord> records = new ArrayList<>();
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) { records.add(record); }
            public void flush() { }
            public void close() { }
        });
        logger.setLevel(Level.FINE);
        // Parent handlers are off so the records reach only the list above, not the console.
        logger.setUseParentHandlers(false);
        ILog jdk = new JDKProvider().getLog("ridc.test.jdk");
        jdk.log("hidden", ILog.Level.TRACE);
        jdk.log("shown", ILog.Level.FATAL);
        // With the logger at FINE, the TRACE message is dropped and only FATAL arrives, published
        // as SEVERE.
        assertEquals(1, records.size());
        assertEquals(Level.SEVERE, records.get(0).getLevel());
        // The record names this test as its source, so the provider reports its caller rather than
        // itself.
        assertEquals(getClass().getName(), records.get(0).getSourceClassName());

        PrintStream stdout = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer and restored in finally, so later tests print
        // normally.
        System.setOut(new PrintStream(captured, true));
        try {
            new SimpleLogProvider().getLog("a.b.Client").log("hello", ILog.Level.INFO);
        } finally {
            System.setOut(stdout);
        }
        // The line ends with the last part of the log name, "Client", then the level and the
        // message.
        assertTrue(captured.toString().trim().endsWith("Client (INFO): hello"));

        ILog log4j = new Log4jProvider().getLog("ridc.test.log4j");
        // Under the log4j configuration in use, FATAL is enabled and TRACE is not.
        assertTrue(log4j.isLogEnabled(ILog.Level.FATAL));
        assertFalse(log4j.isLogEnabled(ILog.Level.TRACE));

        Timer timer = LogFactory.createTimer("http", "test", "a timer");
        assertTrue(timer instanceof AdfTimerImpl); // the framework timer is on this class path
        timer.start();
        timer.stop();
        timer.cleanup();
    }

    @Test
    void filtersRunBeforeEachServiceRequest() throws Exception {
        ContentServer server = new ContentServer(0, ContentServer.Auth.none, "sysadmin", "idc", null).start();
        try {
            IdcClientManager manager = new IdcClientManager();
            // The manager's filter list starts with the DMS filter, and the one added here goes
            // after it.
            assertTrue(manager.getFilters().get(0) instanceof DmsFilter);
            manager.getFilters().add(new BeforeServiceRequestFilter() {
                @Override
                public void beforeServiceRequest(IdcClient client, IdcContext context, DataBinder binder) {
                    // Puts the context's user into the request binder; the server echoes local
                    // values, so the user shows up in the answer.
                    binder.putLocal("filteredBy", context.getUser());
                }
            });
            IdcClient client = manager.createClient(server.getUrl());
            DataBinder binder = client.createBinder();
            binder.putLocal("IdcService", "PING_SERVER");
            DataBinder response = client.sendRequest(new IdcContext("guest"), binder).getResponseAsBinder();
            assertEquals("guest", response.getLocal("filteredBy"));
            // The answer also carries ECID-Context, which this test never sets.
            assertNotNull(response.getLocal("ECID-Context"));
        } finally {
            server.stop();
        }
    }
}

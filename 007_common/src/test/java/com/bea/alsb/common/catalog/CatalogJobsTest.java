/*
 * Tests catalog logging. A bundle class holds a message, cause and action under an OSB-prefixed
 * id, and a CatalogLogger logs through it while a handler captures the ODL records. Further checks
 * cover CatalogMessageFactory level parsing and MessageId prefix formatting, including the
 * compatibility system property.
 */
package com.bea.alsb.common.catalog;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import oracle.core.ojdl.logging.ODLLevel;
import oracle.core.ojdl.logging.ODLLogRecord;

import org.junit.jupiter.api.Test;

class CatalogJobsTest {

    /** A catalog bundle as the parts ship them. */
    public static class TestLogLocalizer extends CatalogResourceBundle {
        /**
         * Keys are the prefixed id, plus -CAUSE and -ACTION for the other two texts; {0} is filled
         * from the first argument.
         */
        protected Object[][] getContents() {
            return new Object[][] {
                {"OSB-400001", "Could not load {0}"},
                {"OSB-400001-CAUSE", "{0} is missing"},
                {"OSB-400001-ACTION", "Check {0}"},
            };
        }
    }

    @Test
    void catalogLoggerLogsOdlRecordAndReturnsMessage() {
        String bundle = TestLogLocalizer.class.getName();
        CatalogLogger logger = new CatalogLogger("catalog-test", bundle, "OSB", getClass().getClassLoader());
        List<LogRecord> records = new ArrayList<>();
        // Collects every published record so the ODL fields can be checked after logging.
        logger.getLogger().addHandler(new Handler() {
            public void publish(LogRecord record) { records.add(record); }
            public void flush() { }
            public void close() { }
        });
        RuntimeException boom = new RuntimeException("boom");

        // The trailing RuntimeException becomes the record's thrown and is appended to the message
        // text, while "a.xml" fills {0}.
        CatalogMessage message = logger.log("400001", "ERROR:1", new Object[] {"a.xml", boom});

        // getMessage carries the bracketed id; getText has the plain text followed by the
        // exception.
        assertEquals("[OSB-400001]Could not load a.xml", message.getMessage());
        assertTrue(message.getText().startsWith("Could not load a.xml\njava.lang.RuntimeException: boom"));
        assertEquals("a.xml is missing", message.getCause());
        assertEquals("Check a.xml", message.getAction());
        ODLLogRecord record = (ODLLogRecord) records.get(0);
        assertEquals(ODLLevel.ERROR, record.getLevel());
        assertEquals("OSB-400001", record.getMessageId());
        assertSame(boom, record.getThrown());
        assertEquals("OSB-400001", new TestLogLocalizer().getMessageId("400001"));

        CatalogMessage notice = new CatalogMessageFactory(bundle, "OSB", getClass().getClassLoader())
                .newInstance("400001", "NOTIFICATION:16", new Object[] {"b.xml"});
        assertEquals("NOTIFICATION:16", notice.getLevel().getName());
        // "NOTIFICATION:16" must keep its name and parse to a level below plain NOTIFICATION.
        assertTrue(notice.getLevel().intValue() < ODLLevel.NOTIFICATION.intValue());
        assertThrows(IllegalArgumentException.class, () -> ODLLevel.parse("ERROR:x"));
    }

    @Test
    void messageIdPrefixSwitchesWithCompatibilityMode() {
        // A bare number gets the OSB- prefix, and an id that already has a prefix is returned
        // unchanged.
        assertEquals("OSB-100001", MessageId.format("100001"));
        assertEquals("XYZ-7", MessageId.format("XYZ-7"));
        assertThrows(NumberFormatException.class, () -> MessageId.parse("OSB-1a"));
        System.setProperty("com.oracle.sb.MsgIdPrefixCompatibilityModeEnabled", "true");
        try {
            // resetPrefix makes MessageId re-read the property; the finally block clears the
            // property and resets again so later tests see OSB.
            MessageId.resetPrefix();
            // In compatibility mode, an existing OSB prefix is rewritten to BEA.
            assertEquals("BEA-100001", MessageId.format("OSB-100001"));
            assertEquals("BEA-100001", MessageId.format("100001"));
        } finally {
            System.clearProperty("com.oracle.sb.MsgIdPrefixCompatibilityModeEnabled");
            MessageId.resetPrefix();
        }
    }
}

/*
 * Checks that messages a Reporter writes into an output stream among plain text are read back by a
 * Receiver of the same kind. Reporting.addReporter ties a reporter to a stream, and
 * Reporting.report sends through it until Reporting.stop. Receiving.addReceiver reads a stream in
 * the background and passes each parsed message to its recipients, while the plain text goes to
 * the junk stream. Because reading is asynchronous, each test polls for up to about 5 seconds
 * before it stops the receiver.
 */
package com.oracle.cie.common.util.reporting;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.MessagesFactory;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ReportingTest
{
    /**
     * A reporter writes framed messages between other output; the receiver of the same kind parses
     * them back (a '~' in a message text survives the escaping) and hands the rest to the junk stream.
     */
    @ParameterizedTest
    @CsvSource({"jackson", "jaxb"})
    void reportAndReceive(String kind) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Written before the reporter is attached, so it has to come back as junk.
        out.write("plain output\n".getBytes());
        Reporter reporter = Reporting.addReporter(ReporterTypes.valueOf(kind), out);
        // The same indicator "MSG" is given to the receiver, which uses it to find the framed
        // messages.
        reporter.setMessageIndicator("MSG");
        Reporting.report(MessagesFactory.getInitiation("task", "starting"));
        Reporting.report("halfway ~ there");
        // The units "3" and the unit type "files" come back as "3 files".
        Reporting.report(MessagesFactory.getProgress("task", "files", "3", "copied"));
        Reporting.report(MessagesFactory.getCompletion("task", "exit", "done"));
        // the XML reader looks one message ahead, so a last one is sent after those checked
        Reporting.report("bye");
        Reporting.stop(reporter);
        // Written after the reporter stops, so it also has to end up in the junk stream.
        out.write("more output\n".getBytes());

        List<Object> got = new CopyOnWriteArrayList<Object>();
        ByteArrayOutputStream junk = new ByteArrayOutputStream();
        // The receiver reads from a pipe, and closing the pipe ends its input after all the
        // reported bytes.
        PipedOutputStream pipe = new PipedOutputStream();
        Receiver receiver = Receiving.addReceiver(ReceiverTypes.valueOf(kind), new PipedInputStream(pipe), "MSG");
        receiver.setJunkOutputStream(junk);
        receiver.addRecipient(new RecipientAdapter()
        {
            public void received(Initiation i) { got.add(i.getMessage().getMessage()); }
            public void received(Message m) { got.add(m.getMessage()); }
            public void received(Completion c) { got.add(c.getAction() + " " + c.getMessage().getMessage()); }
            public void received(Progress p) { got.add(p.getUnits() + " " + p.getUnitType()); }
            public void received(Report r) { got.add(r); }
        });
        pipe.write(out.toByteArray());
        pipe.close();
        // Waits until four messages and the trailing plain text have arrived, at most 100 times 50
        // ms.
        for (int i = 0; i < 100 && (got.size() < 4 || !junk.toString().contains("more output")); i++)
        {
            Thread.sleep(50);
        }
        Receiving.stop(receiver);
        // Only the first four are compared, because "bye" may or may not have been delivered yet.
        assertEquals(List.of("starting", "halfway ~ there", "3 files", "exit done"), got.subList(0, 4));
        // White space is collapsed, since the line breaks left around the removed messages may
        // vary.
        assertEquals("plain output more output", junk.toString().trim().replaceAll("\\s+", " "));
    }

    /** Messages already in the stream when the receiver is made reach a recipient added a moment later. */
    @Test
    void messagesWaitingInTheStreamReachALaterRecipient() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Reporter reporter = Reporting.addReporter(ReporterTypes.jackson, out);
        reporter.setMessageIndicator("MSG");
        Reporting.report("first");
        Reporting.report("second");
        Reporting.stop(reporter);

        List<Object> got = new CopyOnWriteArrayList<Object>();
        Receiver receiver = Receiving.addReceiver(ReceiverTypes.jackson, new ByteArrayInputStream(out.toByteArray()), "MSG");
        // By the time the recipient is added, the receiver has had half a second to read both
        // messages, so they must have been held for it.
        Thread.sleep(500);
        receiver.addRecipient(new RecipientAdapter()
        {
            public void received(Message m) { got.add(m.getMessage()); }
        });
        for (int i = 0; i < 100 && got.size() < 2; i++)
        {
            Thread.sleep(50);
        }
        Receiving.stop(receiver);
        assertEquals(List.of("first", "second"), got);
    }
}

/*
 * Turns report messages and whole reports into XML strings with JAXB. writeReportMessage wraps
 * each message in the wrapper for its type, under a root element named after that type.
 * writeReport wraps a report in ReportWrapper. Both hand the result to marshal, which serializes
 * through one static marshaller shared by all instances. Null input, an unsupported type or a
 * JAXBException yields null.
 */
package com.oracle.cie.common.util.reporting.jaxb;

import com.oracle.cie.common.util.reporting.CommonReporter;
import com.oracle.cie.common.util.reporting.ReportLevel;
import com.oracle.cie.common.util.reporting.ReporterType;
import com.oracle.cie.common.util.reporting.ReporterTypes;
import com.oracle.cie.common.util.reporting.jaxb.messages.CompletionWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.InitiationWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.MessageWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.ProgressWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.ReportWrapper;
import com.oracle.cie.common.util.reporting.jaxb.messages.Wrapper;
import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.namespace.QName;

public class JaxbReporter extends CommonReporter {
    private final static Logger _log = Logger.getLogger(JaxbReporter.class.getName());

    /**
     * Created lazily on the first marshal and then reused by every instance; a JAXB Marshaller is
     * not thread-safe, so it is used only inside marshal's synchronized block.
     */
    private static Marshaller _marshaller;

    public JaxbReporter(OutputStream out) {
        super(out);
    }

    public ReporterType getType() {
        return ReporterTypes.jaxb;
    }

    @Override
    protected String writeReportMessage(
            ReportLevel level,
            ReportMessage reportMessage) {
        // A null message returns null without logging.
        if (reportMessage != null) {
            try {
                JAXBElement<? extends Wrapper> root;

                // Each case builds its root element by hand, so these names must match the ones
                // JaxbReceiver maps back to wrappers: for example, a Progress becomes a progress
                // element and is read back through ProgressWrapper.
                switch (reportMessage.getType()) {
                    case initiation:
                        QName initiationQName = new QName("", "initiation");
                        // The cast relies on getType agreeing with the object's class; a mismatch
                        // throws ClassCastException, which the JAXBException handler below does
                        // not catch.
                        root =
                                new JAXBElement<InitiationWrapper>(
                                        initiationQName,
                                        InitiationWrapper.class,
                                        new InitiationWrapper((Initiation) reportMessage));
                        break;
                    case message:
                        QName messageQName = new QName("", "message");
                        root =
                                new JAXBElement<MessageWrapper>(
                                        messageQName,
                                        MessageWrapper.class,
                                        new MessageWrapper((Message) reportMessage));
                        break;
                    case progress:
                        QName progressQName = new QName("", "progress");
                        root =
                                new JAXBElement<ProgressWrapper>(
                                        progressQName,
                                        ProgressWrapper.class,
                                        new ProgressWrapper((Progress) reportMessage));
                        break;
                    case completion:
                        QName completionQName = new QName("", "completion");
                        root =
                                new JAXBElement<CompletionWrapper>(
                                        completionQName,
                                        CompletionWrapper.class,
                                        new CompletionWrapper((Completion) reportMessage));
                        break;
                    default:
                        // Any other MessageType is logged and returns null rather than throwing.
                        _log.log(Level.WARNING, "Report message was an unsupported type: " + reportMessage);
                        return null;
                }

                // Marshalling a JAXBElement writes its QName as the root element, even when the
                // wrapper class has no root annotation of its own.
                return marshal(root);
            }
            catch (JAXBException e) {
                _log.log(Level.WARNING, "Failed to write report message via jaxb reporter.", e);
            }
        }

        return null;
    }

    @Override
    protected String writeReport(
        ReportLevel level,
        Report report) {
        if (report != null) {
            try {
                // No JAXBElement is built here, so the root element name comes from
                // ReportWrapper's own JAXB mapping.
                return marshal(new ReportWrapper(report));
            }
            catch (JAXBException e) {
                _log.log(Level.WARNING, "Failed to write report message via jaxb reporter.", e);
            }
        }

        return null;
    }

    /**
     * Marshals with the shared marshaller under the class lock, configuring it on first use, and
     * decodes with UTF-8, the marshaller's default output encoding.
     */
    private String marshal(Object root) throws JAXBException {
        // Each call gets its own buffer, so only the shared marshaller needs the lock.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        synchronized (JaxbReporter.class) {
            if (_marshaller == null)
                configureMarshaller();
            _marshaller.marshal(root, baos);
        }
        return new String(baos.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Called only by marshal, under the class lock, so that concurrent first writes create only
     * one shared marshaller.
     */
    private void configureMarshaller() {
        if (_marshaller == null) {
            try {
                // Only ReportWrapper is named, so marshalling the message wrappers relies on JAXB
                // reaching them through ReportWrapper's mapping.
                JAXBContext context = JAXBContext.newInstance(ReportWrapper.class);
                _marshaller = context.createMarshaller();
            }
            catch (Exception e) {
                _log.log(Level.WARNING, "Failed to configure jaxb marshaller.", e);
            }
        }

        // isFormatOutput comes from the instance making the first write; instances created later
        // reuse the marshaller with that setting.
        if (isFormatOutput()) {
            try {
                // jaxb.formatted.output is the standard Marshaller.JAXB_FORMATTED_OUTPUT key,
                // which adds line breaks and indentation; a PropertyException is ignored, leaving
                // the output unformatted.
                _marshaller.setProperty(
                        "jaxb.formatted.output",
                        Boolean.TRUE);
            }
            catch (PropertyException e) {
            }
        }

        try {
            // jaxb.fragment, the standard Marshaller.JAXB_FRAGMENT key, drops the XML declaration,
            // so each string is a bare element that can follow others in one stream, as
            // JaxbReceiver reads them under its own root.
            _marshaller.setProperty(
                    "jaxb.fragment",
                    Boolean.TRUE);
        }
        catch (PropertyException e) {
        }
    }
}

package com.oracle.cie.common.util.reporting;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.MessageType;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Common base report generator class used to report report messages similar to JMS messages so that clients
 * can get state of the progress of a particular operation.
 * <p/>
 * This reporter type implements the logic for printing out report messages.
 *
 * @see Message
 * @see Report
 * @see Recipient
 * @see Receiving
 * @see Receiver
 */
public abstract class CommonReporter implements Reporter {

    private static final Logger _log = Logger.getLogger(CommonReporter.class.getName());

    /** The output stream being used to output the report messages */
    protected PrintStream _out;

    /**
     * A string used to identify the start and end of a message. A Receiver must be used to unescape reported messages
     * so marking the start and end of a message needs to be done.
     * <p/>
     * One thing to be careful of is selecting a string that is not part of the escaped content of a message otherwise
     * the receiver may interpret and escaped content as the end of a message when it is not, and therefore create a
     * corrupt message.
     * <p/>
     * The start of a message is notated within the data with <code>Reporting.MESSAGE_INDICATOR_STRING</code> followed
     * by the message indicator, and the end of a message with <code>Reporting.MESSAGE_INDICATOR_STRING</code> alone.
     * <p/>
     * Do not include message formatting such as new line characters in the report message, since this value
     * is used to identify message bounds.
     *
     * @see Receiver
     */
    protected String _messageIndicator;

    /** indicates if the output content is formatted for easier human consumption */
    protected boolean _formatOutput = false;

    /** Indicates if the messages sent are logged. */
    protected boolean _messageLoggingEnabled = true;

    /** Indicates the level that the messages sent are logged at.  Defaults to <code>Level.FINE</code>. */
    protected Level _messageLoggingLevel = Level.FINE;

    /** Indicates the report level that the reporter is logging at.  Defaults to <code>ReportLevel.INFO</code>. */
    protected ReportLevel _reportLevel = ReportLevel.INFO;

    /** List of message types to accept. Defaults to null which implies to accept all types */
    protected MessageType[] _messageTypes;

    /**
     * Constructor, creates an instance of this class.
     * @param out The output stream to write the report data to.
     * @throws NullPointerException Thrown if the OutputStream is null
     */
    public CommonReporter(OutputStream out) {
        if (out == null) throw new NullPointerException("The output stream provided was null.");
        // An existing PrintStream is used as is; any other stream is wrapped. println output is
        // therefore subject to PrintStream's own flushing.
        _out = (out instanceof PrintStream) ? (PrintStream)out : new PrintStream(out);
    }

    public abstract ReporterType getType();

    /**
     * Returns a String representation of a report message or null if nothing should be printed.
     * @param level The report level to write the message at.
     * @param reportMessage The report message to write out
     * @return Returns a String representation of the report message or null if nothing should be printed.
     */
    protected abstract String writeReportMessage(ReportLevel level, ReportMessage reportMessage);

    /**
     * Returns a String representation of a report or null if nothing should be printed.
     * @param level The report level that the message is to be written at.
     * @param report The report to write out
     * @return Returns a String representation of a report or null if nothing should be printed.
     */
    protected abstract String writeReport(ReportLevel level, Report report);

    /**
     * Returns the output stream being used to write the report messages to.
     *
     * @return The output stream being used to write the report messages
     */
    private PrintStream getOut() {
        return _out;
    }

    /**
     * Returns the message indicator string
     *
     * @return The message indicator string
     */
    public String getMessageIndicator() {
        return _messageIndicator;
    }

    /**
     * Sets the message indicator string
     *
     * @param messageIndicator The new message indicator string
     */
    public void setMessageIndicator(String messageIndicator) {
        _messageIndicator = messageIndicator;
    }

    /**
     * Returns true if there is a message indicator.  False if otherwise.
     *
     * @return True if there is a message indicator.  False if otherwise.
     */
    public boolean hasMessageIndicator() {
        return _messageIndicator != null;
    }

    /**
     * Returns a boolean value indicating if the output should be formatted for easier human consumption.
     *
     * @return A boolean value indicating if the output should be formatted for easier human consumption.
     */
    public boolean isFormatOutput() {
        return _formatOutput;
    }

    /**
     * Sets the boolean value indicating if the output should be formatted for easier human consumption and therefore
     * should not be used when producing message for processing by a JMS-like API.
     *
     * @param formatOutput A boolean value indicating if the output should be formatted for easier human consumption.
     */
    public void setFormatOutput(boolean formatOutput) {
        _formatOutput = formatOutput;
    }

    /** {@inheritDoc} */
    public void setMessageLoggingEnabled(boolean messageLoggingEnabled) {
        _messageLoggingEnabled = messageLoggingEnabled;
    }

    /**
     * Returns true if the messages reported are logged.
     *
     * @return True if the messages reported are logged.
     */
    public boolean isMessageLoggingEnabled() {
        return _messageLoggingEnabled;
    }

    /**
     * Returns the level at which the messages are logged.
     *
     * @return The level at which the messages are logged.
     */
    public Level getMessageLoggingLevel() {
        return _messageLoggingLevel;
    }

    /** {@inheritDoc} */
    public void setMessageLoggingLevel(Level messageLoggingLevel) {
        _messageLoggingLevel = messageLoggingLevel != null ? messageLoggingLevel : Level.FINE;
    }

    //  REPORT MESSAGES  //

    /**
     * Escapes, logs and prints the report message, then unescapes it again.
     *
     * @param level The report level that the message is to be written at.
     * @param reportMessage The report message to be written.
     */
    protected void outputReportMessage(ReportLevel level, ReportMessage reportMessage) {
        // The message is escaped only while it is written and is restored afterwards, so the
        // caller's object ends up unescaped. If writing throws, it stays escaped.
        escapeReportMessage(reportMessage);
        logOutput(reportMessage);
        printOutput(writeReportMessage(level, reportMessage));
        unescapeReportMessage(reportMessage);
    }

    /**
     * Escapes the report message specified if it is not null and has a message indicator.
     *
     * @param reportMessage The message to escape.
     */
    public void escapeReportMessage(ReportMessage reportMessage) {
        if (hasMessageIndicator() && reportMessage != null) {
            try {
                reportMessage.escape();
            } catch (ReportingException e) {
                _log.log(Level.WARNING, "Failed to escape report message " + reportMessage, e);
            }
        }
    }

    /**
     * Unescapes the report message if it is not null and has a message indicator.
     *
     * @param reportMessage The message to unescape.
     */
    public void unescapeReportMessage(ReportMessage reportMessage) {
        if (hasMessageIndicator() && reportMessage != null) {
            try {
                reportMessage.unescape();
            } catch (ReportingException e) {
                _log.log(Level.WARNING, "Failed to unescape report message " + reportMessage, e);
            }
        }
    }

    //  REPORTS  //

    /**
     * Outputs the report to the output stream in a manner that matches the API specifically.
     *
     * @param level The report level that the message is to be written at.
     * @param report The report message to be written.
     */
    protected void outputReport(ReportLevel level, Report report) {
        escapeReport(report);
        logOutput(report);
        printOutput(writeReport(level, report));
        unescapeReport(report);
    }

    /**
     * Prints the output surrounded by the header and footer, if any.  Nothing is printed for null output.
     *
     * @param output The output to print.
     */
    private void printOutput(String output) {
        if (output != null) {
            String header = getHeader();
            if (header != null) output = header + output;
            String footer = getFooter();
            if (footer != null) output = output + footer;
            // Example: with indicator "X", the output becomes "\n" + MESSAGE_INDICATOR_STRING +
            // "X" + body + "\n" + MESSAGE_INDICATOR_STRING, followed by the println line break.
            getOut().println(output);
        }
    }

    /**
     * Escapes a report message if it is not null and has a message indicator.
     *
     * @param report The report to escape.
     */
    public void escapeReport(Report report) {
        if (hasMessageIndicator() && report != null) {
            try {
                report.escape();
            } catch (ReportingException e) {
                _log.log(Level.WARNING, "Failed to escape report " + report, e);
            }
        }
    }

    /**
     * Unescapes a report message if it is not null and has a message indicator.
     *
     * @param report The report to unescape.
     */
    public void unescapeReport(Report report) {
        if (hasMessageIndicator() && report != null) {
            try {
                report.unescape();
            } catch (ReportingException e) {
                _log.log(Level.WARNING, "Failed to unescape report " + report, e);
            }
        }
    }

    /**
     * Handles the logging of the output depending on the state of the reporter.
     *
     * @param object The object that represents the output.
     */
    protected void logOutput(Object object) {
        if (isMessageLoggingEnabled()) {
            // FINEST also looks up the calling class by walking a new stack trace, which costs
            // more, so it is done only when FINEST is loggable.
            if (Level.FINEST.equals(getMessageLoggingLevel())) {
                if (_log.isLoggable(Level.FINEST)) {
                    // Include the first calling class outside of the reporting package
                    String callingClassName = "unknown";
                    String reportingPackage = Reporting.class.getPackage().getName();
                    StackTraceElement[] stack = new Throwable().getStackTrace();
                    for (int x = 0; x < stack.length; x++) {
                        // Frames in the reporting package are skipped, but the last frame is
                        // always taken so the name is never left unset when the stack has frames.
                        if (stack[x].getClassName().startsWith(reportingPackage) && x + 1 < stack.length) continue;
                        callingClassName = stack[x].getClassName();
                        break;
                    }
                    _log.finest("Reporting " + getType() + " output : " + object + " : from class " + callingClassName);
                }
            } else {
                if (_log.isLoggable(getMessageLoggingLevel())) {
                    _log.log(getMessageLoggingLevel(), "Reporting " + getType() + " output : " + object);
                }
            }
        }
    }

    /**
     * Returns the header information to be sent out before the report message or null if no header.
     *
     * @return A new line followed by the start of message marker and the message indicator if there is a message
     * indicator, otherwise null.
     */
    protected String getHeader() {return hasMessageIndicator() ? "\n" + Reporting.MESSAGE_INDICATOR_STRING + getMessageIndicator() : null;}

    /**
     * Returns the footer information to be sent out after the report message or null if no footer.
     *
     * @return A new line followed by the end of message marker if there is a message indicator, otherwise null.
     */
    protected String getFooter() {return hasMessageIndicator() ? "\n" + Reporting.MESSAGE_INDICATOR_STRING : null;}

    //  GENERAL INTERFACE IMPLEMENTATION METHODS  //

    /** {@inheritDoc} */
    public void report(ReportLevel level, Message message) {
        outputReportMessage(level, message);
    }

    /** {@inheritDoc} */
    public void report(ReportLevel level, Initiation initiation) {
        outputReportMessage(level, initiation);
    }

    /** {@inheritDoc} */
    public void report(ReportLevel level, Progress progress) {
        outputReportMessage(level, progress);
    }

    /** {@inheritDoc} */
    public void report(ReportLevel level, Completion completion) {
        outputReportMessage(level, completion);
    }

    /** {@inheritDoc} */
    public void report(ReportLevel level, Report report) {
        outputReport(level, report);
    }

    /**
     * Returns the report level the reporter is using for reporting.
     *
     * @return The report level the reporter is using for reporting.
     */
    public ReportLevel getReportLevel() {
        return _reportLevel;
    }

    /** {@inheritDoc}  */
    public boolean isReportable(ReportLevel level) {
        // A null level counts as INFO. Example: with reporter level INFO (1000), TRACE (100) is
        // not reportable, while anything is reportable at level ALL.
        if (level == null) level = ReportLevel.INFO;
        return level.getIntLevel() >= getReportLevel().getIntLevel();
    }

    /** {@inheritDoc} */
    public void setReportLevel(ReportLevel level) {
        _reportLevel = level != null ? level : ReportLevel.INFO;
    }

    /** {@inheritDoc} */
    public boolean acceptMessageType(MessageType messageType) {
        // A null or empty type list, or a null type, accepts everything. Types are compared by
        // identity.
        if (_messageTypes == null || messageType == null || _messageTypes.length < 1) return true;
        for (MessageType type : _messageTypes) {
            if (type == messageType) return true;
        }
        return false;
    }

    /** {@inheritDoc} */
    public void setMessageTypes(MessageType... messageTypes) {
        _messageTypes = messageTypes;
    }
}

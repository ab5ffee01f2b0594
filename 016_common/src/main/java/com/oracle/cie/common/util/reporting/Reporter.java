package com.oracle.cie.common.util.reporting;

import com.oracle.cie.common.util.reporting.messages.Completion;
import com.oracle.cie.common.util.reporting.messages.Initiation;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.MessageType;
import com.oracle.cie.common.util.reporting.messages.Progress;
import com.oracle.cie.common.util.reporting.messages.Report;

import java.util.logging.Level;

/**
 * Interface used to report progress similar to JMS messages so that clients can get state of the progress of an
 * operation.
 * <p/>
 * The Reporter's job is to write out progress and result (think method call result) state. How it gets that
 * information to its consumer is up to the implementation of the reporter.
 * <p/>
 * When sending messages, unlike JMS where one would not see the messages getting sent, generally consuming
 * classes will be other processes the Reporter is not aware of.  Therefore there is the need to mark the
 * start and end of a message it specifies a message indicator string that is used to mark the start
 * and end of a message so the consumer can tell the difference between report messages and other output.
 *
 * @see Reporting
 * @see Receiver
 * @see Receiving
 */
public interface Reporter {

    /**
     * Reports a report message.
     *
     * @param level The report level that this message is being reported at.
     * @param message The message to report
     */
    public void report(ReportLevel level, Message message);

    /**
     * Reports a initiation.
     *
     * @param level The report level that this message is being reported at.
     * @param initiation The initiation to report
     */
    public void report(ReportLevel level, Initiation initiation);

    /**
     * Reports a progress message.
     *
     * @param level The report level that this message is being reported at.
     * @param progress The progress to report
     */
    public void report(ReportLevel level, Progress progress);

    /**
     * Reports a completion message.
     *
     * @param level The report level that this message is being reported at.
     * @param completion The completion to report
     */
    public void report(ReportLevel level, Completion completion);

    /**
     * Reports a report message.
     *
     * @param level The report level that this message is being reported at.
     * @param report The report message to report
     */
    public void report(ReportLevel level, Report report);

    /**
     * Indicates if the reporter can report the reports at the level specified.
     *
     * @param level The report level that needs to be checked to see if it should be reported
     * @return Returns a boolean value indicating if the reporter can report the reports at the level specified.
     */
    public boolean isReportable(ReportLevel level);

    /**
     * Sets the report level the reporter should use for reporting.  The reporter will only report messages sent to
     * it if the level of the report message meets criteria. In other words if the reporter is set to report level
     * <code>INFO</code> then anything at or above the level <code>INFO</code> will be reported but those messages
     * at level <code>TRACE</code> will not be reported.
     *
     * @param level The new report level the reporter should use for reporting.  Pass a null value to reset
     * to the default.
     */
    public void setReportLevel(ReportLevel level);

    /**
     * Sets the boolean value indicating if simple report messages should be formatted for easier human consumption
     * and therefore should not be used when producing message for processing by a JMS-like API.
     *
     * @param formatOutput A boolean value indicating if the output should be formatted for easier human consumption.
     */
    public void setFormatOutput(boolean formatOutput);

    /**
     * Sets the boolean value indicating if the messages reported should be logged.
     *
     * @param messageLoggingEnabled The boolean value indicating if the messages reported should be logged.
     */
    public void setMessageLoggingEnabled(boolean messageLoggingEnabled);

    /**
     * Sets the level at which the messages are to be logged.  Defaults to <code>Level.FINE</code>
     *
     * @param messageLoggingLevel The level at which the messages are to be logged.  Passing a null value resets it to the default.
     */
    public void setMessageLoggingLevel(Level messageLoggingLevel);

    /**
     * Indicates if the reporter will accept/report the provided message type.
     *
     * @param messageType The message type to check to see if it will be accepted/reported.
     * @return Returns true if the message type will be accepted/reported.  False if not.
     */
    public boolean acceptMessageType(MessageType messageType);

    /**
     * Sets the messages type to accept. Any previous values will be overridden.
     *
     * @param messageTypes The messages type to accept.
     */
    public void setMessageTypes(MessageType... messageTypes);

    /**
     * Method used to retrieve the message indicator string that is to be used to indicate the start and end
     * of this reporter's messages.  This is necessary in the case when there are mixed logging/stream output.
     *
     * @return Returns a string that indicates the start and end of this reporter's messages.
     */
    public String getMessageIndicator();

    /**
     * Sets a string used to identify the start and end of a message.
     *
     * @param messageIndicator The new message indicator.
     */
    public void setMessageIndicator(String messageIndicator);
}

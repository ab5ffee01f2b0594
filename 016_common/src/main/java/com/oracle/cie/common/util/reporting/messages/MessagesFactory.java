package com.oracle.cie.common.util.reporting.messages;

import java.util.Collection;

/**
 * Public APIs used to initially create a message to be passed into a Reporter instance to create a progress report.
 */
public class MessagesFactory {
    /**
     * Creates a new Message.
     *
     * @param id The ID of the message.
     * @param message The message to be output into a progress report.
     *
     * @return The new Message.
     */
    public static Message getMessage(String id, String message) {
        Message messageInfo = new Message();

        messageInfo.setId(id);
        messageInfo.setMessage(message);

        return messageInfo;
    }

    /**
     * Creates a new Initiation message
     *
     * @param id      The unique ID of the action starting.
     * @param message The message to output for the start of the action.
     *
     * @return The Initiation.
     */
    public static Initiation getInitiation(String id, String message) {
        Initiation initiation = new Initiation();

        initiation.setId(id);

        // A null message leaves no nested Message, and the wrapper then writes no message element.
        if (message != null) {
            // The nested message reuses the initiation's id.
            initiation.setMessage(getMessage(id, message));
        }

        return initiation;
    }

    /**
     * Unit-based progress: the time fields stay null.
     */
    public static Progress getProgress(String id, String unitType, String units, String message) {
        return getProgressWithTotalUnits(id, unitType, units, null, message);
    }

    public static Progress getProgressWithTotalUnits(String id, String unitType, String units, String totalUnits, String message) {
        Progress progress = new Progress();

        progress.setId(id);
        progress.setUnitType(unitType);
        progress.setUnits(units);
        progress.setTotalUnits(totalUnits);

        if (message != null) {
            progress.setMessage(getMessage(id, message));
        }

        return progress;
    }
    
    /**
     * Time-based progress: the unit fields stay null.
     */
    public static Progress getProgress(String id, String elapsedTime, String message) {
        return getProgressWithExpectedTime(id, elapsedTime, null, message);
    }

    public static Progress getProgressWithExpectedTime(String id, String elapsedTime, String expectedTime, String message) {
        Progress progress = new Progress();

        progress.setId(id);
        progress.setElapsedTime(elapsedTime);
        progress.setExpectedTime(expectedTime);

        if (message != null) {
            progress.setMessage(getMessage(id, message));
        }

        return progress;
    }
    
    public static Completion getCompletion(String id, String action, String message) {
        Completion completion = new Completion();

        completion.setId(id);
        completion.setAction(action);

        if (message != null) {
            completion.setMessage(getMessage(id, message));
        }

        return completion;
    }

    public static Report getReport() {
        return getReport(null);
    }

    /**
     * A null collection keeps the report's own empty list; a non-null one is copied, so later
     * changes to it are not seen.
     */
    public static Report getReport(Collection<ReportMessage> reportMessages) {
        Report report = new Report();

        if (reportMessages != null) {
            report.setReportMessages(reportMessages);
        }
        
        return report;
    }
}

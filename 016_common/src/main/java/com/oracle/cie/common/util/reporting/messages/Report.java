/*
 * Holds an ordered list of report messages and applies escape or unescape to each one in turn.
 * Equality and hash come from the list alone.
 */
package com.oracle.cie.common.util.reporting.messages;

import com.oracle.cie.common.util.reporting.ReportingException;

import java.util.ArrayList;
import java.util.Collection;

public class Report implements TypedMessage {
    /**
     * The list of ReportMessage instances of various types to be output in the report.
     */
    public Collection<ReportMessage> _reportMessages = new ArrayList<ReportMessage>();

    public Report() {
    }
    
    public Collection<ReportMessage> getReportMessages() {
        return _reportMessages;
    }

    public void setReportMessages(final Collection<ReportMessage> reportMessages) {
        // Copies the input first, so passing this report's own list survives the clear below;
        // passing null leaves the list empty.
        final Collection<ReportMessage> source = reportMessages != null ? new ArrayList<ReportMessage>(reportMessages) : null;
        _reportMessages.clear();

        if (source != null) {
            _reportMessages.addAll(source);
        }
    }

    public void addReportMessage(final ReportMessage reportMessage) {
        _reportMessages.add(reportMessage);
    }

    public MessageType getType() {
        return MessageType.report;
    }

    @Override
    public void escape() throws ReportingException {
        // Stops at the first message whose escape throws, leaving earlier messages escaped and
        // later ones untouched.
        for (ReportMessage reportMessage : _reportMessages) {
            reportMessage.escape();
        }
    }

    @Override
    public void unescape() throws ReportingException {
        for (ReportMessage reportMessage : _reportMessages) {
            reportMessage.unescape();
        }
    }

    @Override
    public String toString() {
        return "Report{" +
               "reportMessages=" + getReportMessages() +
               '}';
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Report)) {
            return false;
        }

        final Report report = (Report) o;

        // ArrayList equality compares elements in order, so the same messages in a different order
        // make two reports unequal.
        if (_reportMessages != null ? !_reportMessages.equals(report._reportMessages) : report._reportMessages != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return (_reportMessages != null ? _reportMessages.hashCode() : 0);
    }
}

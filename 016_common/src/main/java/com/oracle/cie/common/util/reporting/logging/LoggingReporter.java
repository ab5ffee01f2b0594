/*
 * Reports by passing single messages and whole reports to the inherited logOutput. Each call is
 * bracketed by escape and unescape, so the objects are left as they were. Rendering a single
 * message yields null, and rendering a report yields its toString. The Level constructor turns
 * message logging on at that level.
 */
package com.oracle.cie.common.util.reporting.logging;

import com.oracle.cie.common.util.reporting.CommonReporter;
import com.oracle.cie.common.util.reporting.ReportLevel;
import com.oracle.cie.common.util.reporting.ReporterType;
import com.oracle.cie.common.util.reporting.ReporterTypes;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;

import java.io.ByteArrayOutputStream;
import java.util.logging.Level;

public class LoggingReporter extends CommonReporter {
    public LoggingReporter(Level level) {
        // Delegation must come first in a Java constructor, so the null check runs only after the
        // base reporter is built.
        this(new ByteArrayOutputStream());

        if (level == null) {
            throw new NullPointerException("The Level provided was null.");
        }

        _messageLoggingEnabled = true;
        _messageLoggingLevel = level;
    }

    public LoggingReporter(final ByteArrayOutputStream baos) {
        super(baos);
    }

    @Override
    public ReporterType getType() {
        return ReporterTypes.logging;
    }

    @Override
    protected String writeReportMessage(ReportLevel level, ReportMessage reportMessage) {
        return null;
    }

    @Override
    protected String writeReport(ReportLevel level, Report report) {
        return (report != null) ? report.toString() : null;
    }

    @Override
    protected void outputReport(ReportLevel level, Report report) {
        escapeReport(report);

        logOutput(report);

        // Unescaping after logging restores the caller's report, because escaping rewrites its
        // string fields in place.
        unescapeReport(report);
    }

    @Override
    protected void outputReportMessage(ReportLevel level, ReportMessage reportMessage) {
        escapeReportMessage(reportMessage);
        
        logOutput(reportMessage);

        unescapeReportMessage(reportMessage);
    }
}

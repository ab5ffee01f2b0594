package com.oracle.cie.common.util.reporting.console;

import com.oracle.cie.common.util.reporting.CommonReporter;
import com.oracle.cie.common.util.reporting.ReportLevel;
import com.oracle.cie.common.util.reporting.ReporterType;
import com.oracle.cie.common.util.reporting.ReporterTypes;
import com.oracle.cie.common.util.reporting.messages.Message;
import com.oracle.cie.common.util.reporting.messages.Report;
import com.oracle.cie.common.util.reporting.messages.ReportMessage;

import java.io.OutputStream;

public class ConsoleReporter extends CommonReporter 
{
    /**
     * Constructs console reporter with the given output stream.
     * 
     * @param outputStream output stream.
     */
    public ConsoleReporter(OutputStream outputStream)
    {
        super(outputStream);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public ReporterType getType() {
        return ReporterTypes.console;
    }
    
    /**
     * Formats the given message. If the given message is of type {@link Message}, will
     * use the logic inherent in the message's {@link Message#getMessage()} method. Otherwise
     * will simply convert the message to a string.
     * 
     * @param reportMessage message to format. If null, null is returned.
     */
    @Override
    protected String writeReportMessage(ReportLevel level, ReportMessage reportMessage)
    {
        // The cast is safe only while types reporting isMessage are implemented by Message; null
        // input yields null.
        return reportMessage != null ? (reportMessage.getType().isMessage() ? ((Message)reportMessage).getMessage() : reportMessage.toString()) : null;
    }
    
    /**
     * Formats the given report by converting it to a string.
     * 
     * @param report report to format. If null, null is returned.
     */
    @Override
    protected String writeReport(ReportLevel level, Report report)
    {
        // Null yields null.
        return report != null ? report.toString() : null;
    }
}

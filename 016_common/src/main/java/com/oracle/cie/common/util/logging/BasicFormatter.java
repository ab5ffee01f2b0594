package com.oracle.cie.common.util.logging;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Writes only the formatted message of each record, one per line.
 */
public class BasicFormatter extends Formatter
{
    @Override
    public String format(LogRecord record)
    {
        // No time, level or logger name is written, but message parameters are still filled in.
        return formatMessage(record) + System.lineSeparator();
    }
}

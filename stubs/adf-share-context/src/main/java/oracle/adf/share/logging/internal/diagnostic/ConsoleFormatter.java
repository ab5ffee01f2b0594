// Stand-in for the UI framework runtime (oracle.adf.share.logging.internal.diagnostic), so that 034_oracle runs here.
package oracle.adf.share.logging.internal.diagnostic;

import java.util.logging.LogRecord;
import java.util.logging.SimpleFormatter;

/** One line per record: level, logger, message (with its parameters) and any exception. */
public class ConsoleFormatter extends SimpleFormatter {
  @Override
  public String format(LogRecord record) {
    StringBuilder sb = new StringBuilder();
    sb.append('<').append(record.getLevel()).append("> ");
    if (record.getLoggerName() != null) {
      sb.append('<').append(record.getLoggerName()).append("> ");
    }
    sb.append(formatMessage(record)).append(System.lineSeparator());
    if (record.getThrown() != null) {
      sb.append(record.getThrown()).append(System.lineSeparator());
    }
    return sb.toString();
  }
}

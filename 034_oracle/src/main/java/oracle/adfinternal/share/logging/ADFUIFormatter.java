package oracle.adfinternal.share.logging;

import java.util.logging.LogRecord;

import oracle.adf.share.logging.internal.diagnostic.ConsoleFormatter;

/**
 * ADFUIFormatter formats records carrying a throwable as HTML with the stack trace;
 * other records are formatted by ConsoleFormatter.
 */
public class ADFUIFormatter extends ConsoleFormatter {

  /**
   * Format the given LogRecord.
   * @param record the log record to be formatted.
   * @return a formatted log record
   */
  @Override
  public String format(LogRecord record) {
    // Only records with a throwable become HTML; all others go to the console format.
    StringBuilder sb;
    Throwable t = null;
    int count = 0;
    if (record.getThrown() != null) {
      sb = new StringBuilder(("<html><body><p>"));
      t = record.getThrown();
      sb.append(record.getThrown().getMessage() + "</br>");
      // The zero limit means the break never fires, so the whole stack trace is written.
      int stackSize = 0;
      for (StackTraceElement element : t.getStackTrace()) {
        sb.append(element.toString() + "</br>");
        count ++;
        if (stackSize > 0) {
          if (count >= stackSize) {
            break;
          }
        }
      }
       sb.append(("</p></body></html>") );
      
      return sb.toString();
    }

    return super.format(record);
  }
}

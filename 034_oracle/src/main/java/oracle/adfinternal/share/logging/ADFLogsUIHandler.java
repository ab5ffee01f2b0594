package oracle.adfinternal.share.logging;

import java.util.logging.LogRecord;

/**
 * UI handler that publishes only those log records that pass its level and filter.
 */
public class ADFLogsUIHandler extends ADFUIHandler {

  @Override
  public synchronized void publish(LogRecord record) {

    // Records failing the level or filter check are dropped before reaching the faces message
    // logic.
    if (super.isLoggable(record)) {
      super.publish(record);
    }
  }

  /**
   * Nothing is buffered here, so flush and close have no work to do.
   */
  @Override
  public void flush() {
  }

  @Override
  public void close() throws SecurityException {
  }
}

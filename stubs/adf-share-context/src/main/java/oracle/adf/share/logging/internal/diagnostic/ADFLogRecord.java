// Stand-in for the UI framework runtime (oracle.adf.share.logging.internal.diagnostic), so that 034_oracle runs here.
package oracle.adf.share.logging.internal.diagnostic;

import java.util.logging.Level;
import java.util.logging.LogRecord;

/** A log record that names the class it was made for. */
public class ADFLogRecord extends LogRecord {
  public ADFLogRecord(Class source, Level level, String msg) {
    super(level, msg);
    if (source != null) {
      setSourceClassName(source.getName());
    }
  }
}

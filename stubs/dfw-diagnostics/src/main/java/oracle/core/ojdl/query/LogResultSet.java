// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.query;

import java.util.List;

import oracle.core.ojdl.reader.LogRecord;

/** The records a query found, read one after the other. */
public class LogResultSet {
  private final List<LogRecord> _records;
  private int _pos = -1;

  LogResultSet(List<LogRecord> records) {
    _records = records;
  }

  public boolean next() throws LogQueryException {
    return ++_pos < _records.size();
  }

  public LogRecord getLogRecord() {
    return _records.get(_pos);
  }

  public void close() {
  }
}

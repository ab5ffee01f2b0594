// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl.query;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import oracle.core.ojdl.LogMessage;
import oracle.core.ojdl.reader.LogRecord;

/** Reads the log and keeps the records that meet the condition. */
public class LogRepositoryQuery {
  private final File _file;
  private Condition _condition;

  LogRepositoryQuery(File file) {
    _file = file;
  }

  public void setCondition(Condition condition) {
    _condition = condition;
  }

  public LogResultSet executeQuery() throws LogQueryException {
    List<LogRecord> out = new ArrayList<>();
    try {
      for (String line : Files.readAllLines(_file.toPath(), StandardCharsets.UTF_8)) {
        LogMessage m = LogMessage.parse(line);
        if (m != null && (_condition == null || _condition.matches(m))) {
          out.add(new LogRecord(m));
        }
      }
    } catch (IOException e) {
      throw new LogQueryException(e.getMessage(), e);
    }
    return new LogResultSet(out);
  }
}

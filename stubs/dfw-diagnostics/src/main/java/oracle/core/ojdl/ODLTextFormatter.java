// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl;

import java.util.Map;

/** Writes a message back in the diagnostic log's text format. */
public class ODLTextFormatter {
  public String format(LogMessage m) {
    StringBuilder sb = new StringBuilder();
    for (String f : new String[] { "TSTZ_ORIGINATING", "COMPONENT_ID", "MSG_TYPE", "MSG_ID", "MODULE_ID" }) {
      sb.append('[').append(m.getField(f) == null ? "" : m.getField(f)).append("] ");
    }
    for (Map.Entry<String, Object> e : m.getSupplAttrs().entrySet()) {
      sb.append('[').append(e.getKey()).append(": ").append(e.getValue()).append("] ");
    }
    return sb.append(m.getText()).append(System.lineSeparator()).toString();
  }
}

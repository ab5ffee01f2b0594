// Stand-in for the log query and tracing API (oracle.core.ojdl, oracle.as.management), so that 034_oracle runs here.
package oracle.core.ojdl;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One message of the diagnostic log's text format:
 * [time] [component] [type] [message id] [module] [name: value]... text
 * The fields named ecid, APP and so on are supplemental attributes.
 */
public class LogMessage {
  private static final Pattern FIELD = Pattern.compile("\\[([^\\]]*)\\]\\s*");

  /** The execution context of a message. */
  public static class ExecutionContextId {
    private final String _uniqueId;

    ExecutionContextId(String uniqueId) {
      _uniqueId = uniqueId;
    }

    public String getUniqueId() {
      return _uniqueId;
    }
  }

  private final String _time;
  private final String _component;
  private final String _type;
  private final String _id;
  private final String _module;
  private final Map<String, Object> _attrs;
  private final String _text;

  private LogMessage(String time, String component, String type, String id, String module, Map<String, Object> attrs, String text) {
    _time = time;
    _component = component;
    _type = type;
    _id = id;
    _module = module;
    _attrs = attrs;
    _text = text;
  }

  /** Reads one line; null when it is not a message. */
  public static LogMessage parse(String line) {
    Matcher m = FIELD.matcher(line);
    String[] head = new String[5];
    int n = 0;
    int end = 0;
    Map<String, Object> attrs = new LinkedHashMap<>();
    while (m.find() && m.start() == end) {
      String f = m.group(1);
      if (n < 5) {
        head[n++] = f;
      } else {
        int c = f.indexOf(": ");
        if (c < 0) break;
        attrs.put(f.substring(0, c), f.substring(c + 2));
      }
      end = m.end();
    }
    if (n < 5) return null;
    return new LogMessage(head[0], head[1], head[2], head[3], head[4], attrs, line.substring(end));
  }

  public ExecutionContextId getExecContextId() {
    return new ExecutionContextId((String) _attrs.get("ecid"));
  }

  public Map<String, Object> getSupplAttrs() {
    return _attrs;
  }

  /** A header field by its query name, or a supplemental attribute. */
  public String getField(String name) {
    switch (name) {
      case "EXEC_CONTEXT_UNIQUE_ID": return (String) _attrs.get("ecid");
      case "MSG_TYPE": return _type;
      case "COMPONENT_ID": return _component;
      case "MSG_ID": return _id;
      case "MODULE_ID": return _module;
      case "TSTZ_ORIGINATING": return _time;
      default: return _attrs.get(name) == null ? null : String.valueOf(_attrs.get(name));
    }
  }

  public String getText() {
    return _text;
  }
}

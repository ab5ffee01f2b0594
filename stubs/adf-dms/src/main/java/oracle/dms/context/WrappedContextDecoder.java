/* Stand-in for the monitoring execution context, so that 071_ridc and 041_scheduler run here. */
package oracle.dms.context;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads a wrapped context: "ecid;rid" then ";name=value" per global value (URL-encoded). */
public class WrappedContextDecoder {
    private final ExecutionContextComponents m_components;

    WrappedContextDecoder(String wrapped) {
        m_components = decode(wrapped);
    }

    public ExecutionContextComponents getExecutionContextComponents() {
        return m_components;
    }

    static String encode(String ecid, String rid, Map<String, String> globals) {
        StringBuilder sb = new StringBuilder(ecid).append(';').append(rid == null ? "0" : rid);
        for (Map.Entry<String, String> e : globals.entrySet()) {
            sb.append(';').append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
              .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    /** @throws IllegalArgumentException when the text is not a wrapped context */
    static ExecutionContextComponents decode(String wrapped) {
        String[] parts = wrapped == null ? new String[0] : wrapped.split(";", -1);
        if (parts.length < 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            throw new IllegalArgumentException("Not a wrapped execution context: " + wrapped);
        }
        Map<String, String> globals = new LinkedHashMap<>();
        for (int i = 2; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq < 0) {
                throw new IllegalArgumentException("Not a wrapped execution context: " + wrapped);
            }
            globals.put(URLDecoder.decode(parts[i].substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(parts[i].substring(eq + 1), StandardCharsets.UTF_8));
        }
        return new ExecutionContextComponents(parts[0], parts[1], globals, null);
    }
}

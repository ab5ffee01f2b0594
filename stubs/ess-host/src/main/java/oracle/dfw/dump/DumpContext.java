// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.dump;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/** What a dump is run with: its arguments, and where its text goes. */
public class DumpContext {
    private final Map<String, Object> m_arguments = new HashMap<>();
    final StringWriter m_out = new StringWriter();

    public Object getArgument(String name) {
        return m_arguments.get(name);
    }

    public void setArgument(String name, Object value) {
        m_arguments.put(name, value);
    }
}

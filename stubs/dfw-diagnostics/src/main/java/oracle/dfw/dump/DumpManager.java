// Stand-in for the diagnostic framework, so that 033_oracle and 034_oracle run here.
package oracle.dfw.dump;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Keeps the registered dumps, by application (null for system dumps). */
public class DumpManager {
    static final DumpManager s_instance = new DumpManager();

    private final Map<String, Set<DiagnosticDump>> m_dumps = new HashMap<>();

    public synchronized void registerDump(DiagnosticDump dump, boolean system, String application) {
        m_dumps.computeIfAbsent(system ? null : application, a -> new LinkedHashSet<>()).add(dump);
    }

    public synchronized void unregisterDump(String fullDumpName, boolean system, String application) {
        for (Set<DiagnosticDump> dumps : m_dumps.values()) {
            dumps.removeIf(d -> d.getFullDumpName().equals(fullDumpName));
        }
    }

    public synchronized Set<DiagnosticDump> getApplicationDumps(String application) {
        return new LinkedHashSet<>(m_dumps.getOrDefault(application, new LinkedHashSet<>()));
    }

    public synchronized Set<DiagnosticDump> getSystemDumps() {
        return getApplicationDumps(null);
    }

    public static DumpManager getInstance() {
        return s_instance;
    }
}

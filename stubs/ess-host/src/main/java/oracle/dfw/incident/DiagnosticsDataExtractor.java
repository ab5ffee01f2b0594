// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.incident;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/** Records incidents and keeps the rules that tell which messages start one. */
public class DiagnosticsDataExtractor {
    private static final Logger LOG = Logger.getLogger(DiagnosticsDataExtractor.class.getName());

    private final Map<String, String> m_rules = new HashMap<>();

    /** Logs the incident with the names of the dumps it asks for. */
    public void createIncident(IncidentFacts facts, boolean takeDumps) {
        StringBuilder sb = new StringBuilder("Incident: ").append(facts);
        if (takeDumps) {
            facts.getDiagnosticDumps().forEach(d -> sb.append(", dump ").append(d.getFullDumpName()));
        }
        LOG.warning(sb.toString());
    }

    public void registerRules(Reader rules, String rulesId, boolean system, String application) throws java.io.IOException {
        StringBuilder text = new StringBuilder();
        char[] buf = new char[4096];
        for (int n; (n = rules.read(buf)) > 0; ) {
            text.append(buf, 0, n);
        }
        m_rules.put(rulesId, text.toString());
    }

    public void unregisterRules(String rulesId, boolean system, String application) {
        m_rules.remove(rulesId);
    }
}

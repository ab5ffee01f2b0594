// Stand-in for the diagnostics framework, so that 041_scheduler runs here.
package oracle.dfw.incident;

import java.util.ArrayList;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;

/** What an incident records: its time, message, component and application, and the dumps to take. */
public class IncidentFacts {
    private final long m_time;
    private final ErrorMessage m_message;
    private final String m_component;
    private final String m_application;
    private final List<DiagnosticDump> m_dumps = new ArrayList<>();

    private IncidentFacts(long time, ErrorMessage message, String component, String application) {
        m_time = time;
        m_message = message;
        m_component = component;
        m_application = application;
    }

    public static IncidentFacts createSystemIncidentFacts(long time, ErrorMessage message, String component,
                                                          String application) {
        return new IncidentFacts(time, message, component, application);
    }

    public void addDiagnosticDump(DiagnosticDump dump) {
        m_dumps.add(dump);
    }

    public List<DiagnosticDump> getDiagnosticDumps() {
        return m_dumps;
    }

    public ErrorMessage getErrorMessage() {
        return m_message;
    }

    @Override
    public String toString() {
        return "incident " + m_message.getMessageId() + " of " + m_component + "/" + m_application + " at " + m_time;
    }
}

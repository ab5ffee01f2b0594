// Stand-in for the diagnostic framework (oracle.dfw), so that 034_oracle runs here.
package oracle.dfw.incident;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpResult;

/**
 * Makes incidents: a folder incident/incdir_&lt;n&gt; under the diagnostic base (the system
 * property oracle.dfw.adrBase, else java.io.tmpdir/adr), where each dump of the facts writes.
 */
public class DiagnosticsDataExtractor {
  private static int s_next;

  public Incident createIncident(IncidentFacts facts, boolean executeAllDumps) throws Exception {
    String base = System.getProperty("oracle.dfw.adrBase", new File(System.getProperty("java.io.tmpdir"), "adr").getPath());
    String id;
    synchronized (DiagnosticsDataExtractor.class) {
      id = String.valueOf(++s_next);
    }
    File dir = new File(base, "incident/incdir_" + id);
    while (dir.exists()) {
      synchronized (DiagnosticsDataExtractor.class) {
        id = String.valueOf(++s_next);
      }
      dir = new File(base, "incident/incdir_" + id);
    }
    dir.mkdirs();
    List<String> files = new ArrayList<>();
    List<DiagnosticDump> dumps = facts.getDiagnosticDumps();
    for (int i = 0; i < dumps.size() && (executeAllDumps || i == 0); i++) {
      DumpResult result = dumps.get(i).executeDump(new DumpContext(dir, id, facts));
      if (result != null) {
        files.addAll(result.getDumpFiles());
      }
    }
    return new Incident(id, base, dir.getPath(), facts, files, null);
  }

  private final java.util.Map<String, String> _rules = new java.util.HashMap<>();

  /** Keeps the text of the rules that tell which messages start an incident. */
  public void registerRules(java.io.Reader rules, String rulesId, boolean system, String application) throws java.io.IOException {
    StringBuilder text = new StringBuilder();
    char[] buf = new char[4096];
    for (int n; (n = rules.read(buf)) > 0; ) {
      text.append(buf, 0, n);
    }
    _rules.put(rulesId, text.toString());
  }

  public void unregisterRules(String rulesId, boolean system, String application) {
    _rules.remove(rulesId);
  }
}

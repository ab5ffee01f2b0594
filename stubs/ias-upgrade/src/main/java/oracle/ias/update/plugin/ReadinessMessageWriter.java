// Stand-in for the upgrade assistant's readiness report, so that 064_mft and 065_soa run here.
package oracle.ias.update.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/** The readiness report of a plug-in: its lines in order, each also logged. */
public class ReadinessMessageWriter {

    private static final Logger LOG = Logger.getLogger(ReadinessMessageWriter.class.getName());

    private final List<String> lines = new ArrayList<>();

    public synchronized List<String> getLines() {
        return new ArrayList<>(lines);
    }

    private synchronized void write(Level level, String line) {
        lines.add(line);
        LOG.log(level, line);
    }

    public void writeStartMessage(String testName, String description) {
        write(Level.INFO, "Starting check " + testName + ": " + description);
    }

    public void writeCompletionMessage(String testName, String description, UpgradePlugin.TestResult result) {
        write(result == UpgradePlugin.TestResult.PASS ? Level.INFO : Level.WARNING,
                "Finished check " + testName + ": " + description + ": " + result);
    }

    public void writeExceptionMessage(String message) {
        write(Level.WARNING, "Error: " + message);
    }

    public void writeInfoMessage(String message) {
        write(Level.INFO, message);
    }

    public void writeCurrentVersionMessage(String schema, String version) {
        write(Level.INFO, "Schema " + schema + " is already at version " + version);
    }

    public void writeSupportedVersionMessage(String schema, String version) {
        write(Level.INFO, "Schema " + schema + " is at version " + version + ", which can be upgraded");
    }

    public void writeUnsupportedVersionMessage(String schema, String version) {
        write(Level.WARNING, "Schema " + schema + " is at version " + version + ", which cannot be upgraded");
    }
}

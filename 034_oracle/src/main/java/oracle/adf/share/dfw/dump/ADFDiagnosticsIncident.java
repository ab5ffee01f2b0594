/*
 * Wraps a diagnostics framework Incident so callers, such as the request dump methods, can read
 * its directory, files, execution context ID, description, time, product and problem key through
 * one adapter. Every getter passes straight through to the wrapped object, with no caching or
 * conversion.
 */
package oracle.adf.share.dfw.dump;

import java.util.List;

import oracle.dfw.incident.Incident;

public class ADFDiagnosticsIncident {
    private Incident incident;

    /**
     * A null Incident is accepted here, but every getter except getIncident then throws
     * NullPointerException.
     */
    public ADFDiagnosticsIncident(Incident inc) {
        incident = inc;
    }

    public Incident getIncident() {
        return incident;
    }

    public String getIncidentDir() {
        return incident.getIncidentDirectory();
    }

    public List<String> getIncidentFiles() {
        return incident.getIncidentFiles();
    }

    public String getIncidentEcid() {
        return incident.getExecutionContextId();
    }

    /**
     * Returns the same value as getIncidentDescription, because both read the incident's
     * description.
     */
    public String getIncidentErrorMessage() {
        return incident.getDescription();
    }

    public String getIncidentADRSBase() {
        return incident.getADRBase();
    }

    public String getIncidentDescription() {
        return incident.getDescription();
    }

    public long getIncidentTime() {
        return incident.getTimeOfIncident();
    }

    public String getIncidentProductType() {
        return incident.getProductType();
    }

    public String getIncidentProductId() {
        return incident.getProductId();
    }

    public String getIncidentProblemKey() {
        return incident.getProblemKey();
    }
}

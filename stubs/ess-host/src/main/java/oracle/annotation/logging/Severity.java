// Stand-in for the message catalog annotations, so that 041_scheduler runs here.
package oracle.annotation.logging;

/** Severity of a catalog message. */
public enum Severity {
    INCIDENT_ERROR, SEVERE, WARNING, INFO, CONFIG, FINE, FINER, FINEST
}

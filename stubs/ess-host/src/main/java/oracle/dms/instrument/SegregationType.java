// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

/** How metrics are kept apart: per partition or not at all. */
public enum SegregationType {
    NONE, PARTITION
}

// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

/** Brings one sensor up to date before it is read. */
public interface IndividualRefresh extends Refresh {
    void refresh(Sensor sensor);
}

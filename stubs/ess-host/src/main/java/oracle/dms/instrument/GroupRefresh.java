// Stand-in for the monitoring (DMS) service, so that 041_scheduler runs here.
package oracle.dms.instrument;

/** Brings a group of sensors up to date before they are read. */
public interface GroupRefresh extends Refresh {
    void refresh();
}

package oracle.as.scheduler.runtime;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.RuntimeServiceHandle;
import oracle.as.scheduler.core.SpecializationInfo;
import oracle.as.scheduler.core.internal.essdiagnostics.WaResource;

/**
 * This interface provides access to various resources bound to workassignments.
 */
public interface DiagnosticResource
{
  /**
   * Get the exclusive specialization constraint map for one of the adapter driven tables.
   * @param rsh a runtime service handle
   * @param tableName the specific table that the map needs to be grabbed from.
   * @return the map of exclusive specialization bindings
   * @throws oracle.as.scheduler.RuntimeServiceException
   *
   */
  Map<MetadataObjectId, SpecializationInfo> getExclusiveSpecializationMap(RuntimeServiceHandle rsh,
                                                                          String tableName) throws RuntimeServiceException;

  /**
   * Reads all ESS bindings.
   *
   * @param readEmptySpecializations <CODE>true</CODE> if this method should read Bindings regardless of whether
   *                                 specializations are present
   * @param forceUpdate              <CODE>true</CODE> if this method should always update the Workassignment and
   *                                 resource maps.
   */
  void readBindings(boolean readEmptySpecializations, boolean forceUpdate);

  /**
   * Get a list of resource states.
   * @return a list of resource states.
   */
  List<WaResource> getWaResources();

  /**
   * Accessor for the last time the WA Monitor ran.
   * @return the time that the monitor last ran
   */
  public Calendar getLastWAMonitorRunTime();
}

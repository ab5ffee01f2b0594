/*
 * Declares the server-side MXBean contract for the processor. It redeclares ProcessorMXBeanProxy's
 * operations without the IOException remote callers face, and tags each with a description key
 * from the Messages bundle, an impact and the role needed. Queries need ESSMonitor, while
 * lifecycle, reload and quiesce actions need ESSOperator. getElapsedTime is the only member added
 * beyond the proxy, and getstate is inherited from it without annotations.
 */
package oracle.as.scheduler.management;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.management.MBeanOperationInfo;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.Impact;
import oracle.as.jmx.framework.annotations.RequiredApplicationRoles;
import oracle.as.jmx.framework.annotations.Units;
import oracle.as.scheduler.MetadataObjectId;

/**
 * The Processor MBean.
 */
@Description(resourceKey = "mbean.processor.description", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
public interface ProcessorMXBean extends ProcessorMXBeanProxy {

    /**
     * Java lets an override narrow the throws clause, so code holding this interface need not
     * catch IOException, while callers through the proxy type still must.
     */
    @Override
    @Description(resourceKey = "mbean.processor.description.getprotocolversion", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public ProtocolVersion getProtocolVersion();

    @Override
    @Description(resourceKey = "mbean.processor.description.getstate", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public int getJSR77State();
    
    /**
     * IllegalStateException stays declared for a STOPPED processor; over JMX the caller receives
     * it nested in an MBeanException.
     */
    @Override
    @Description(resourceKey="mbean.processor.description.getactivethreadcount", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public int getActiveThreadCount() throws IllegalStateException;

    @Override
    @Description(resourceKey="mbean.processor.description.getenabledapplications", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public String[] getEnabledApplications() throws IllegalStateException;

    /**
     * Under the MXBean type mapping each Map here travels as tabular data keyed by application id;
     * this one pairs each id with its stripe name.
     */
    @Override
    @Description(resourceKey="mbean.processor.description.getenabledapplicationsmap", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public Map<java.lang.String,java.lang.String> getEnabledApplicationsMap() throws IllegalStateException;

    @Override
    @Description(resourceKey="mbean.processor.description.getenabledapplicationswithstripesmap", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public Map<java.lang.String,java.lang.String[]> getEnabledApplicationsWithStripesMap() throws IllegalStateException;
    
    /**
     * Same id-to-stripe shape as getEnabledApplicationsMap, but covering deployed rather than
     * enabled applications.
     */
    @Override
    @Description(resourceKey="mbean.processor.description.getdeployedapplications", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public Map<java.lang.String,java.lang.String> getDeployedApplications() throws IllegalStateException;

    @Description(resourceKey = "mbean.processor.description.getelapsedtime", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Units("s")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public long getElapsedTime();
    
    @Override
    @Description(resourceKey="mbean.processor.description.getbindings", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public Binding[] getBindings();

    @Override
    @Description(resourceKey="mbean.processor.description.getactivebindings", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.INFO)
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public ActiveBinding[] getActiveBindings();
    
    /**
     * Like every ACTION operation in this interface, start and stop require ESSOperator.
     */
    @Override
    @Description(resourceKey = "mbean.processor.description.start", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSOperator"})
    public void start() throws IllegalStateException;
    
    @Override
    @Description(resourceKey = "mbean.processor.description.stop", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSOperator"})
    public void stop() throws IllegalStateException;
    
    /**
     * Deprecated here as in the proxy, yet still annotated as an ESSOperator action taking a list
     * of work assignment identifiers.
     */
    @Override
    @Description(resourceKey="mbean.processor.description.reloadworkassignments", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @Impact(MBeanOperationInfo.ACTION)
    @RequiredApplicationRoles(roles={"ESSOperator"})
    @Deprecated
    public void reloadWorkAssignments(List<MetadataObjectId> ids) throws java.lang.IllegalStateException;
    
    /**
     * Carries no impact annotation, unlike the other getters here apart from getElapsedTime.
     */
    @Override
    @Description(resourceKey="mbean.processor.description.getdefaultworkassignmentid", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
    @RequiredApplicationRoles(roles={"ESSMonitor"})
    public MetadataObjectId getDefaultWorkAssignmentId();

  /**
   * Takes the date at which to quiesce, a timeout for inactive threads, a hard thread timeout and
   * whether to restart afterwards.
   */
  @Override
  @Description(resourceKey="mbean.processor.description.quiesce", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
  @Impact(MBeanOperationInfo.ACTION)
  @RequiredApplicationRoles(roles={"ESSOperator"})
  public void quiesceESS(Date quiesceDate, int inactiveThreadTimeout, int hardThreadTimeout, boolean restart);

  /**
   * Pairs with quiesceESS; both are operator actions, while the two quiesce queries that follow
   * need only ESSMonitor.
   */
  @Override
  @Description(resourceKey = "mbean.processor.description.unquiesce", resourceBundleBaseName = "oracle.as.scheduler.localization.Messages")
  @Impact(MBeanOperationInfo.ACTION)
  @RequiredApplicationRoles(roles={"ESSOperator"})
  public void unQuiesceESS();

  /**
   * The is prefix with a boolean result makes the MXBean convention expose this as the attribute
   * Quiesced; getServerQuiesceState reports the quiesce state as an int instead.
   */
  @Override
  @Description(resourceKey="mbean.processor.description.isserverquiesced", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
  @Impact(MBeanOperationInfo.INFO)
  @RequiredApplicationRoles(roles={"ESSMonitor"})
  public boolean isQuiesced();

  @Override
  @Description(resourceKey="mbean.processor.description.getserverquiescedstate", resourceBundleBaseName="oracle.as.scheduler.localization.Messages")
  @Impact(MBeanOperationInfo.INFO)
  @RequiredApplicationRoles(roles={"ESSMonitor"})
  public int getServerQuiesceState();
}

/*
 * Declares the scheduler's configuration MXBean. Each attribute is a getter carrying a localized
 * @Description key and a role check, paired with a setter that may throw MBeanException. Reading
 * dispatcher and processor settings needs ESSMonitor, and writing them needs ESSAdmin;
 * setFirstStart is the one setter with no role. It extends SchedulerConfigMXBeanProxy and adds the
 * dispatcher enabled state and the group name getter to the attributes declared there.
 */
package oracle.as.scheduler.management;

import javax.management.MBeanException;

import oracle.as.jmx.framework.annotations.Description;
import oracle.as.jmx.framework.annotations.RequiredApplicationRoles;
import oracle.as.jmx.framework.annotations.Units;

/**
 * The bundle base name here is a literal equal to RESOURCE_BUNDLE_CLASS, so change both together
 * to keep the interface and its attributes reading from the same bundle.
 */
@Description(
  resourceKey              = "oracle.ess.SchedulerConfig",
  resourceBundleBaseName   = "oracle.as.scheduler.localization.Messages"
)
public interface SchedulerConfigMXBean extends SchedulerConfigMXBeanProxy {
	
  // The name of the resource bundle class associated with this annotated MBean.
  public static final String RESOURCE_BUNDLE_CLASS = 
    "oracle.as.scheduler.localization.Messages";
  
  /**
   * Hides the field of the same name inherited from SchedulerConfigMXBeanProxy. It is built from
   * the inherited s_shortName, so references through either interface pass the same short name to
   * ObjectNameUtil.
   */
  public static final String s_mbeanObjectNameString = 
	  ObjectNameUtil.createEssMBeanNameString(s_shortName);
	  
  /**
   * This is the only getter that needs ESSAdmin rather than ESSMonitor, and the only one declared
   * to throw a checked Exception; its description is keyed under essGroupId.
   */
  @Description(
	resourceKey              = "oracle.ess.SchedulerConfig.essGroupId",
	resourceBundleBaseName   = RESOURCE_BUNDLE_CLASS    
  )
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSADMIN })
  String getEssGroupName() throws Exception;
	  
  /**
   * The dispatcher enabled state is declared only here, not in the proxy interface, so code typed
   * against the proxy cannot read or set it.
   */
  @Description(
    resourceKey              = "oracle.ess.SchedulerConfig.Dispatcher.state",
    resourceBundleBaseName   = RESOURCE_BUNDLE_CLASS
  )
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSMONITOR })
  Boolean getDispatcherEnabledState();
  
  /**
   * Writing needs ESSAdmin, a separate role from the ESSMonitor required to read the same
   * attribute.
   */
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSADMIN })
  void setDispatcherEnabledState(Boolean dispatcherEnabledState) 
    throws MBeanException;

  @Description(
    resourceKey              = "oracle.ess.SchedulerConfig.Dispatcher.Poll.min",
    resourceBundleBaseName   = RESOURCE_BUNDLE_CLASS
  )
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSMONITOR })
  Integer getDispatcherPollMinimum();
  
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSADMIN })
  void setDispatcherPollMinimum(Integer dispatcherPollMinimum) 
    throws MBeanException;
  
  @Description(
    resourceKey              = "oracle.ess.SchedulerConfig.Dispatcher.Poll.max",
    resourceBundleBaseName   = RESOURCE_BUNDLE_CLASS
  )
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSMONITOR })
  Integer getDispatcherPollMaximum();
  
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSADMIN })
  void setDispatcherPollMaximum(Integer dispatcherPollMaximum) 
    throws MBeanException;

  @Description(
    resourceKey              = "oracle.ess.SchedulerConfig.Processor.state",
    resourceBundleBaseName   = RESOURCE_BUNDLE_CLASS
  )
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSMONITOR })
  Boolean getProcessorEnabledState();

  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSADMIN })
  void setProcessorEnabledState(Boolean processorEnabledState) 
    throws MBeanException;
  
  @Description(
    resourceKey              = "oracle.ess.SchedulerConfig.Processor.threads",
    resourceBundleBaseName   = RESOURCE_BUNDLE_CLASS
  )
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSMONITOR })
  Integer getProcessorThreads();
  
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSADMIN })
  void setProcessorThreads(Integer processorThreads) 
    throws MBeanException;
  
  @Description(
    resourceKey              = "oracle.ess.SchedulerConfig.Processor.starvationThreshold",
    resourceBundleBaseName   = RESOURCE_BUNDLE_CLASS
  )
  @Units("min")
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSMONITOR })
  Integer getStarvationThreshold();
  
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSADMIN })
  void setStarvationThreshold(Integer processorStarvation) 
    throws MBeanException;

  @Description(
    resourceKey              = "oracle.ess.SchedulerConfig.Processor.firstStart",
    resourceBundleBaseName   = RESOURCE_BUNDLE_CLASS
  )
  @RequiredApplicationRoles(roles={ SecurityConfigUtils.ESSMONITOR })
  Boolean getFirstStart();

  // Unlike the other setters, no application role is required here.
  void setFirstStart(Boolean processorFirstStart) 
    throws MBeanException;
}

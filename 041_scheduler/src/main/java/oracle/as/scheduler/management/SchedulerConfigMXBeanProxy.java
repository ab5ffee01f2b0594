/*
 * Lists the configuration attributes a client can read and write on the scheduler's configuration
 * MBean, and fixes the short name from which its object name string is built.
 */
package oracle.as.scheduler.management;

import javax.management.MBeanException;

public interface SchedulerConfigMXBeanProxy {

  public static final String s_shortName = "ConfigService";  
  /**
   * Computed once, when the interface is initialized, from s_shortName.
   */
  public static final String s_mbeanObjectNameString = 
	  ObjectNameUtil.createEssMBeanNameString(s_shortName);

  Integer getDispatcherPollMinimum();
  void setDispatcherPollMinimum(Integer val) throws MBeanException;
  Integer getDispatcherPollMaximum();
  void setDispatcherPollMaximum(Integer val) throws MBeanException;
  Boolean getProcessorEnabledState();
  void setProcessorEnabledState(Boolean val) throws MBeanException;
  Integer getProcessorThreads();
  void setProcessorThreads(Integer val) throws MBeanException;
  Integer getStarvationThreshold();
  void setStarvationThreshold(Integer val) throws MBeanException;

  Boolean getFirstStart();
  void setFirstStart(Boolean val) throws MBeanException;  
}

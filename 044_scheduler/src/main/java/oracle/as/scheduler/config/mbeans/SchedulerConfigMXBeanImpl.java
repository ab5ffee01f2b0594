/*
 * Exposes the dispatcher and processor settings of the scheduler configuration as MBean
 * attributes. The getters walk the configuration object and return null when the dispatcher,
 * processor or poll section is absent, so an unset value differs from false or zero. Each setter
 * creates any missing section, sets the value and calls _save. _save validates the whole object,
 * writes it through the superclass's doSave, and on failure reloads the file and throws an
 * MBeanException.
 */
package oracle.as.scheduler.config.mbeans;

import javax.management.MBeanException;

import oracle.as.jmx.framework.util.PMConfigMBeanSupport;
import oracle.as.scheduler.config.ConfigException;
import oracle.as.scheduler.config.Scheduler;
import oracle.as.scheduler.management.SchedulerConfigMXBean;
import oracle.as.scheduler.platform.PlatformFactory;

/**
 * The scheduler configuration kept in the group's configuration file (config/ess.xml): each setter
 * changes the configuration object, checks it and saves the file.
 */
public class SchedulerConfigMXBeanImpl
  extends PMConfigMBeanSupport<Scheduler>
  implements SchedulerConfigMXBean
{
  public SchedulerConfigMXBeanImpl()
  {
  }

  public String getEssGroupName() throws Exception
  {
    // Comes from the platform's current container info, not from the configuration file.
    return PlatformFactory.getPlatform().getCurrentContainerInfo().getProcessGroup();
  }

  public Boolean getDispatcherEnabledState()
  {
    // Null when the dispatcher section is absent, so an unset state is told apart from FALSE.
    return getConfigObject().getDispatcher() == null ? null
      : getConfigObject().getDispatcher().getEnabledState();
  }

  public void setDispatcherEnabledState(Boolean dispatcherEnabledState) throws MBeanException
  {
    // createOrGetDispatcher adds a missing dispatcher section, so the first write creates it in
    // the file.
    getConfigObject().createOrGetDispatcher().setEnabledState(dispatcherEnabledState);
    _save();
  }

  public Integer getDispatcherPollMinimum()
  {
    // Either the dispatcher or its poll section may be missing, and both cases give null.
    return getConfigObject().getDispatcher() == null || getConfigObject().getDispatcher().getPoll() == null ? null
      : getConfigObject().getDispatcher().getPoll().getMinimum();
  }

  public void setDispatcherPollMinimum(Integer dispatcherPollMinimum) throws MBeanException
  {
    // Each setter validates the whole object at once, so when both bounds change, every single
    // step must itself be valid. In the tests, with a maximum of 4 a minimum of 9 is refused.
    getConfigObject().createOrGetDispatcher().createOrGetPoll().setMinimum(dispatcherPollMinimum);
    _save();
  }

  public Integer getDispatcherPollMaximum()
  {
    return getConfigObject().getDispatcher() == null || getConfigObject().getDispatcher().getPoll() == null ? null
      : getConfigObject().getDispatcher().getPoll().getMaximum();
  }

  public void setDispatcherPollMaximum(Integer dispatcherPollMaximum) throws MBeanException
  {
    getConfigObject().createOrGetDispatcher().createOrGetPoll().setMaximum(dispatcherPollMaximum);
    _save();
  }

  public Boolean getProcessorEnabledState()
  {
    return getConfigObject().getProcessor() == null ? null
      : getConfigObject().getProcessor().getEnabledState();
  }

  public void setProcessorEnabledState(Boolean processorEnabledState) throws MBeanException
  {
    getConfigObject().createOrGetProcessor().setEnabledState(processorEnabledState);
    _save();
  }

  public Integer getProcessorThreads()
  {
    return getConfigObject().getProcessor() == null ? null
      : getConfigObject().getProcessor().getThreads();
  }

  public void setProcessorThreads(Integer processorThreads) throws MBeanException
  {
    getConfigObject().createOrGetProcessor().setThreads(processorThreads);
    _save();
  }

  public Integer getStarvationThreshold()
  {
    // The starvation threshold is kept in the processor section, alongside the thread count.
    return getConfigObject().getProcessor() == null ? null
      : getConfigObject().getProcessor().getStarvationThreshold();
  }

  public void setStarvationThreshold(Integer processorStarvation) throws MBeanException
  {
    getConfigObject().createOrGetProcessor().setStarvationThreshold(processorStarvation);
    _save();
  }

  public Boolean getFirstStart()
  {
    return getConfigObject().getProcessor() == null ? null
      : getConfigObject().getProcessor().getFirstStart();
  }

  public void setFirstStart(Boolean processorFirstStart) throws MBeanException
  {
    getConfigObject().createOrGetProcessor().setFirstStart(processorFirstStart);
    _save();
  }

  /** Checks the changed configuration and writes it to its file; a wrong value is not saved. */
  private void _save() throws MBeanException
  {
    // Validation runs before doSave, so a value that fails it never reaches the file.
    try
    {
      getConfigObject().validate();
      doSave();
    }
    catch (ConfigException | oracle.as.config.persistence.exceptions.ConfigException e)
    {
      try
      {
        // Reloading drops the rejected change from memory, so getters go back to the saved value;
        // in the tests the minimum stays 2 after 9 is refused.
        reload();
      }
      catch (oracle.as.config.persistence.exceptions.ConfigException reloadFailure)
      {
        // A failed reload is attached to the original error, which stays the reported cause.
        e.addSuppressed(reloadFailure);
      }
      // MBeanException carries the cause to JMX clients, and the message is copied so it shows
      // without unwrapping.
      throw new MBeanException(e, e.getMessage());
    }
  }
}

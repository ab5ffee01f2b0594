/*
 * Provides an EssCcwPublishingMXBean implementation that has only a no-argument constructor and
 * adds no behaviour.
 */
package oracle.as.scheduler.config.mbeans;

import oracle.as.scheduler.management.EssCcwPublishingMXBean;

/**
 * Implementation of the EssCcwPublishingMXBean interface
 */
public class EssCcwPublishingMXBeanImpl implements EssCcwPublishingMXBean
{
  public EssCcwPublishingMXBeanImpl(  )
  {
  }
}

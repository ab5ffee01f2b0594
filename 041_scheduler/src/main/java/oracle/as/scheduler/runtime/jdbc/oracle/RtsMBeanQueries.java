package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.runtime.jdbc.RtsHelper;

/**
 * Oracle-specific implementation of the JDBC Runtime Service MBean queries.
 */
class RtsMBeanQueries extends oracle.as.scheduler.runtime.jdbc.RtsMBeanQueries
{
  private static final String TRC_CLASS_NAME = RtsMBeanQueries.class.getName();

  RtsMBeanQueries(RtsHelper rtsHelper)
  {
    super(rtsHelper);
  }
}

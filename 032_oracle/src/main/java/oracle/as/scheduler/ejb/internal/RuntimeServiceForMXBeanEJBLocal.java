package oracle.as.scheduler.ejb.internal;

import javax.ejb.Local;

/**
 * Local EJB view of the RuntimeServiceForMXBean interface.
 */
@Local
public interface RuntimeServiceForMXBeanEJBLocal extends RuntimeServiceForMXBean
{
}

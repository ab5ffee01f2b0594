/*
 * Exposes a key/value store through the EssWiringMXBean interface by reading and writing the
 * Properties config object held by PMConfigMBeanSupport.
 */
package oracle.as.scheduler.config.mbeans;

import java.util.Properties;

import oracle.as.jmx.framework.util.PMConfigMBeanSupport;
import oracle.as.scheduler.management.EssWiringMXBean;

/**
 * Implementation of the EssWiringMXBean interface
 * @see EssWiringMXBean
 */
public class EssWiringMXBeanImpl 
      extends PMConfigMBeanSupport<Properties>
implements EssWiringMXBean
{
  /********************************
    Constructors
  ********************************/
  public EssWiringMXBeanImpl(String persistPath) {
    // Hands the persistence path to the support superclass; the no-argument constructor below
    // passes none.
    super(persistPath);
  }

  public EssWiringMXBeanImpl() {
  }

  /********************************
    EssWiringMXBean Method Implementation
  ********************************/   
  public void setProperty(String key, String value)
  {
    // Changes only the in-memory config object, because no save is called here.
    getConfigObject().setProperty(key, value);
  }

  public String getProperty(String key)
  {
    return getConfigObject().getProperty(key);
  } 
}

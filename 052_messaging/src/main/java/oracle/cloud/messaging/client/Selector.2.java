package oracle.cloud.messaging.client;

import oracle.cloud.messaging.common.SelectorException;
import oracle.cloud.messaging.util.JMSUtils;

/**
 * <p>Wraps a validated JMS message selector string.
 */
public class Selector {

  // Instance body

  private String jmsSelector = null;

  /**
   * Instances are built only through fromJMSSelector, so a Selector always holds a string that
   * passed validation.
   */
  protected Selector() {
  }

  public static Selector fromJMSSelector(String jmsSelector)
    throws SelectorException
  {
    if (jmsSelector == null)
      throw new IllegalArgumentException("jmsSelector == null");

    if (JMSUtils.isIllegalSelector(jmsSelector))
      throw new SelectorException("Illegal jmsSelector");

    Selector s = new Selector();
    s.jmsSelector = jmsSelector;
    return s;
  }

  public String toSelectorString()
  {
    return jmsSelector;
  }

}

package oracle.as.scheduler.ejb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.interceptor.InvocationContext;

/**
 * The work the scheduler's EJB interceptor does around a bean call. The multi-stripe settings
 * (whether a call may use the policies of several application stripes, and their names) are
 * kept for the security layer to read; the call itself proceeds to the bean.
 */
class BaseEssDelegatee implements EssEjbDelegatee
{
  private final boolean m_multiStripeSupport;
  private final List<String> m_stripeNames;

  BaseEssDelegatee(boolean multiStripeSupport, String stripeNames)
  {
    m_multiStripeSupport = multiStripeSupport;
    // Commas split the names and the spaces around them are dropped, so "a , b,c" gives [a, b, c].
    // Null gives an empty list; an empty string gives one empty name. The list has a fixed size.
    m_stripeNames = stripeNames == null ? Collections.<String>emptyList()
                                        : Arrays.asList(stripeNames.split("\\s*,\\s*"));
  }

  boolean isMultiStripeSupport()
  {
    return m_multiStripeSupport;
  }

  List<String> getStripeNames()
  {
    return m_stripeNames;
  }

  /**
   * Exceptions thrown by the bean pass through unchanged.
   */
  public Object intercept(InvocationContext ic) throws Exception
  {
    return ic.proceed();
  }
}

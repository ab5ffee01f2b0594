package oracle.as.scheduler.ejb;

import javax.interceptor.InvocationContext;

/**
 * A little interface that the EssInterceptor uses to delegate to the target object.
 */
interface EssEjbDelegatee {
  /**
   * Must either call ic.proceed() or return a value in its place; whatever it returns or throws
   * reaches the caller of the bean method.
   */
  public Object intercept (InvocationContext ic) throws Exception;
}

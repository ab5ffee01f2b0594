/*
 * Keeps a multi-stripe flag and an array of stripe names separately for each thread, through a
 * ThreadLocal holding one context object per thread. The public static setters and getters each
 * look up the current thread's context and delegate to its private put and peek methods, so values
 * set on one thread are never seen by another. init() installs a fresh context and cleanup()
 * removes it. If neither has been called, the ThreadLocal's initialValue creates a context on
 * first access. At FINEST level every call is logged with the thread id and hash code.
 */
package oracle.as.scheduler.core;

import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.util.StringUtils;

public class EssThreadContext
{
  /**
   * Taken from the shared static counter at construction, so contexts get increasing numbers that
   * toString reports.
   */
  private long            id           = count++;

  private static long     count        = 0;

  private static EssTracer    s_tracer =
                                           EssTracer.getTracer(EssThreadContext.class);

  /**
   * initialValue runs on a thread's first get with no value, so the static accessors work even
   * when init() was never called.
   */
  private static final ThreadLocal<EssThreadContext> s_threadContext =
                                                                 new ThreadLocal<EssThreadContext>()
                                                                 {
                                                                   @Override
                                                                   public EssThreadContext initialValue()
                                                                   {
                                                                     EssThreadContext context =
                                                                                              new EssThreadContext();
                                                                     if (s_tracer.isLoggable(Level.FINEST))
                                                                     {
                                                                       Thread currentThread =
                                                                                              Thread.currentThread();
                                                                       s_tracer.log(Level.FINEST,
                                                                                    currentThread.getId()
                                                                                      + ":"
                                                                                      + currentThread.hashCode()
                                                                                      + " initialValue with new EssThreadContext. "
                                                                                      + context);
                                                                     }
                                                                     return context;
                                                                   }
                                                                 };

  private boolean         m_enable;
  private String[]         m_multiStripes;

  /**
   * get or create EssThreadContext that belongs to the thread
   * 
   * @return the context of the current thread
   */
  private static EssThreadContext getThreadContext()
  {
    EssThreadContext essThreadContext = s_threadContext.get();

    // if something in thread local is incorrect.
    if (essThreadContext == null)
      throw new IllegalStateException("EssThreadContext is not set before trying to access it");

    return essThreadContext;
  }

  /**
   * Allocate a new EssThreadContext and tie it to the current thread
   */
  public static void init()
  {
    // Replaces any context already on this thread, which resets the flag to false and the names to
    // null.
    EssThreadContext essThreadContext = new EssThreadContext();
    s_threadContext.set(essThreadContext);

    if (s_tracer.isLoggable(Level.FINEST))
      s_tracer.log(Level.FINEST, "Thread " + Thread.currentThread().getId() + ":"
                                 + Thread.currentThread().hashCode() + " create new essThreadContext "
                                 + essThreadContext);
  }

  /**
   * Remove the EssThreadContext from the current thread
   */
  public static void cleanup()
  {
    // Without removal the values stay attached to the thread and are seen by whatever runs on it
    // next; the next access creates a fresh context.
    s_threadContext.remove();

  }

  /**
   * Enable multi-stripe work object
   */
  public static void setEnableMultiStripe(boolean enable)
  {
    if (s_tracer.isLoggable(Level.FINEST))
    {
      // Created only so the log entry carries the caller's stack trace; it is never thrown.
      final Throwable t = new Throwable();
      s_tracer.log(Level.FINEST,
                   "Thread " + Thread.currentThread().getId() + ":"
                     + Thread.currentThread().hashCode() + "\n"
                     + "setEnableMultiStripe " + enable, t);
    }
    getThreadContext().putEnableMultiStripe(enable);
  }

  /**
   * Set work object multi-stripe names
   */
  public static void setMultiStripeName(String[] strips)
  {
    if (s_tracer.isLoggable(Level.FINEST))
    {
      s_tracer.log(Level.FINEST, "Thread " + Thread.currentThread().getId() + ":"
                                 + Thread.currentThread().hashCode() + "\n"
                                 + "setMultiStripeName " + StringUtils.join(",", strips));
    }

    // The array reference is stored as given, so later changes the caller makes to it are visible
    // to getMulitStripeNames.
    getThreadContext().putMultiStripeNames(strips);
  }

  /**
   * Get work object multi-stripe enable flag
   */
  public static boolean getEnableMultiStripe()
  {
    // Returns false if nothing was set on this thread since its context was created.
    boolean result = getThreadContext().peekEnableMultiStripe();
    if (s_tracer.isLoggable(Level.FINEST))
    {
      s_tracer.log(Level.FINEST, "Thread " + Thread.currentThread().getId() + ":"
                                 + Thread.currentThread().hashCode() + "\n"
                                 + "getEnableMultiStripe " + result);
    }

    return result;
  }

  /**
   * Get work object multi-stripe names
   */
  public static String[] getMulitStripeNames()
  {
    // Returns null if no names were set on this thread since its context was created.
    String[] results = getThreadContext().peekMultiStripeNames();
    if (s_tracer.isLoggable(Level.FINEST))
    {
      s_tracer.log(Level.FINEST, "Thread " + Thread.currentThread().getId() + ":"
                                 + Thread.currentThread().hashCode() + "\n"
                                 + "getMultiStripeNames " + StringUtils.join(",", results));
    }

    return results;
  }

  @Override
  public String toString()
  {
    // Shows the id and the flag but not the stripe names.
    return "ThreadLocal [" + Long.toString(this.id) + "] multistripe=" + m_enable;
  }

  private boolean peekEnableMultiStripe()
  {
    return m_enable;
  }

  private String[] peekMultiStripeNames()
  {
    return m_multiStripes;
  }

  /**
   * The Boolean parameter is unboxed on assignment; the static setter passes a primitive, so it is
   * never null there.
   */
  private void putEnableMultiStripe(Boolean enable)
  {
    m_enable = enable;
  }
  
  private void putMultiStripeNames(String[] names)
  {
    m_multiStripes = names;
  }

}

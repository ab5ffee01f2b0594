package oracle.as.scheduler.core;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;
import oracle.as.scheduler.logging.TraceFeature;

/**
 * base class that provides {@link EssMessages} and {@link EssTracer} instances to its children.
 *
 */
public class Loggable
{
  /**
   * Both handles are transient, so they are null after deserialization unless a constructor or
   * subclass sets them again.
   */
  private transient EssMessages       m_messages = null;
  private transient EssTracer         m_tracer   = null;

  /**
   * keeps handles to EssMessages and EssTracer instances.
   * Each instantiation connects parent class with the trace logger named and
   * initializes Messages and Tracer instances. Caches trace isLoggable responses
   * @param traceLoggerName the trace logger to used
   */
  public Loggable(String traceLoggerName)
  {
    // Defaults to using the isLoggable cache.
    this(traceLoggerName, true);
  }

  /**
   * keeps handles to EssMessages and EssTracer instances
   * @param traceLoggerName the trace logger to used
   * @param useIsLoggableCache true if expected to use Tracer isLoggable caching
   */
  public Loggable(String traceLoggerName, boolean useIsLoggableCache)
  {
    m_messages = EssMessages.getInstance();
    m_tracer   = EssTracer.getTracer(traceLoggerName);
    // The tracer returned for a logger name is configured in place, so this caching choice applies
    // to that tracer.
    m_tracer.useIsLoggableCache(useIsLoggableCache);
  }

  /**
   * keeps handles to EssMessages and EssTracer instances
   * @param traceFeature enum which provides the tracer name
   * @param useIsLoggableCache true if expected to use Tracer isLoggable caching
   */
  public Loggable(TraceFeature traceFeature, boolean useIsLoggableCache)
  {
    m_messages = EssMessages.getInstance();
    m_tracer   = EssTracer.getTracer(traceFeature);
    m_tracer.useIsLoggableCache(useIsLoggableCache);
  }
  
  /**
   * keeps handles to EssMessages and EssTracer instances.
   * Connects parent class with the trace logger feature enum.
   * @param essMessages messages instance to use
   * @param traceFeature enum which provides the tracer name
   * @param useIsLoggableCache true isLoggable caching on tracer
   */
  public Loggable(EssMessages essMessages,
                  TraceFeature traceFeature,
                  boolean useIsLoggableCache)
  {
    m_messages = essMessages;
    m_tracer   = EssTracer.getTracer(traceFeature); 
    m_tracer.useIsLoggableCache(useIsLoggableCache); 
  }
  
  /**
   * keeps handles to EssMessages and EssTracer instances
   * @param essMessages messages instance to use
   * @param traceLoggerName the trace logger to used
   * @param useIsLoggableCache true isLoggable caching on tracer
   */
  public Loggable( EssMessages essMessages,
                   String traceLoggerName,
                   boolean useIsLoggableCache)
  {
    m_messages = essMessages;
    m_tracer   = EssTracer.getTracer(traceLoggerName);
    m_tracer.useIsLoggableCache(useIsLoggableCache);
  }

  /**
   * keeps handles to EssMessages and EssTracer instances
   * @param essMessages messages instance to use
   * @param essTracer tracer instance to use
   */
  public Loggable( EssMessages essMessages,
                   EssTracer essTracer )
  {
    // Handles are taken as given without null checks, so the accessors may return null.
    m_messages = essMessages;
    m_tracer   = essTracer;
  }
  
  public EssTracer essTracer()
  {
    return (m_tracer);
  }
  
  public EssMessages essMessages()
  {
    return (m_messages);
  }
}

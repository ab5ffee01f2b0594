/*
 * Immutable record of one application lifecycle event, handed to each ShutdownListener. Every
 * constructor ends in the five-argument one. That constructor takes the application key from
 * ShutdownManager.getApplicationKey() rather than from appId, so the key reflects the calling
 * thread's context at construction time. It also stamps a sequence number from a counter shared by
 * all instances. The shorter constructors pass a null addlEnvInfo and undeploying=false.
 */
package oracle.adfinternal.share.shutdown;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShutdownContext
{  
  public enum EventType
  {
    PRE_START,
    STARTED,
    PRE_STOP,
    STOPPED,
    UNDEPLOYED;
  }

  /**
   * Shared by every ShutdownContext, so getAndIncrement gives 0, 1, 2… in construction order
   * across threads. After Integer.MAX_VALUE the counter wraps to negative values.
   */
  private final static AtomicInteger counter = new AtomicInteger(0);

  private final ClassLoader    classLoader;
  private final String         applicationKey;
  private final String         applicationId;
  private final EventType      eventType;
  private final int            eventSequence;
  private final Object         addlEnvInfo;
  private final boolean        undeploying;

  @Deprecated
  public ShutdownContext(ClassLoader classLoader, String appId, EventType eventType)
  {
    this(classLoader, appId, eventType, null, false);
  }

  public ShutdownContext(ClassLoader classLoader, String appId, EventType eventType, Object addlEnvInfo)
  {
    this(classLoader, appId, eventType, addlEnvInfo, false);
  }

  public ShutdownContext(ClassLoader classLoader, String appId, EventType eventType, Object addlEnvInfo, boolean undeploying)
  {    
    this.classLoader = classLoader;
    applicationId    = appId;
    // Resolved from the current context, not from appId. When no application name can be found, it
    // becomes "defaultApplicationName".
    applicationKey   = ShutdownManager.getApplicationKey();
    this.eventType   = eventType;
    eventSequence    = counter.getAndIncrement();
    this.addlEnvInfo = addlEnvInfo;
    this.undeploying = undeploying;
  }

  public boolean isUndeploying()
  {
    return undeploying;
  }

  public Object getAddlEnvInfo()
  {
    return addlEnvInfo;
  }

  public EventType getEventType()
  {
    return eventType;
  }

  public int getEventSequence()
  {
    return eventSequence;
  }

  public ClassLoader getClassLoader()
  {
    return classLoader;
  }

  public String getApplicationKey()
  {
    return applicationKey;
  }

  public String getApplicationId()
  {
    return applicationId;
  }

  public String toString()
  {
    final StringBuilder buf = new StringBuilder();
    buf.append("EventType="         + eventType);
    buf.append(", eventSequence="   + eventSequence);
    buf.append(", ApplicationKey="  + applicationKey);
    buf.append(", ApplicationId="   + applicationId);
    buf.append(", ClassLoader="     + classLoader);
    buf.append(", addlEnvInfo="     + addlEnvInfo);
    buf.append(", undeploying="     + undeploying);
    return buf.toString();
  }
}

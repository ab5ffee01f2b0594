package oracle.as.scheduler;

import java.util.Map;

import oracle.as.scheduler.event.EventImpl;

/** An event an application publishes to the requests that wait for it. */
public class ApplicationEvent extends EventImpl
{
    private static final long serialVersionUID = 1L;

    public ApplicationEvent(String name, Map<String, Object> props)
    {
        // Without a time to live, the event gets UNLIMITED_TIME_TO_LIVE.
        this(name, props, UNLIMITED_TIME_TO_LIVE);
    }

    public ApplicationEvent(String name, Map<String, Object> props, int timeToLive)
    {
        // Always created with id 0 and the application event type.
        super(0L, name, APPLICATION_TYPE, props, timeToLive);
    }
}

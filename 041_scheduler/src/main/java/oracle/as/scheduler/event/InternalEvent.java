package oracle.as.scheduler.event;

import java.util.Map;

/** An event the scheduler sends itself about a request (metadata changes, heartbeats...). */
public class InternalEvent extends EventImpl
{
    private static final long serialVersionUID = 1L;

    /**
     * Passed as the type of every internal event, so getType() gives this string for all of them.
     */
    public static final String INTERNAL_TYPE = "INTERNAL";

    /**
     * Without a time to live given, the event gets UNLIMITED_TIME_TO_LIVE.
     */
    public InternalEvent(long requestId, String name, Map<String, Object> props)
    {
        this(requestId, name, props, UNLIMITED_TIME_TO_LIVE);
    }

    public InternalEvent(long requestId, String name, Map<String, Object> props, int timeToLive)
    {
        super(requestId, name, INTERNAL_TYPE, props, timeToLive);
    }
}

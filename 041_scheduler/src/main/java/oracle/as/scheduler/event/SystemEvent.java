/*
 * Marks an event as a system event by passing SYSTEM_TYPE as its type, and adds nothing else to
 * EventImpl.
 */
package oracle.as.scheduler.event;

import java.util.Map;

/** An event about a request's outcome, for the request's listeners. */
public class SystemEvent extends EventImpl
{
    private static final long serialVersionUID = 1L;

    public SystemEvent(long requestId, String name, Map<String, Object> props)
    {
        // Uses the unlimited time to live.
        this(requestId, name, props, UNLIMITED_TIME_TO_LIVE);
    }

    public SystemEvent(long requestId, String name, Map<String, Object> props, int timeToLive)
    {
        super(requestId, name, SYSTEM_TYPE, props, timeToLive);
    }
}

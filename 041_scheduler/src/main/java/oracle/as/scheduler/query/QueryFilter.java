package oracle.as.scheduler.query;

import java.io.Serializable;

/**
 * Marker interface for all Query objects.
 * <p>
 */
public interface QueryFilter extends Serializable
{
    // Marker object. No members.
}

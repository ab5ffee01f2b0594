// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.common.model.util;

import oracle.as.scheduler.MetadataObjectId;
import oracle.ess.common.model.EntityObjectId;

/** Turns the scheduler's metadata ids into the UI's entity ids. */
public class EntityUtil {
    /** @return the entity id of the metadata id, or null for null */
    public static EntityObjectId toEntityObjectId(MetadataObjectId a_mdsId) {
        return a_mdsId == null ? null : new EntityObjectId(a_mdsId);
    }
}

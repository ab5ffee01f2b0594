// Stand-in for the scheduler's metadata edit UI, so that 055_ess runs here.
package oracle.ess.common.model;

import oracle.as.scheduler.MetadataObjectId;

/** The UI's id of one metadata object: the scheduler's id behind it. */
public class EntityObjectId {
    private final MetadataObjectId m_mdsId;

    public EntityObjectId(MetadataObjectId a_mdsId) {
        m_mdsId = a_mdsId;
    }

    public MetadataObjectId getMDSId() {
        return m_mdsId;
    }

    public String toString() {
        return String.valueOf(m_mdsId);
    }
}

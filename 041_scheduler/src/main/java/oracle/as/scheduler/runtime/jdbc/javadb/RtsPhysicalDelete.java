/*
 * Enables session purge for the shared physical-delete logic by overriding one capability check.
 * The two constructors pass their arguments unchanged to the superclass.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;

class RtsPhysicalDelete extends oracle.as.scheduler.runtime.jdbc.RtsPhysicalDelete
{
    RtsPhysicalDelete(DBInfo dbInfo, EssMessages iMessages,
                      ContainerInfo containerInfo) {
        super(dbInfo, iMessages, containerInfo);
    }

    /**
     * Constructor.
     *
     * @param helper control structure
     */
    RtsPhysicalDelete(RtsHelper helper) {
        super(helper);
    }

    /**
     * Returns true on every call, so callers that branch on this check take the session-purge
     * path.
     */
    @Override
    protected boolean isSessionPurgeAvailable() {
        return true;
    }

}

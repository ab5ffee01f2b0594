/*
 * Supplies the statement that the base metadata-change manager uses to lock META_CHANGE_NOTIFS. It
 * takes an exclusive table lock with no wait clause, and the base class obtains it through
 * sqlInfo_LockMCNTable before running it.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.sql.SqlStmtInfo;

class RtsMetadataChangeManager
        extends oracle.as.scheduler.runtime.jdbc.RtsMetadataChangeManager
{
    private final static String TRC_CLASS_NAME =
                    RtsMetadataChangeManager.class.getName();

    RtsMetadataChangeManager(DBInfo dbInfo, EssMessages iMessages,
                                 ContainerInfo containerInfo) {
        super(dbInfo, iMessages, containerInfo);
    }
    
    private static final String LOCK_TABLE_MCN =
        "LOCK TABLE META_CHANGE_NOTIFS IN EXCLUSIVE MODE";

    
    /**
     * Each call returns a new statement object holding only the fixed text, with no bind
     * parameters, whatever waitSecs holds.
     */
    @Override
    protected SqlStmtInfo sqlInfo_LockMCNTable(int waitSecs) {
        //the wait time is not used by this statement
        return new SqlStmtInfo(LOCK_TABLE_MCN);
    }
    
}

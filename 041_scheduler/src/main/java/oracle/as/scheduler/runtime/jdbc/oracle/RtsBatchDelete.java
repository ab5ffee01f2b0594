package oracle.as.scheduler.runtime.jdbc.oracle;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;
import oracle.as.scheduler.runtime.jdbc.RtsHelper;

/**
 * Implements runtime store operations needed for batch delete for Oracle: JavaDB's, over the
 * schema's own temporary table.
 */
class RtsBatchDelete
    extends oracle.as.scheduler.runtime.jdbc.javadb.RtsBatchDelete
{

    // Constructor -------------------------------------------------------------


    RtsBatchDelete(
        DBInfo            dbInfo,
        EssMessages       essMessages,
        ContainerInfo     containerInfo)
    {
        super(dbInfo, essMessages, containerInfo);
    }


    /**
     * The returned helper carries the Oracle temp table name and the empty begin and end steps.
     */
    @Override
    protected oracle.as.scheduler.runtime.jdbc.RtsBatchDelete.DeleteHelper createDeleteHelper(
        final RtsHelper rtsHelper)
    {
        return(new DeleteHelper(rtsHelper));
    }


    // Inner classes -----------------------------------------------------------


    /**
     * Helper class that deletes all root requests/parents that need deletion.
     */
    private static class DeleteHelper
        extends oracle.as.scheduler.runtime.jdbc.javadb.RtsBatchDelete.DeleteHelper
    {
        protected DeleteHelper(
            final RtsHelper rtsHelper)
        {
            super(rtsHelper);
        }

        /**
         * The schema's global temporary table (rows deleted at commit), so nothing is declared or
         * dropped around a delete.
         */
        @Override
        protected String tempReqidTable()
        {
            return "ess_temp_reqid";
        }

        /**
         * Empty because the table already exists in the schema, so there is nothing to declare.
         */
        @Override
        protected void beginDeleteRequests()
        {
        }

        /**
         * Empty because commit clears the rows. Dropping the table would break later deletes.
         */
        @Override
        protected void endDeleteRequests()
        {
        }
    }
}

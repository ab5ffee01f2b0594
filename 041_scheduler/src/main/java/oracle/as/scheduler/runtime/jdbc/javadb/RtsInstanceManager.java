/*
 * Supplies the SQL text for the instance-coordination queries on the ess_coord table. It overrides
 * the base instance manager's statement hooks so that the shared coordination logic runs these
 * strings. Each timeout test adds a bound minute count to last_checkin with the {fn TIMESTAMPADD}
 * escape, then compares the result against a bound time.
 */
package oracle.as.scheduler.runtime.jdbc.javadb;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.common.container.ContainerInfo;
import oracle.as.scheduler.runtime.jdbc.DBInfo;

class RtsInstanceManager extends oracle.as.scheduler.runtime.jdbc.RtsInstanceManager
{

	protected RtsInstanceManager(DBInfo dbInfo, EssMessages iMessages, ContainerInfo containerInfo)
	{
		super(dbInfo, iMessages, containerInfo);
	}

	@Override
	protected String stmt_SELECT_TIMEDOUT_CHECKINS()
	{
		return SELECT_TIMEDOUT_CHECKINS;
	}

	@Override
	protected String stmt_SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP()
	{
		return SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP;
	}

	@Override
	protected String stmt_CHECK_AND_LOCK_INSTANCE()
	{
		return CHECK_AND_LOCK_INSTANCE;
	}

	@Override
	protected String stmt_SELECT_ACTIVE_INSTANCES_PROCESS_GROUP()
	{
		return SELECT_ACTIVE_INSTANCES_PROCESS_GROUP;
	}
	
    /**
     * Bind order is the minutes first, then the cutoff time. The test is true while last_checkin
     * plus those minutes is still before the cutoff. For example, a checkin at 10:00 with 5
     * minutes and a cutoff of 10:06 gives a timed-out row.
     */
    private static final String TIME_OUT_CHECK    =
            "{fn TIMESTAMPADD(SQL_TSI_MINUTE, ?, last_checkin)} < ?";

	private static final String SELECT_TIMEDOUT_CHECKINS    =
		    "SELECT groupname, processgroup, instance_id, servername FROM ess_coord " +
            "WHERE " + TIME_OUT_CHECK;
	
	/**
	 * The group name becomes a third bind parameter, after the two timeout binds.
	 */
	private static final String SELECT_TIMEDOUT_CHECKINS_ISOLATION_GROUP    =
			SELECT_TIMEDOUT_CHECKINS + " AND groupname = ?";
	
	/**
	 * The instance id is bound first, then the timeout pair, so a returned row means that
	 * instance's checkin has timed out.
	 */
	private static final String CHECK_AND_LOCK_INSTANCE    =
	    "SELECT 1 FROM ess_coord WHERE instance_id = ? AND " + TIME_OUT_CHECK;

	/**
	 * Unlike the timeout check, this uses greater-than, so it selects instances that checked in
	 * within the given number of minutes before the bound time.
	 */
	private static final String SELECT_ACTIVE_INSTANCES_PROCESS_GROUP  =
		    "SELECT instance_id FROM ess_coord " +
	        "WHERE processgroup = ? AND groupname = ? " +
	        "AND {fn TIMESTAMPADD(SQL_TSI_MINUTE, ?, last_checkin)} > ?";
}

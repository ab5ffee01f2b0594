/*
 * Holds counts and timing figures for scheduler requests, plus the labels they belong to, and
 * converts them to and from JMX open data. Each public constructor fills one subset of fields;
 * every count and timing it leaves out stays at -1, which getPendingCount and getProcessedCount
 * read as "not supplied". toCompositeData packs every field, in s_itemNames order, into a
 * CompositeData whose type is built once in the static block. The static from method reads those
 * items back by name and passes them to the private all-fields constructor. On both paths the date
 * travels as an XML date-time string, turned into a Calendar and back through XMLUtil.
 */
package oracle.as.scheduler;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;
import oracle.as.scheduler.xml.XMLUtil;

public class RequestSummary implements Serializable
{
	@SuppressWarnings("compatibility:-4422930997519635349")
	static final long serialVersionUID = -4719985003983223801L;
	/**
	 * Label fields stay null unless the chosen constructor sets them.
	 */
	private String m_submitter = null;
	private String m_application = null;
	private String m_deployedApplication = null;
	private String m_workAssignment = null;
	private String m_processor = null;
	private MetadataObjectId m_id = null;
	/**
	 * The -1 start value marks a count that the chosen constructor did not supply; it is kept
	 * through toCompositeData and from, so a rebuilt object can still tell "not supplied" from
	 * zero.
	 */
	private int m_waiting = -1;
	private int m_ready = -1;
	private int m_scheduled = -1;
	private int m_succeeded = -1;
	private int m_running = -1;
	private int m_warning = -1;
	private int m_failed = -1;
	private int m_cancelled = -1;
	private int m_processed = -1;
	private int m_hold = -1;
	private int m_blocked = -1;
	/**
	 * Request id, latency and elapsed values use the same -1 marker as the counts.
	 */
	private long m_reqid = -1;
	private long m_minLatency = -1;
	private long m_maxLatency = -1;
	private long m_avgLatency = -1;
	private long m_minElapsed = -1;
	private long m_maxElapsed = -1;
	private long m_avgElapsed = -1;
	private long m_totalElapsed = -1;
	private String m_responsibility;
	/**
	 * Defaults to the time the object is created; constructors that do not take a date keep this
	 * value.
	 */
	private Calendar m_date = Calendar.getInstance();

	/**
	 * Sets only labels, the processed count and the total elapsed value; getProcessedCount returns
	 * the given processed value directly rather than summing, unless -1 was passed.
	 */
	public RequestSummary(String application, String deployedApplication, String submitter, int processed, long totalElapsed)
	{
		m_application = application;
		m_deployedApplication = deployedApplication;
		m_submitter = submitter;
		m_processed = processed;
		m_totalElapsed = totalElapsed;
	}

	/**
	 * 
	 * @param application
	 * @param deployedApplication
	 * @param submitter
	 * @param responsibility
	 * @param running
	 * @param succeeded
	 * @param warning
	 * @param failed
	 * @param cancelled
	 * @param waiting
	 * @param ready
	 * @param hold
	 * @param blocked
	 */
	public RequestSummary(String application, String deployedApplication, String submitter, String responsibility, int running, int succeeded, int warning, int failed, int cancelled, int waiting, int ready, int hold, int blocked)
	{
		m_application = application;
		m_deployedApplication = deployedApplication;
		m_submitter = submitter;
		m_responsibility = responsibility;
		m_running = running;
		m_succeeded = succeeded;
		m_warning = warning;
		m_failed = failed;
		m_cancelled = cancelled;
		m_waiting = waiting;
		m_ready = ready;
		m_hold = hold;
		m_blocked = blocked;
	}
	/**
	 * 
	 * @param application
	 * @param deployedApplication
	 * @param submitter
	 * @param responsibility
	 * @param running
	 * @param succeeded
	 * @param warning
	 * @param failed
	 * @param cancelled
	 * @param waiting
	 * @param ready
	 */
	public RequestSummary(String application, String deployedApplication, String submitter, String responsibility, int running, int succeeded, int warning, int failed, int cancelled, int waiting, int ready)
	{
		m_application = application;
		m_deployedApplication = deployedApplication;
		m_submitter = submitter;
		m_responsibility = responsibility;
		m_running = running;
		m_succeeded = succeeded;
		m_warning = warning;
		m_failed = failed;
		m_cancelled = cancelled;
		m_waiting = waiting;
		m_ready = ready;
	}
	
	/**
	 * Per-request figures: no labels are set, so every getter for a label returns null.
	 */
	public RequestSummary(long reqid, long minElapsed, long maxElapsed, long avgElapsed, int running, int succeeded, int warning, int failed, int cancelled)
	{
		m_reqid = reqid;
		m_minElapsed = minElapsed;
		m_maxElapsed = maxElapsed;
		m_avgElapsed = avgElapsed;
		m_running = running;
		m_succeeded = succeeded;
		m_warning = warning;
		m_failed = failed;
		m_cancelled = cancelled;
	}
/**
 * 
 * @param application
 * @param deployedApplication
 * @param running
 * @param succeeded
 * @param warning
 * @param failed
 * @param cancelled
 * @param waiting
 * @param ready
 * @param hold
 * @param blocked
 */
	public RequestSummary(String application, String deployedApplication, int running, int succeeded, int warning, int failed, int cancelled, int waiting, int ready, int hold, int blocked)
	{
		m_application = application;
		m_deployedApplication = deployedApplication;
		m_running = running;
		m_succeeded = succeeded;
		m_warning = warning;
		m_failed = failed;
		m_cancelled = cancelled;
		m_waiting = waiting;
		m_ready = ready;
		m_hold = hold;
		m_blocked = blocked;
	}


	/**
	 * Stores the caller's Calendar reference as given, unlike the date-only constructor, which
	 * clones it; a null date is stored as null.
	 */
	public RequestSummary(MetadataObjectId id, String application, String deployedApplication, int succeeded, int warning, int failed, int cancelled, long minElapsed, long maxElapsed, long avgElapsed, long totalElapsed, Calendar date, long reqid)
	{
		m_id = id;
		m_application = application;
		m_deployedApplication = deployedApplication;
		m_succeeded = succeeded;
		m_warning = warning;
		m_failed = failed;
		m_cancelled = cancelled;
		m_date = date;
		m_reqid = reqid;
		m_minElapsed = minElapsed;
		m_maxElapsed = maxElapsed;
		m_avgElapsed = avgElapsed;
		m_totalElapsed = totalElapsed;
	}

	/**
	 * Told apart from the processor constructor by arity: this one also takes the succeeded,
	 * warning, failed and cancelled counts after running.
	 */
	public RequestSummary(String workAssignment, long minLatency, long maxLatency, long avgLatency, long minElapsed, long maxElapsed, long avgElapsed, int running, int succeeded, int warning, int failed, int cancelled)
	{
		m_workAssignment = workAssignment;
		m_minLatency = minLatency;
		m_maxLatency = maxLatency;
		m_avgLatency = avgLatency;
		m_minElapsed = minElapsed;
		m_maxElapsed = maxElapsed;
		m_avgElapsed = avgElapsed;
		m_running = running;
		m_succeeded = succeeded;
		m_warning = warning;
		m_failed = failed;
		m_cancelled = cancelled;
	}

	/**
	 * Same leading parameter shapes as the work-assignment constructor, but stops after the
	 * running count and fills m_processor instead.
	 */
	public RequestSummary(String processor, long minLatency, long maxLatency, long avgLatency, long minElapsed, long maxElapsed, long avgElapsed, int running)
	{
		m_processor = processor;
		m_minLatency = minLatency;
		m_maxLatency = maxLatency;
		m_avgLatency = avgLatency;
		m_minElapsed = minElapsed;
		m_maxElapsed = maxElapsed;
		m_avgElapsed = avgElapsed;
		m_running = running;
	}

	public RequestSummary(Calendar date, int scheduled, int succeeded, int warning, int failed, int cancelled)
	{
		// Cloning keeps later changes the caller makes to its Calendar out of this object; a null
		// date leaves the creation-time default in place.
		if (date != null) m_date = (Calendar)date.clone();
		// forces the calendar fields to be computed
		m_date.getTime();
		m_scheduled = scheduled;
		m_succeeded = succeeded;
		m_warning = warning;
		m_failed = failed;
		m_cancelled = cancelled;
	}
	/**
	 * Create a RequestSummary object with all fields set.
	 * 
	 * @param submitter
	 * @param application
	 * @param deployedApplication
	 * @param workAssignment
	 * @param processor
	 * @param id
	 * @param waiting
	 * @param ready
	 * @param scheduled
	 * @param succeeded
	 * @param running
	 * @param warning
	 * @param failed
	 * @param cancelled
	 * @param processed
	 * @param reqid
	 * @param minLatency
	 * @param maxLatency
	 * @param avgLatency
	 * @param minElapsed
	 * @param maxElapsed
	 * @param avgElapsed
	 * @param totalElapsed
	 * @param responsibility
	 * @param hold
	 * @param blocked
	 * @param date
	 */
	private RequestSummary (String submitter, String application, String deployedApplication, String workAssignment, String processor,
			MetadataObjectId id,
			int waiting, int ready, int scheduled,
			int succeeded, int running, int warning, int failed, int cancelled, 
			int processed,
			long reqid, 
			long minLatency, long maxLatency, long avgLatency,
			long minElapsed, long maxElapsed, long avgElapsed, long totalElapsed,
			String responsibility,
			int hold,
			int blocked,
			Calendar date
			)
	{
		// Used by from to restore every field, including -1 markers, just as toCompositeData wrote
		// them; the argument order here differs from s_itemNames only in where the submitter is
		// assigned, not in meaning.
		m_application = application;
		m_deployedApplication = deployedApplication;
		m_workAssignment = workAssignment;
		m_processor = processor;
		m_id = id;
		m_waiting = waiting;
		m_ready = ready;
		m_scheduled = scheduled;
		m_succeeded = succeeded;
		m_running = running;
		m_warning = warning;
		m_failed = failed;
		m_cancelled = cancelled;
		m_processed = processed;
		m_reqid = reqid;
		m_minLatency = minLatency;
		m_maxLatency = maxLatency;
		m_avgLatency = avgLatency;
		m_minElapsed = minElapsed;
		m_maxElapsed = maxElapsed;
		m_avgElapsed = avgElapsed;
		m_totalElapsed = totalElapsed;
		m_responsibility = responsibility;
		m_date = date;
		m_submitter = submitter;
		m_hold = hold;
		m_blocked = blocked;
	}

	public String getSubmitter() { return m_submitter; }
	public String getResponsibility() { return m_responsibility; }
	/**
	 * Old misspelled name kept as a thin alias that returns the same value as getResponsibility.
	 */
	@Deprecated
	public String getResonsibility() {
		return getResponsibility();
	}
	public String getApplication() { return m_application; }
	public String getDeployedApplication() { return m_deployedApplication; }
	public String getWorkAssignment() { return m_workAssignment; }
	public String getProcessor() { return m_processor; }
	public MetadataObjectId getDefinition() { return m_id; }
	public int getScheduledCount() { return m_scheduled; }
	public int getWaitingCount() { return m_waiting; }
	public int getReadyCount() { return m_ready; }
	/**
	 * Always adds waiting and ready as stored, and adds hold and blocked only when they are not
	 * -1. Example: waiting 2, ready 3, hold -1, blocked 4 gives 2 + 3 + 4 = 9; with hold 1 as well
	 * it gives 10.
	 */
	public int getPendingCount() 
	{
		if (m_hold == -1)
		{
			if (m_blocked == -1) return m_waiting + m_ready;
			else return m_waiting + m_ready + m_blocked;
		}
		else
		{
			if (m_blocked == -1) return m_waiting + m_ready + m_hold;
			else return m_waiting + m_ready + m_hold + m_blocked;
		}
	}
	/**
	 * Computes the total on first call when none was supplied and caches it in m_processed, so
	 * later calls skip the sum. Example: succeeded 5, warning 1, failed 2, cancelled 0 gives 8.
	 * Values are summed as stored, so an unset count adds -1.
	 */
	public int getProcessedCount() 
	{
		if (m_processed == -1) m_processed = m_succeeded + m_warning + m_failed + m_cancelled;
		return m_processed; 
	}
	public int getSucceededCount() { return m_succeeded; }
	public int getFailedCount() { return m_failed; }
	public int getCancelledCount() { return m_cancelled; }
	public int getWarningCount() { return m_warning; }
	public int getRunningCount() { return m_running; }
	public int getHoldCount() { return m_hold; }
	public int getBlockedCount() { return m_blocked; }
	public long getRequestID() { return m_reqid; }
	public long getMinLatency() { return m_minLatency; }
	public long getMaxLatency() { return m_maxLatency; }
	public long getAvgLatency() { return m_avgLatency; }
	public long getMinElapsed() { return m_minElapsed; }
    public long getMaxElapsed() { return m_maxElapsed; }
    public long getAvgElapsed() { return m_avgElapsed; }
    public long getTotalElapsed() { return m_totalElapsed; }
	public Calendar getDate() { return m_date; }
    /**
     * Converts a Calendar to a Timestamp holding the same instant in milliseconds; a null Calendar
     * throws NullPointerException when getTimeInMillis is called.
     */
    Timestamp toTimestamp(Calendar cal)
    {
        long time = cal.getTimeInMillis();
        return new Timestamp(time);
    }

	////////////////////////////////////////////////////////////////////////
	// static members for mapping to and from CompositeData
	///////////////////////////////////////////////////////////////////////
	private static CompositeType s_compType = null;
	/**
	 * Twenty-seven item names that serve as both names and descriptions; position by position they
	 * must match itemTypes in the static block and itemValues in toCompositeData, or
	 * CompositeDataSupport rejects the data.
	 */
	private static final String[] s_itemNames= {
		"submitter", "application", "deployedApplication", "workAssignment", "processor",
		"id",
		"waiting", "ready", "scheduled", 
		"succeeded", "running", "warning", "failed",
		"cancelled",
		"processed",
		"reqid", 
		"minLatency", "maxLatency", "avgLatency",
		"minElapsed", "maxElapsed", "avgElapsed", "totalElapsed",
		"responsibility",
		"hold",
		"blocked",
		"date"
	};

	static
	{
		try
		{
		// The id item nests the composite type of MetadataObjectId, and the final date item is
		// declared STRING because the Calendar is sent as XML date-time text.
		OpenType[] itemTypes = {
			SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, 
			MetadataObjectId.toCompositeType(),
			SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.INTEGER,
			SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.INTEGER, 
			SimpleType.INTEGER, 
			SimpleType.INTEGER,
			SimpleType.LONG, 
			SimpleType.LONG, SimpleType.LONG, SimpleType.LONG,
			SimpleType.LONG, SimpleType.LONG, SimpleType.LONG, SimpleType.LONG,
			SimpleType.STRING,
			SimpleType.INTEGER,
			SimpleType.INTEGER,
			SimpleType.STRING, 
		};

		// If building the type fails, the error is only printed and s_compType stays null, so
		// toCompositeType returns null and toCompositeData returns null.
		s_compType = new CompositeType(RequestSummary.class.getName(), RequestSummary.class.getName(), s_itemNames, s_itemNames, itemTypes);

		}
		catch (OpenDataException ode)
		{
			ode.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Get the static CompositeType describing RequestSummary.
	 */
	public static CompositeType toCompositeType()
	{	
		// Returns the single shared type built in the static block; no new instance is created per
		// call.
		return s_compType;
	}

	/******************************
	 * Convert this instance to an OpenType.
	 * 
	 * @param   ct - always ignored (use null)
	 * @return  Instance info to CompositeData
	 * 
	 */
	public CompositeData toCompositeData(CompositeType ct)
	{
		// ct is ignored
		CompositeData cData = null;

		try
		{
		// Ints and longs are autoboxed to Integer and Long to match SimpleType.INTEGER and
		// SimpleType.LONG; a null id is passed as a null item instead of a nested CompositeData.
		Object[] itemValues = {
			m_submitter, m_application, m_deployedApplication, m_workAssignment, m_processor,
			(m_id == null? null :m_id.toCompositeData(null)),
			m_waiting, m_ready, m_scheduled,
			m_succeeded, m_running, m_warning, m_failed, m_cancelled,
			m_processed,
			m_reqid,
			m_minLatency, m_maxLatency, m_avgLatency, 
			m_minElapsed, m_maxElapsed, m_avgElapsed, m_totalElapsed,
			m_responsibility, m_hold, m_blocked, XMLUtil.xmlizeDateTime(m_date)
		};

		// CompositeDataSupport checks each value against its declared item type; any failure,
		// including a null s_compType, lands in the catch, which prints it and leaves cData null.
		cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return cData;
	}

	/***************************************
	 * Factory Method. Creates a new Instance object
	 * @param   cd - CompositeData
	 * @return  Instance
	 */
	public static RequestSummary from(CompositeData cd) throws java.lang.IllegalArgumentException
	{
		// A null argument returns null instead of throwing.
		RequestSummary reqSum = null;

		if (cd != null)
		{ 
			try
			{
				// pull the CompositeData items from CompositeData and call the private CTOR
				CompositeData idData = (CompositeData)Utils.getVal(cd, "id");
				// Read as text here and parsed into a Calendar only as the last constructor
				// argument, inside the same try.
				String dateStr = (String)Utils.getVal(cd, "date");
				
				// Each count and timing item must be present as a non-null Integer or Long of the
				// exact type; a null or a value of another type throws inside the try and is
				// reported as IllegalArgumentException.
				reqSum = new RequestSummary((String)Utils.getVal(cd, "submitter"),
						(String)Utils.getVal(cd, "application"),
						(String)Utils.getVal(cd, "deployedApplication"),
						(String)Utils.getVal(cd, "workAssignment"),
						(String)Utils.getVal(cd, "processor"),
						MetadataObjectId.from(idData),
						((Integer)Utils.getVal(cd, "waiting")).intValue(),
						((Integer)Utils.getVal(cd, "ready")).intValue(),
						((Integer)Utils.getVal(cd, "scheduled")).intValue(),
						((Integer)Utils.getVal(cd, "succeeded")).intValue(),
						((Integer)Utils.getVal(cd, "running")).intValue(),
						((Integer)Utils.getVal(cd, "warning")).intValue(),
						((Integer)Utils.getVal(cd, "failed")).intValue(),
						((Integer)Utils.getVal(cd, "cancelled")).intValue(),
						((Integer)Utils.getVal(cd, "processed")).intValue(),
						((Long)Utils.getVal(cd, "reqid")).longValue(),
						((Long)Utils.getVal(cd, "minLatency")).longValue(),
						((Long)Utils.getVal(cd, "maxLatency")).longValue(),
						((Long)Utils.getVal(cd, "avgLatency")).longValue(),
						((Long)Utils.getVal(cd, "minElapsed")).longValue(),
						((Long)Utils.getVal(cd, "maxElapsed")).longValue(),
						((Long)Utils.getVal(cd, "avgElapsed")).longValue(),
						((Long)Utils.getVal(cd, "totalElapsed")).longValue(),
						(String)Utils.getVal(cd, "responsibility"),
						((Integer)Utils.getVal(cd, "hold")).intValue(),
						((Integer)Utils.getVal(cd, "blocked")).intValue(),
						XMLUtil.deXmlizeDateTime(dateStr)
						);

			}
			catch (Exception e)
			{
				// The failure is logged with its cause, and the IllegalArgumentException thrown to
				// the caller keeps only the original message text.
				EssMessages.getInstance().severeConvMapFromCompositeDataErr(RequestSummary.class.getName(), e);
				throw new java.lang.IllegalArgumentException (e.getMessage());
			}
		}

		return reqSum;
	}
	

}

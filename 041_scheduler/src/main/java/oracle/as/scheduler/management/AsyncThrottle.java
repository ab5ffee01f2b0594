package oracle.as.scheduler.management;

import java.io.Serializable;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.util.Utils;

/**
 * 
 * This class defines a throttle for a single workshift. A work assignment may
 * optionally be specified as well.<br>
 * Limits default to NO_LIMIT and allocations default to UNSPECIFIED.
 * Individual throttle limits may be set via the constructors or the
 * <code>setter</code> methods.
 * <ul>
 * <li>NO_LIMIT specifies that no limit is to be imposed on the number of jobs or tasks.</li>
 * </ul>
 * The use of the UNSPECIFIED value, specified below, has meaning only in the
 * allocation context.
 * 
 * 
 */
public class AsyncThrottle implements Serializable {
	/**
	 * This value specifies that no throttle should be enforced. It is only
	 * meaningful in the context of limit settings.
	 */
	public static final int NO_LIMIT = -1;

	/**
	 * This value specifies that no throttle allocation should be tracked. It is
	 * only meaningful in the context of allocation settings.
	 */
	public static final int UNSPECIFIED = -2;

	private MetadataObjectId m_workshiftId;
	private MetadataObjectId m_workAssignmentId;

	protected int m_plsqlLimit = NO_LIMIT;
	protected int m_asyncJavaLimit = NO_LIMIT;
	protected int m_plsqlAlloc = UNSPECIFIED;
	protected int m_asyncJavaAlloc = UNSPECIFIED;

	private static CompositeType s_compType;
	private static final String[] s_itemNames = { "workassignment", "workshift", "plsqlLimit", "asyncJavaLimit",
			"plsqlAlloc", "asyncJavaAlloc" };
	static {
		// Any OpenDataException is swallowed, which leaves s_compType null. toCompositeType then
		// returns null, and toCompositeData cannot build its result.
		try {
			// The order of these types must match s_itemNames position for position. The
			// workassignment and workshift items carry nested MetadataObjectId composites and the
			// four counts are Integer items.
			OpenType[] itemTypes = { MetadataObjectId.toCompositeType(), MetadataObjectId.toCompositeType(),
					SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.INTEGER, SimpleType.INTEGER };
			s_compType = new CompositeType(AsyncThrottle.class.getName(), AsyncThrottle.class.getName(), s_itemNames,
					s_itemNames, itemTypes);
		} catch (OpenDataException ode) {
		}
	}

	/**
	 * Create a throttle and specify limits on the numbers of PL/SQL and
	 * asynchronous Java tasks.
	 * 
	 * @param workshiftId
	 *            the workshift to which this throttle applies
	 * @param plsqlLimit
	 *            maximum number of PL/SQL tasks allowed concurrent execution
	 * @param asyncJavaLimit
	 *            maximum number of asynchronous Java tasks allowed concurrent
	 *            execution
	 * @deprecated use of work assignment required
	 */
	@Deprecated
	public AsyncThrottle(MetadataObjectId workshiftId, int plsqlLimit, int asyncJavaLimit) {
		// This constructor has no work assignment, so the id is set to null explicitly. The
		// allocations keep their UNSPECIFIED defaults.
		m_workAssignmentId = null;
		m_workshiftId = workshiftId;
		m_plsqlLimit = plsqlLimit;
		m_asyncJavaLimit = asyncJavaLimit;
	}

	/**
	 * Create a throttle and specify limits on the numbers of PL/SQL and
	 * asynchronous Java tasks.
	 * 
	 * @param workAssignmentId
	 *            the work assignment to which this throttle applies, or null
	 * @param workshiftId
	 *            the workshift to which this throttle applies
	 * @param plsqlLimit
	 *            maximum number of PL/SQL tasks allowed concurrent execution
	 * @param asyncJavaLimit
	 *            maximum number of asynchronous Java tasks allowed concurrent
	 *            execution
	 */
	public AsyncThrottle(MetadataObjectId workAssignmentId, MetadataObjectId workshiftId, int plsqlLimit,
			int asyncJavaLimit) {
		m_workAssignmentId = workAssignmentId;
		m_workshiftId = workshiftId;
		m_plsqlLimit = plsqlLimit;
		m_asyncJavaLimit = asyncJavaLimit;
	}

	/**
	 * Create an empty throttle. Callers of this constructor are responsible for
	 * setting non-default values for this throttle's
	 * <code>plsqlLimit</code>, <code>asyncJavaLimit</code>
	 * 
	 * @param workshiftId
	 *            the workshift to which this throttle applies
	 * @deprecated use of work assignment required
	 */
	@Deprecated
	protected AsyncThrottle(MetadataObjectId workshiftId) {
		// The limits keep their NO_LIMIT defaults and the allocations keep UNSPECIFIED, so neither
		// isPlsqlThrottled nor isAsyncJavaThrottled can report true until a limit is set.
		m_workshiftId = workshiftId;
	}

	/**
	 * Create an empty throttle. Callers of this constructor are responsible for
	 * setting non-default values for this throttle's
	 * <code>plsqlLimit</code>, <code>asyncJavaLimit</code>
	 * 
	 * @param workAssignmentId
	 *            the work assignment to which this throttle applies, or null
	 * @param workshiftId
	 *            the workshift to which this throttle applies
	 */
	protected AsyncThrottle(MetadataObjectId workAssignmentId, MetadataObjectId workshiftId) {
		m_workAssignmentId = workAssignmentId;
		m_workshiftId = workshiftId;
	}

	/**
	 * This constructor is used in cases where the caller wants to set both the
	 * limits and allocations.
	 * 
	 * @param workshiftId
	 *            the workshift to which this throttle applies
	 * @param plsqlLimit
	 *            limit on the number of PL/SQL tasks allowed concurrent
	 *            execution
	 * @param asyncJavaLimit
	 *            limit on the number of asynchronous Java tasks allowed
	 *            concurrent execution
	 * @param plsqlAlloc
	 *            current allocation of PL/SQL tasks against the
	 *            <code>plsqlLimit</code> value
	 * @param asyncJavaAlloc
	 *            current allocation of asynchronous Java tasks against the
	 *            <code>asyncJavaLimit</code> value
	 * @deprecated use of work assignment required
	 */
	@Deprecated
	protected AsyncThrottle(MetadataObjectId workshiftId, int plsqlLimit, int asyncJavaLimit, int plsqlAlloc,
			int asyncJavaAlloc) {
		m_workshiftId = workshiftId;
		m_plsqlLimit = plsqlLimit;
		m_asyncJavaLimit = asyncJavaLimit;
		m_plsqlAlloc = plsqlAlloc;
		m_asyncJavaAlloc = asyncJavaAlloc;
	}

	/**
	 * This constructor is used in cases where the caller wants to set both the
	 * limits and allocations.
	 * 
	 * @param workAssignmentId
	 *            the work assignment to which this throttle applies, or null
	 * @param workshiftId
	 *            the workshift to which this throttle applies
	 * @param plsqlLimit
	 *            limit on the number of PL/SQL tasks allowed concurrent
	 *            execution
	 * @param asyncJavaLimit
	 *            limit on the number of asynchronous Java tasks allowed
	 *            concurrent execution
	 * @param plsqlAlloc
	 *            current allocation of PL/SQL tasks against the
	 *            <code>plsqlLimit</code> value
	 * @param asyncJavaAlloc
	 *            current allocation of asynchronous Java tasks against the
	 *            <code>asyncJavaLimit</code> value
	 * 
	 */
	protected AsyncThrottle(MetadataObjectId workAssignmentId, MetadataObjectId workshiftId, int plsqlLimit,
			int asyncJavaLimit, int plsqlAlloc, int asyncJavaAlloc) {
		m_workAssignmentId = workAssignmentId;
		m_workshiftId = workshiftId;
		m_plsqlLimit = plsqlLimit;
		m_asyncJavaLimit = asyncJavaLimit;
		m_plsqlAlloc = plsqlAlloc;
		m_asyncJavaAlloc = asyncJavaAlloc;
	}

	/**
	 * Returns the work assignment, or null if none was specified.
	 */
	public MetadataObjectId getWorkAssignmentId() {
		return m_workAssignmentId;
	}

	public MetadataObjectId getWorkshiftId() {
		return m_workshiftId;
	}

	public int getPlsqlLimit() {
		return m_plsqlLimit;
	}

	public void setPlsqlLimit(int plsqlLimit) {
		m_plsqlLimit = plsqlLimit;
	}

	public int getAsyncJavaLimit() {
		return m_asyncJavaLimit;
	}

	public void setAsyncJavaLimit(int asyncJavaLimit) {
		m_asyncJavaLimit = asyncJavaLimit;
	}

	public int getPlsqlAlloc() {
		return m_plsqlAlloc;
	}

	public int getAsyncJavaAlloc() {
		return m_asyncJavaAlloc;
	}

	/**
	 * Throttled only when both the limit and the allocation are non-negative and the allocation
	 * has reached the limit. With limit 3, an allocation of 2 is not throttled but 3 or 4 is. A
	 * negative limit such as NO_LIMIT, or a negative allocation such as UNSPECIFIED, always yields
	 * false.
	 */
	public boolean isPlsqlThrottled() {
		boolean throttled = false;
		// A limit of 0 with an allocation of 0 counts as throttled, since 0 >= 0.
		if (m_plsqlLimit >= 0) {
			if (m_plsqlAlloc >= 0) {
				throttled = (m_plsqlAlloc >= m_plsqlLimit);
			} else {
				throttled = false;
			}
		} else {
			throttled = false;
		}
		return throttled;
	}

	/**
	 * Applies the same rule as isPlsqlThrottled to the asynchronous Java limit and allocation.
	 * With limit 5 and allocation 5 the result is true, and with either value negative it is
	 * false.
	 */
	public boolean isAsyncJavaThrottled() {
		boolean throttled = false;
		if (m_asyncJavaLimit >= 0) {
			if (m_asyncJavaAlloc >= 0) {
				throttled = (m_asyncJavaAlloc >= m_asyncJavaLimit);
			} else {
				throttled = false;
			}
		} else {
			throttled = false;
		}
		return throttled;
	}

	public static CompositeType toCompositeType() {
		return s_compType;
	}

	/**
	 * The ct argument is ignored and the static s_compType is always used. Returns null if
	 * building the data fails, after logging the failure.
	 */
	public CompositeData toCompositeData(CompositeType ct) {
		CompositeData cData = null;
		try {
			// A null id is stored as a null item, so the work assignment may be absent. The four
			// int fields are autoboxed to Integer to match SimpleType.INTEGER.
			Object[] itemValues = { (m_workAssignmentId == null) ? null : m_workAssignmentId.toCompositeData(null),
					(m_workshiftId == null) ? null : m_workshiftId.toCompositeData(null), m_plsqlLimit,
					m_asyncJavaLimit, m_plsqlAlloc, m_asyncJavaAlloc };
			cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
		} catch (Exception ode) {
			EssMessages.getInstance().severeConvMapToCompositeDataErr(getClass().getName(), ode);
		}
		return cData;
	}

	/**
	 * Returns null when cd is null. Any exception raised while reading items is logged by the
	 * inner catch and also yields null. Because of that inner catch, the outer handler that throws
	 * IllegalArgumentException is reached only if the inner logging call itself throws.
	 */
	public static AsyncThrottle from(CompositeData cd) throws IllegalArgumentException {
		AsyncThrottle throttle = null;
		try {
			if (cd != null) {
				try {
					CompositeData waId = (CompositeData) Utils.getVal(cd, "workassignment");
					CompositeData wsId = (CompositeData) Utils.getVal(cd, "workshift");
					// Always uses the six-argument constructor, so the allocation values read from
					// the data are kept as they are. A missing or null Integer item causes a
					// NullPointerException in intValue, which the inner catch absorbs.
					throttle = new AsyncThrottle(MetadataObjectId.from(waId), MetadataObjectId.from(wsId),
							((Integer) Utils.getVal(cd, "plsqlLimit")).intValue(),
							((Integer) Utils.getVal(cd, "asyncJavaLimit")).intValue(),
							((Integer) Utils.getVal(cd, "plsqlAlloc")).intValue(),
							((Integer) Utils.getVal(cd, "asyncJavaAlloc")).intValue());
				} catch (Exception e) {
					EssMessages.getInstance().severeConvMapFromCompositeDataErr(AsyncThrottle.class.getName(), e);
				}
			}
		} catch (Exception ode) {
			EssMessages.getInstance().severeConvMapFromCompositeDataErr(AsyncThrottle.class.getName(), ode);
			throw new IllegalArgumentException(ode.getMessage());
		}
		return throttle;
	}

	/**
	 * Turns the NO_LIMIT and UNSPECIFIED sentinels into their names and prints any other value as
	 * a plain number. For example, -1 becomes "NO_LIMIT", -2 becomes "UNSPECIFIED" and 4 becomes
	 * "4".
	 */
	private String val2str(int value) {
		String str = null;
		if (value == NO_LIMIT) {
			str = "NO_LIMIT";
		} else if (value == UNSPECIFIED) {
			str = "UNSPECIFIED";
		} else {
			str = Integer.toString(value);
		}
		return str;
	}

	/**
	 * Always prints both ids and both limits, null ids included. Each allocation is printed only
	 * when it is not UNSPECIFIED. No newline follows the final line.
	 */
	public String toDebugString() {
		StringBuffer sb = new StringBuffer(500);
		sb.append("AsyncThrottle");
		sb.append("\n");
		sb.append("work assignment = ").append(m_workAssignmentId);
		sb.append("\n");
		sb.append("workshift = ").append(m_workshiftId);
		sb.append("\n");
		sb.append("plsqlLimit = ").append(val2str(m_plsqlLimit));
		sb.append("\n");
		if (m_plsqlAlloc != UNSPECIFIED) {
			sb.append("plsqlAlloc = ").append(val2str(m_plsqlAlloc));
			sb.append("\n");
		}
		sb.append("asyncJavaLimit = ").append(val2str(m_asyncJavaLimit));
		if (m_asyncJavaAlloc != UNSPECIFIED) {
			sb.append("\n");
			sb.append("asyncJavaAlloc = ").append(val2str(m_asyncJavaAlloc));
		}
		return sb.toString();
	}

	/**
	 * Leaves out null ids and any field equal to UNSPECIFIED. A limit equal to NO_LIMIT is still
	 * printed.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(500);
		sb.append("AsyncThrottle");
		if (null != m_workAssignmentId) {
			sb.append("\n");
			sb.append("work assignment = ").append(m_workAssignmentId);
		}
		if (null != m_workshiftId) {
			sb.append("\n");
			sb.append("workshift = ").append(m_workshiftId);
		}
		if (m_plsqlLimit != UNSPECIFIED) {
			sb.append("\n");
			sb.append("plsqlLimit = ").append(val2str(m_plsqlLimit));
		}
		if (m_plsqlAlloc != UNSPECIFIED) {
			sb.append("\n");
			sb.append("plsqlAlloc = ").append(val2str(m_plsqlAlloc));
		}
		if (m_asyncJavaLimit != UNSPECIFIED) {
			sb.append("\n");
			sb.append("asyncJavaLimit = ").append(val2str(m_asyncJavaLimit));
		}
		if (m_asyncJavaAlloc != UNSPECIFIED) {
			sb.append("\n");
			sb.append("asyncJavaAlloc = ").append(val2str(m_asyncJavaAlloc));
		}
		return sb.toString();
	}
}

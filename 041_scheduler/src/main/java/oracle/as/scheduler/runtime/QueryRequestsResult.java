package oracle.as.scheduler.runtime;

import java.util.Enumeration;

/**
 * Holds the result of a request query.
 */
public class QueryRequestsResult {
	
	/**
	 * Shared as given, so a caller that reads it uses it up for any later caller.
	 */
	private Enumeration<Long> m_requestIds;
	/**
	 * Held as a separate value and not derived from the enumeration, so it can be read without
	 * consuming it.
	 */
	private long m_requestCount;
	
	/**
	 * Construct the object for the given enumeration and request Ids count.
	 * 
	 * @param requestIds Enumeration of the filter-matched request IDs
	 * @param requestCount Count of the filter-matched requests
	 */
	public QueryRequestsResult(Enumeration<Long> requestIds, long requestCount) {
		m_requestIds = requestIds;
		m_requestCount = requestCount;
	}

	/**
	 * Get the count of the filter-matched requests
	 * @return Filter-matched requests count
	 */
	public long getRequestCount() {
		return m_requestCount;
	}

	/**
	 * Get the enumeration of filter-matched request IDs
	 * @return Enumeration of request IDs
	 */
	public Enumeration<Long> getRequestIdEnumeration() {
		return m_requestIds;
	}	

}

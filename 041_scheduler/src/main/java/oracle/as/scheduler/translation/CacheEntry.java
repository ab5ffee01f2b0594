package oracle.as.scheduler.translation;

/**
 * Defines the semantics for all cache-based implementations. 
 * This ascribes the notion of a timeout to the cache: both 'time-to-live' (ttl) and 'alive-time-out' (ato).
 *
 * Primarily for the use of {@link TranslationService} implementations.
 *
 */
public abstract class CacheEntry {

	/**
	 * The time at which this instance was created.
	 */
	private long m_timeCached;

	/**
	 * The last time this instance was accessed.
	 */
	private long m_timeAccessedLast;

	/**
	 * The maximum number of milliseconds that this instance may exist. 
	 */
	protected long m_ttl;

	/**
	 * The maximum number of milliseconds that this instance may exist without use.
	 */
	protected long m_ato;

	/**
	 * Constant to represent that there is no time-out for the server's 
	 * alive time-out (ato) algorithm.
	 *
	 * Any implementation of {@link TranslationService} should send this constant to the super-class for 
	 * a time-out that should be ignored.
	 */
	protected static final long NO_ACCESS_TIMEOUT = -1;

	/**
	 * Constant to represent that a {@link TranslationService} instance has no time-to-live (ttl).
	 *
	 * Any implementation of {@link TranslationService} should send this constant to the super-class for 
	 * a time-out that should be ignored.  For example, a server wants to live forever, then send
	 * {@code CacheEntry.LIVE_FOREVER}.
	 */
	protected static final long LIVE_FOREVER = -1;

	/**
	 * Derived classes may instantiate an access time-out (ato) algorithm.
	 * 
	 * The access time-out algorithm entails keeping two time stamps: creation time (set here)
	 * and last access time (set by {@link #access()}).
	 *
	 * @param ttl - Time-To-Live in milliseconds.
	 * @param ato - Max time duration during which access to this instance should occur.
	 */
	protected CacheEntry(long ttl, long ato) {
		// Negative values other than -1 are not treated as "no limit"; they make the entry expire
		// at once once any time passes.
		m_ttl = ttl;
		m_ato = ato;
		// Only the creation time is stamped here; m_timeAccessedLast stays 0 until access() runs,
		// so an ato check before the first access compares against epoch and expires immediately.
		m_timeCached = System.currentTimeMillis();
	}

	/**
	 * Subclasses must call this on each use, or the access time-out counts from epoch rather than
	 * from the last use.
	 */
	protected void access() {
		m_timeAccessedLast = System.currentTimeMillis();
	}

	/**
	 * Checks the time-to-live and the access time-out.
	 * @return True if this cache entry has outlived its ttl or has not been accessed within its ato.
	 */
	public boolean hasExpired() {
		boolean result = false;
		long now = System.currentTimeMillis();
		// Strict '>' means an entry is still live at exactly creation+ttl; e.g. ttl 1000 cached at
		// 5000 expires only when now is 6001 or later.
		if ((m_ttl != LIVE_FOREVER && now > (m_timeCached + m_ttl)) || (m_ato != NO_ACCESS_TIMEOUT && now > (m_timeAccessedLast + m_ato))) {
			result = true;
		}
		return result;
	}

}

package oracle.as.scheduler.translation;

import java.util.List;
import java.util.logging.Level;

import oracle.as.scheduler.logging.EssTracer;

/**
 * This class contains system properties for the translation service. They can
 * be customized by setting them as System/JVM properties at the time of
 * invocation.
 */
public class TranslationServiceConfiguration {

	public static final String TRANSLATION_FACTORY_IMPL = "oracle.as.scheduler.translation.translationservice-factory-impl";

	public static final String NUMBER_SERVICES_IN_CACHE = "oracle.as.scheduler.translation.translationServiceCacheSize";
	/**
	 * These four property names are spelled "oralce.as.schedule"; the JVM property must be set
	 * with exactly this spelling to take effect.
	 */
	public static final String SERVICE_TIME_TO_LIVE = "oralce.as.schedule.translation.translationServiceTimeToLive";
	public static final String SERVICE_ACCESS_TIMEOUT = "oralce.as.schedule.translation.translationServiceAccessTimeout";
	public static final String BUNDLECACHE_TIME_TO_LIVE = "oralce.as.schedule.translation.bundleCacheTimeToLive";
	public static final String BUNDLECACHE_ACCESS_TIMEOUT = "oralce.as.schedule.translation.bundleCacheAccessTimeout";
	public static final String RESOURCE_BUNDLE_MGR_CACHE_SIZE = "oracle.as.schedule.translation.BundleManagerCacheSize";
	public static final String FAILED_MDS_LOOKUP_TTL = "oracle.as.schedule.translation.missedMDSCacheTTL";

	/* ========== Logging Constants ========== */
	public static final String TRC_LOGGER_NAME = "oracle.as.scheduler.translation";

	/**
	 * Time to live for a bundle in the cache.
	 * <p>
	 * <b>Set to -1 for never expire</b>
	 */
	private static long bundleCacheTTL = -1;

	/**
	 * Access timeout at which to evict a bundle from the cache.
	 * <p>
	 * <b>Set to -1 for do not evict on time-out</b>
	 */
	private static long bundleCacheATO = -1;

	/**
	 * The number of TranslationService to cache.
	 * <p>
	 */
	private static int numberOfServiceToCache = 2;

	/**
	 * Time to live for a cached TranslationService, after which it may be
	 * evicted from the cache.
	 * <p>
	 * <b>Set to -1 for never expire</b>
	 */
	private static long translationServiceTTL = -1;

	/**
	 * Access timeout for a cached TranslationService, after which it may be
	 * evicted from the cache.
	 * <p>
	 * <b>Set to -1 for never timeout </b>
	 */
	private static long translationServiceATO = -1;

	/**
	 * Cache size for the ResourceBundleManager instance.
	 */
	private static int bundleMgrCacheSize = 32;

	/**
	 * Time to live for failed MDS lookup cacheing in the bundle caching
	 * in-memory cache.
	 */
	private static long failedMDSLookupTTL = 24 * 60 * 60 * 1000; // in milliseconds, set to one day. 

	static {
		// Each property is parsed in its own try block, so one malformed value leaves only that
		// setting at its default and does not stop the others from being read.
		try {
			final String size = System.getProperty(NUMBER_SERVICES_IN_CACHE);
			if (size != null && size.length() > 0) {
				numberOfServiceToCache = Integer.valueOf(size);
			}
		}
		catch (final Exception e) {
			// nothing to do, set to default
		}

		try {
			final String size = System.getProperty(SERVICE_TIME_TO_LIVE);
			if (size != null && size.length() > 0) {
				translationServiceTTL = Long.valueOf(size);
			}

		}
		catch (final Exception e) {
			// nothing to do, set to the default
		}

		try {
			final String size = System.getProperty(SERVICE_ACCESS_TIMEOUT);
			if (size != null && size.length() > 0) {
				translationServiceATO = Long.valueOf(size);
			}

		}
		catch (final Exception e) {
			// nothing to do, set to the default
		}

		try {
			final String size = System.getProperty(BUNDLECACHE_TIME_TO_LIVE);
			if (size != null && size.length() > 0) {
				bundleCacheTTL = Long.valueOf(size);
			}
		}
		catch (final Exception e) {
			// nothing to do, set to default
		}

		try {
			final String size = System.getProperty(BUNDLECACHE_ACCESS_TIMEOUT);
			if (size != null && size.length() > 0) {
				bundleCacheATO = Long.valueOf(size);
			}
		}
		catch (final Exception e) {
			// nothing to do, set to default
		}

		try {
			final String size = System.getProperty(RESOURCE_BUNDLE_MGR_CACHE_SIZE);
			if (size != null && size.length() > 0) {
				bundleMgrCacheSize = Integer.valueOf(size);
			}
		}
		catch (final Exception e) {
			// nothing to do, set to default
		}
		
		try {
			final String ttl = System.getProperty(FAILED_MDS_LOOKUP_TTL);
			if (ttl !=null && ttl.length() > 0) {
				failedMDSLookupTTL = Long.valueOf(ttl);
			}
		}
		catch (final Exception e) {
			// nothing to do, set to default
		}
	}

	/** The Trace Logger */
	private static EssTracer m_tracer = null;

	public static EssTracer getTracer() {
		// Lazy init without synchronization; concurrent first calls may each fetch a tracer, which
		// is harmless only if EssTracer.getTracer returns the same tracer for the name.
		if (m_tracer == null) {
			m_tracer = EssTracer.getTracer(TRC_LOGGER_NAME);
		}
		return m_tracer;
	}

	public static void trace(final String s) {
		getTracer().log(Level.FINEST, s);
	}

	public static void trace(final String s, final String... args) {
		// Checked first so the message string is not built when FINEST tracing is off.
		if (!getTracer().isLoggable(Level.FINEST)) {
			return;
		}
		final StringBuffer sb = new StringBuffer(s);
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				sb.append(args[i] + " ");
			}
		}
		getTracer().log(Level.FINEST, sb.toString());
	}

	public static void trace(final String s, final List<String> args) {
		if (!getTracer().isLoggable(Level.FINEST)) {
			return;
		}
		final StringBuffer sb = new StringBuffer(s);
		if (args != null) {
			for (final String arg : args) {
				sb.append(arg + " ");
			}
		}
		getTracer().log(Level.FINEST, sb.toString());
	}

	/**
	 * @return the bundleCacheTTL for the cache entries. time at which a value
	 *         may be evicted .
	 */
	public static long getBundleCacheTTL() {
		return bundleCacheTTL;
	}

	/**
	 * @return the bundleCacheATO for the cache entries. Idle time at which an
	 *         unaccessed value may be evicted.
	 */
	public static long getBundleCacheATO() {
		return bundleCacheATO;
	}

	/**
	 * @return the size of the resource bundle manager cache.
	 */
	public static int getBundleMgrCacheSize() {
		return bundleMgrCacheSize;
	}
	
	/**
	 * @return the failedMDSLookupTTL (time to live after which to flush negative ,missed hits,
	 *         MDS lookups)
	 */
	public static long getFailedMDSLookupTTL() {
		return failedMDSLookupTTL;
	}

	/**
	 * @return the numberOfServiceToCache.
	 */
	public static int getNumberOfServiceToCache() {
		return numberOfServiceToCache;
	}

	/**
	 * @return the translationServiceTTL for the cache entry translationServices.
	 *         time at which a value may be evicted.
	 */
	public static long getTranslationServiceTTL() {
		return translationServiceTTL;
	}

	/**
	 * @return the translationServiceATO for the cache entry translationServices. idle
	 *         time at which a value may be evicted.
	 */
	public static long getTranslationServiceATO() {
		return translationServiceATO;
	}
}

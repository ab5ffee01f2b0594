/*
 * Hands out translation services per base bundle and locale, keeping them in a bounded,
 * synchronized cache keyed by the base bundle name plus "_" and the locale. getTranslationService
 * validates the input, strips a trailing locale suffix, and either returns an unexpired cached
 * service or builds a new MDS-backed one and caches it. findTranslationService looks up the same
 * key under several spellings of the bundle name and builds a service only when asked to. cleanup
 * empties the cache.
 */
package oracle.as.scheduler.translation;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.translation.mds.MdsTranslationServiceImpl;
import oracle.as.scheduler.translation.mds.ResourceBundleManager;
import oracle.as.scheduler.util.StringUtils;

/**
 * The default factory for localizing base-bundles.
 */
class DefaultTranslationServiceFactory extends TranslationServiceFactory {

	/**
	 * Synchronized wrapper over SimpleLRUCache. It uses insertion order, so once the configured
	 * size is exceeded it evicts the earliest-inserted entry, not the least recently read one.
	 */
	private final Map<String, CommonTranslationServiceImpl> serviceCache;

	/**
     * <b>INTERNAL NOTE:</b> Clients should never directly instantiate this class.
     * Rather they should use the {@link TranslationServiceFactory} main
     * entry-point, which returns the desired {@link TranslationService}
     * implementation.
     */
	DefaultTranslationServiceFactory() {
		this.serviceCache = Collections.synchronizedMap
		    (new SimpleLRUCache<String, CommonTranslationServiceImpl>(TranslationServiceConfiguration.getNumberOfServiceToCache()));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TranslationService getTranslationService(Locale locale, String[] bundleNames) {
		if (!validateBundleNamesAndLocale(locale, bundleNames)) {
			// fail to validate the input, return null
			return null;
		}

		// strip off the _locale suffix for the base bundle name
		String bundleName = bundleNames[0];
		// Example: bundle "a.b.Msgs_fr_FR" with locale fr_FR gives suffix "_fr_FR", base
		// "a.b.Msgs" and key "a.b.Msgs_fr_FR". Passing "a.b.Msgs" yields the same key, so both
		// spellings share one entry.
		String localeS = "_" + locale.toString();
		if (bundleName.endsWith(localeS)) {
			int lastIndex = bundleName.lastIndexOf(localeS); 
			bundleName = bundleName.substring(0, lastIndex); 
		}
		String translationServiceCacheKey = bundleName + localeS;
		CommonTranslationServiceImpl service = serviceCache.get(translationServiceCacheKey);

		// An expired entry is dropped and rebuilt below; a live one is returned as is.
		if (service != null) {
			if (service.hasExpired()) {
				serviceCache.remove(translationServiceCacheKey);
			} else {
				return service;
			}
		}
		String[] baseBundleNameParts = TranslationHelper.getBundleNameParts(bundleName);
		TranslationHelper helper = new TranslationHelper(baseBundleNameParts, locale);
		ResourceBundleManager mgr = new ResourceBundleManager();
		// The new service gets its own helper and bundle manager, and the put below replaces any
		// entry already under the key.
		service = new MdsTranslationServiceImpl(helper, mgr);
        TranslationServiceConfiguration.trace(
            "Created new Translation service with locale = \"" + locale + "\", " 
            + "baseBundleName = \"" + Arrays.deepToString(baseBundleNameParts) + "\"");
		serviceCache.put(translationServiceCacheKey, service);
		return service;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() throws Exception {
		// no-op
	}

	/**
	 * Only a non-null locale with exactly one bundle name passes. Each failure is traced, a second
	 * bundle name is also logged, and callers then return null.
	 */
	private boolean validateBundleNamesAndLocale(Locale locale, String[] bundleNames) {
		if (null == bundleNames || bundleNames.length == 0 || locale == null) {
			TranslationServiceConfiguration.trace("No base bundle id or target locale.  No translation service available.");
			return false;
		} 
		else if (bundleNames.length > 1) {
			EssMessages.getInstance().fineTranslationRuntimeError(bundleNames, locale);
			TranslationServiceConfiguration.trace("We do not support more than one base bundle.");
			return false;
		}
		return true;
	}

    @Override
    public TranslationService findTranslationService(Locale locale, String[] bundleNames, boolean createIfNotFound) {
        if (!validateBundleNamesAndLocale(locale, bundleNames)) {
            // fail to validate the input, return null
            return null;
        }

        // strip off the _locale suffix for the base bundle name
        String bundleName = bundleNames[0];
        String localeS = "_" + locale.toString();
        if (bundleName.endsWith(localeS)) {
            int lastIndex = bundleName.lastIndexOf(localeS);
            bundleName = bundleName.substring(0, lastIndex);
        }
        String[] baseBundleNameParts = TranslationHelper.getBundleNameParts(bundleName);
        String packageBundleName = StringUtils.join("/", baseBundleNameParts);
        String classBundleName = StringUtils.join(".", baseBundleNameParts);

        TranslationService service = null;
        // Name having multiple variants, need to checkout
        //  multiple translationServiceCacheKey
        Set<String> bundleNameVariants = new HashSet<String>(3);
        bundleNameVariants.add(bundleName);
        bundleNameVariants.add(packageBundleName);
        bundleNameVariants.add(classBundleName);
        String translationServiceCacheKey = null;
        CommonTranslationServiceImpl localService = null;
        for (String localBundleName : bundleNameVariants) {
            translationServiceCacheKey = localBundleName + localeS;
            // Unlike getTranslationService, a hit here is returned without an expiry check.
            localService = serviceCache.get(translationServiceCacheKey);
            if (localService != null) {
                service = localService;
                break;
            }
        }

        if (null == service) {
            TranslationServiceConfiguration.trace(" TranslationService unavailable for bundleName:" + bundleName);
        }
        if (null == service && createIfNotFound) {
            // Creation goes through getTranslationService, which caches the service under the raw
            // base name's key.
            service = getTranslationService(locale, bundleNames);
            TranslationServiceConfiguration.trace(" Created an instance of Translation servicefor bundleName:" + bundleName);
        }
        return service;
    }

    @Override
    public void cleanup() {
        serviceCache.clear();
        TranslationServiceConfiguration.trace("service cached clean up");
    }
}

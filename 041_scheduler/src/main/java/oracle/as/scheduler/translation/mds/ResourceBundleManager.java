package oracle.as.scheduler.translation.mds;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.translation.CacheEntry;
import oracle.as.scheduler.translation.SimpleLRUCache;
import oracle.as.scheduler.translation.TranslationHelper;
import oracle.as.scheduler.translation.TranslationServiceConfiguration;
import oracle.as.scheduler.translation.XliffResourceBundleUtil;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MetadataObject;
import oracle.mds.naming.MOName;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Class ResourceBundleManager. Responsible for bundle caching and loading
 * ESS MDS bundles from MDS. 
 */
public class ResourceBundleManager
{

	/** The hitCache bundle cache. */
	private Map<String, CachedResourceBundle> hitCache = null;

	/** The missCache cache. */
	private Map<String, FailedMDSLookup> missCache = null;

	/**
	 * Instantiates a new resource bundle manager.
	 */
	public ResourceBundleManager()
	{
		// The LRU map is not thread-safe by itself, so it is wrapped. Iterating its keySet still
		// needs external locking on the map.
		hitCache = Collections.synchronizedMap(new SimpleLRUCache<String, CachedResourceBundle>(TranslationServiceConfiguration.getBundleMgrCacheSize()));
		// Failed lookups are kept separately so a missing bundle is not fetched from MDS on every
		// call until its TTL runs out.
		missCache = new ConcurrentHashMap<String, FailedMDSLookup>(10);
	}


	/**
	 * Gets the bundle.
	 * 
	 * @param session
	 *            the session
	 * @param bundleNameInMdsNotation
	 *            the bundle NameInMdsNotation
	 * @return the bundle
	 */
	public CachedResourceBundle getBundle(MDSSession session, String bundleNameInMdsNotation)
	{
		if (null == bundleNameInMdsNotation || bundleNameInMdsNotation.isEmpty())
		{
			TranslationServiceConfiguration.trace("No bundle specified for bundle call.");
			return null;
		}
		CachedResourceBundle candidateBundle = loadBundleFromCacheOrMDS(bundleNameInMdsNotation, session);
		if (candidateBundle != null)
			TranslationServiceConfiguration.trace("Found resource bundle: " + candidateBundle.getBundleName());
		else
			TranslationServiceConfiguration.trace("No resource bundle found! for " + bundleNameInMdsNotation);

		return candidateBundle;
	}

	/**
	 * Load bundle from cache or mds.
	 * 
	 * @param bundleNameInMdsNotation
	 *            the fully qualified bundle name in MDS notation as the cache key
	 * @param session
	 *            the session
	 * @return the cached resource bundle
	 */
	private CachedResourceBundle loadBundleFromCacheOrMDS(String bundleNameInMdsNotation, MDSSession session)
	{

		// if found in hit cache and cache entry hasn't expired ...
		CachedResourceBundle cache = hitCache.get(bundleNameInMdsNotation);
		if (cache != null)
		{

			// The entry is read once, so a concurrent removal, for example through a flush,
			// cannot leave a null here.
			// An expired entry is removed rather than returned, so the code below refetches it
			// from MDS.
			if (!cache.hasExpired())
			{
				TranslationServiceConfiguration.trace("Found bundle " + bundleNameInMdsNotation + " from cache!");
				return cache;
			}
			// remove the cached item and fallthru
			hitCache.remove(bundleNameInMdsNotation);
		}

		// if found in miss cache and not yet expired, report a miss
		FailedMDSLookup failure = missCache.get(bundleNameInMdsNotation);
		if (failure != null)
		{
			// A miss that has not expired returns null without touching MDS. This holds back
			// repeated fetches of bundles that do not exist.
			if (!failure.hasExpired())
			{
				TranslationServiceConfiguration.trace("Bundle " + bundleNameInMdsNotation + " was in missed cache.");
				return null;
			}
			// remove the cached miss
			missCache.remove(bundleNameInMdsNotation);
		}

		// first time access after restart or after TTL has expired ... 
		MetadataObject mo = null;
		try
		{
			// MDS errors are logged and treated as a missing object, so they end up in the miss
			// cache.
			mo = session.getMetadataObject(bundleNameInMdsNotation);
		}
		catch (Exception e)
		{
			EssMessages.getInstance().fineTranslationMDSError(e);
		}
		// one of two situations ... fetch worked or failed
		if (mo != null)
		{
			Document doc = mo.getDocument();
			// An object with no document or no root element is recorded as a miss, the same as a
			// failed fetch.
			if (doc == null || doc.getDocumentElement() == null)
			{
				// MDS should have thrown exception above -- but just in case
			}
			else
			{
				// The base entries must be parsed first so that the override merged next replaces
				// them. Only after that is the bundle published to the hit cache.
				CachedResourceBundle bundle = parseXliff(doc, bundleNameInMdsNotation);
				// The MO name is recorded so that flushBundle can find this entry by absolute MO
				// name.
				bundle.setMoName(mo.getName());
				parseOverrideXliffForBase(session, bundleNameInMdsNotation, bundle);
				hitCache.put(bundleNameInMdsNotation, bundle);
				TranslationServiceConfiguration.trace("loaded bundle " + bundleNameInMdsNotation + " from MDS");
				return bundle;
			}
		}

		// If we get here ... couldn't load. Marking it in missCache
		missCache.put(bundleNameInMdsNotation, new FailedMDSLookup(bundleNameInMdsNotation));
		return null;
	}

	/**
	 * Populate bundle cache from MDS XML
	 * 
	 * @param doc
	 *            the doc
	 * @param name
	 *            the name
	 * @return the cached resource bundle
	 */
	private CachedResourceBundle parseXliff(Document doc, String name)
	{
		CachedResourceBundle cache = new CachedResourceBundle(name);

		NodeList nodeList = XliffResourceBundleUtil.getTransUnitNodes(doc);
		if (nodeList != null)
		{
			int numNodes = nodeList.getLength();
			for (int i = 0; i < numNodes; i++)
			{
				Node node = nodeList.item(i);
				if (!(node instanceof Element))
					continue;

				String key = XliffResourceBundleUtil.getKey((Element) node);
				if (key != null)
				{
					// A later trans-unit with the same key overwrites an earlier one.
					String text = XliffResourceBundleUtil.getSourceString(node);
					cache.put(key, text);
				}
			}
		}

		return cache;
	}
	
	/**
	 * A failed override merge does not stop the base bundle from being cached, because the return
	 * value is ignored by the loader.
	 */
	boolean parseOverrideXliffForBase(MDSSession session, String bundleNameInMdsNotation, CachedResourceBundle cacheBundle) {
	    String overrideBundleNameInMdsNotation = TranslationHelper.getOverrideBundleName(bundleNameInMdsNotation);
	    return parseOverrideXliff(session, bundleNameInMdsNotation, overrideBundleNameInMdsNotation, cacheBundle);
	}
	
    private boolean parseOverrideXliff(MDSSession session, String bundleNameInMdsNotation, String overrideBundleNameInMdsNotation, CachedResourceBundle cacheBundle) {
        
        MetadataObject overrideMo = null;
        try {
            overrideMo = session.getMetadataObject(overrideBundleNameInMdsNotation);
            // Nothing found so nothing to process but just return false.
            if (overrideMo == null)
                return false;

            Document doc = overrideMo.getDocument();
            // Populate the cacheBundle.
            // If cacheBundle is null, the override bundle is reprocessed for an already cached base bundle.
            if (null == cacheBundle) {
                // Checking if cache exists for this base bundle.
                // This is to continue with regeneration of the override bundle translations
                // which basically consists of updating existing values and adding newly added trans-units
                // to the existing bundle cache.
                cacheBundle = hitCache.get(bundleNameInMdsNotation);
                if (cacheBundle != null) {
                    // Setting cacheBundle's override state into REGENERATE mode.
                    cacheBundle.setOverridenState(CachedResourceBundle.OverrideBundleState.REGENERATE);
                    TranslationServiceConfiguration.trace("Regenerating override bundle cache for base bundle: " + bundleNameInMdsNotation);
                } else {
                    // Something wrong since cache miss has occurred.
                    // Just return false
                    TranslationServiceConfiguration.trace("Cache doesn't exist while  parsing override bundle for base bundle: " + bundleNameInMdsNotation);
                    // Without a cached base there is nothing to merge into, so the override is
                    // skipped. It will be applied when the base is next loaded.
                    return false;
                }
            } else {
                // Setting cacheBundle's override state into GENERATE mode.
                cacheBundle.setOverridenState(CachedResourceBundle.OverrideBundleState.GENERATE);
                TranslationServiceConfiguration.trace("Generating override bundle cache for base bundle: " + bundleNameInMdsNotation);
            }
                
            NodeList nodeList = XliffResourceBundleUtil.getTransUnitNodes(doc);
            if (nodeList == null) {
                // Document has no trans units. So nothing to process but just return false
                return false;
            } 
        
            int numNodes = nodeList.getLength();
            for (int i = 0; i < numNodes; i++) {
                Node node = nodeList.item(i);
                if (!(node instanceof Element))
                    continue;

                String key = XliffResourceBundleUtil.getKey((Element) node);
                if (key != null) {
                    String text = XliffResourceBundleUtil.getSourceString(node);
                    // Put the values in the cacheBundle, 
                    // either it will replace the existing base translation entries with override ones 
                    // or add new entries to the loaded bundle's cache.
                    cacheBundle.put(key, text);
                }
            }
        } catch (Exception e) {
            EssMessages.getInstance().fineTranslationMDSError(e);
            return false;
        }

        TranslationServiceConfiguration.trace("Complete parsing override bundle for base bundle: " + bundleNameInMdsNotation);
        return true;
    }
	

	/**
	 * Flush. Used by Flush Translation Service call
	 */
	public synchronized void flush()
	{
		TranslationServiceConfiguration.trace("Flush Resource Bundle Cache.");
		// Clearing both caches makes the next lookup of every bundle go to MDS, including ones
		// that had been recorded as missing.
		hitCache.clear();
		missCache.clear();
	}

	/**
	 * Flush bundle.
	 * 
	 * @param moName
	 *            the mo name
	 * @return true, if successful
	 */
	public boolean flushBundle(MOName moName)
	{
	    return flushBundle(moName.getAbsoluteName());
	}
	

    public boolean flushBundle(String absoluteMOName) {
        // The lock of the synchronized map is held while its entries are iterated, since other
        // threads may change it.
        synchronized (hitCache) {
            for (Map.Entry<String, CachedResourceBundle> entry : hitCache.entrySet()) {
                // Only the first entry whose MO name matches is removed. The match is exact and
                // case-sensitive.
                String name = entry.getValue().getMoName();
                if (name != null && name.equals(absoluteMOName)) {
                    hitCache.remove(entry.getKey());
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The Class FailedMDSLookup. Marks the fact that we went to MDS for a
     * bundle but couldn't get a hit. Expires after the configured TTL so the
     * lookup is tried again.
     */
	static class FailedMDSLookup extends CacheEntry
	{
	    private String m_key = null; 
	    
	    FailedMDSLookup(String key) {
            // The access timeout is -1, so the entry is assumed to expire by TTL only and not be
            // extended by access.
            super(TranslationServiceConfiguration.getFailedMDSLookupTTL(), -1L);
            m_key = key;
        }
	}


    boolean flushOverrideBundle(MDSSession mdsSession, String bundleNameInMdsNotation) {
        return parseOverrideXliffForBase(mdsSession, bundleNameInMdsNotation, null);
    }
	
}

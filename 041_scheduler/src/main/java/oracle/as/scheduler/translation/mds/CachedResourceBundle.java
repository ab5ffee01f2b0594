package oracle.as.scheduler.translation.mds;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.as.scheduler.translation.CacheEntry;
import oracle.as.scheduler.translation.TranslationServiceConfiguration;

/**
 * The Class CachedResourceBundle. This is an internal value object and stores 
 * the in-process store of key value pair for a given resource bundle
 * 
 * @see oracle.as.scheduler.translation.mds.ResourceBundleManager
 */
public class CachedResourceBundle extends CacheEntry
{

	/** The bundle name. */
	private String bundleName = null;

	/** The entries. */
	private Map<String, String> entries = null;

	/** The MO Name. */
	private String moName = null;

    /**
     * Starts as BASE and is moved to GENERATE or REGENERATE by ResourceBundleManager when an
     * override XLIFF is merged into this bundle's entries.
     */
    private OverrideBundleState overrideState = OverrideBundleState.BASE; 

    public enum OverrideBundleState {
        BASE,
        GENERATE,
        REGENERATE,
        INVALIDATE
    };

	/**
	 * Instantiates a new cached resource bundle.
	 * 
	 * @param name
	 *            the name
	 */
	public CachedResourceBundle(String name)
	{
	    super(TranslationServiceConfiguration.getBundleCacheTTL(), TranslationServiceConfiguration.getBundleCacheATO());
		// A concurrent map, because lookups run from many threads while an override reload may
		// still be putting entries into the same cached bundle.
		entries = new ConcurrentHashMap<String, String>();
		bundleName = name;
	}

	/**
	 * Gets the bundle name.
	 * 
	 * @return the bundle name
	 */
	public String getBundleName()
	{
		return bundleName;
	}

	/**
	 * Gets the mapped entry from the in-process store.
	 * 
	 * @param key
	 *            the key
	 * @return null, if key missing
	 */
	public String get(String key)
	{
		// Each read refreshes the access time in CacheEntry, so a bundle that is read often stays
		// alive under the access timeout. Writes through put do not refresh it.
		access();
		return entries.get(key);
	}

	/**
	 * Puts the entry in the in-process store.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 */
	public void put(String key, String value)
	{
		// Puts with an existing key overwrite it, so entries merged from an override replace the
		// base text. ConcurrentHashMap rejects a null key or value with NullPointerException.
		entries.put(key, value);
	}


	/**
	 * Gets the MO name.
	 * 
	 * @return the MO name
	 */
	public String getMoName()
    {
        return moName;
    }

	/**
	 * Sets the MO name.
	 * 
	 * @param moName
	 *            the new MO name
	 */
	public void setMoName (String moName)
	{
		this.moName = moName;
	}

	public OverrideBundleState getOverridenState() {
	    return overrideState;
	}
	
	public void setOverridenState(OverrideBundleState state) {
	    overrideState = state;
	}
}

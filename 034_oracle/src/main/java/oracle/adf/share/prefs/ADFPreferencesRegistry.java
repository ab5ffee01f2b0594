package oracle.adf.share.prefs;

import java.util.EnumMap;
import java.util.Map;

import oracle.adf.share.prefs.config.ADFPreferencesConfig;

/**
 * The preference managers of one application (one context class loader), one per level, made on
 * first use.
 */
public class ADFPreferencesRegistry
{
    private final ADFPreferencesConfig mConfig;
    private final Map<PreferenceLevel, ADFPreferencesManager> mManagers =
        new EnumMap<PreferenceLevel, ADFPreferencesManager>(PreferenceLevel.class);

    public ADFPreferencesRegistry(ADFPreferencesConfig config)
    {
        this.mConfig = config;
    }

    /**
     * There is one manager per level, shared by all callers. The lock keeps concurrent first uses
     * from making two.
     */
    public synchronized ADFPreferencesManager getManager(PreferenceLevel level)
    {
        ADFPreferencesManager manager = mManagers.get(level);
        if (manager == null)
        {
            manager = new ADFPreferencesManager(mConfig, level);
            mManagers.put(level, manager);
        }
        return manager;
    }

    /** Drops the managers and their cached nodes; the next use makes new ones. */
    public synchronized void cleanUp()
    {
        // Each manager is cleaned before being dropped, so anyone still holding one sees empty
        // caches, not stale nodes.
        for (ADFPreferencesManager manager : mManagers.values())
        {
            manager.cleanUp();
        }
        mManagers.clear();
    }
}

package oracle.adf.share.prefs.config;

import oracle.mds.core.MDSInstance;

/** Where the preferences are kept: the metadata repository instance. */
public interface ADFPreferencesConfig
{
    /**
     * Every manager made from this config reads through this instance.
     */
    MDSInstance getMDSInstance();
}

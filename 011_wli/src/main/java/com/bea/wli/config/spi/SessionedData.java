package com.bea.wli.config.spi;

import com.bea.wli.config.ConfigContext;

/**
 * An interface to implemented by classes that provide session scoped information. Note due to the way that info
 * is cached by implementations of this interface, it is often necessary to use this in conjunction with
 * enforceSessionEditableDataUpgradePolicy() on ConfigService
 */
public interface SessionedData {

    /**
     * Initialize the data for this session
     * @param ctx the config context for the session being initialized
     * @param isFirst true if this is the first call in the current session to this method - which is usually done
     * when the session is first loaded
     * @throws Exception thrown if the data cannot be initialized
     */
    void initializeData(ConfigContext ctx, boolean isFirst)
            throws Exception;


    /**
     * The counterpart of initializeData for the same ctx. It declares no checked exception, so
     * cleanup cannot abort the caller.
     */
    void destroyData(ConfigContext ctx);

}

package com.bea.wli.config.spi;

import java.util.List;

public interface SessionedDataProvider {


    /**
     * Get a list of objects that implement the SessionedData interface.
     * @param session the session to get the objects for
     * @return the list. Never null.
     * @throws Exception if errors occurred
     */
    List<SessionedData> getSessionedData(String session)
            throws Exception;

    /**
     * Identifies the provider as a String.
     */
    String getProviderId();
}

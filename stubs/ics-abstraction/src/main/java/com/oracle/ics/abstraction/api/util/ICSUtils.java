// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.util;

import com.oracle.ics.abstraction.api.common.ICSAbstractionException;

/** The service's settings, read here from system properties. */
public final class ICSUtils {
    /** The system property that holds the URL of the agents' messaging service. */
    public static final String OMS_URL_PROPERTY = "oracle.ics.internal.oms.url";

    private ICSUtils() {
    }

    public static String getICSProperty(String name) throws ICSAbstractionException {
        String value = System.getProperty(name);
        if (value == null) {
            throw new ICSAbstractionException("Property " + name + " is not set");
        }
        return value;
    }

    public static String readOmsUrl() throws ICSAbstractionException {
        return getICSProperty(OMS_URL_PROPERTY);
    }
}

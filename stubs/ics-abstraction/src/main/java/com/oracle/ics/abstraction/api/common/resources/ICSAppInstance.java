// Stand-in for the integration service's abstraction API, so that 051_persistence and 050_cloud run here.
package com.oracle.ics.abstraction.api.common.resources;

/** An application instance (connection) record. */
public class ICSAppInstance extends ICSResource {

    @Override
    public ICSQueryInput.Types getType() {
        return ICSQueryInput.Types.ICS_AppInstance;
    }
}

// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.tip.tools.ide.adapters.cloud.api.service;

/** A plug-in service failed. */
public class AdapterPluginServiceException extends Exception {
    private static final long serialVersionUID = 1L;
    private final String serviceId;

    public AdapterPluginServiceException(String serviceId, String message, Throwable cause) {
        super(message, cause);
        this.serviceId = serviceId;
    }

    public String getServiceId() {
        return serviceId;
    }
}

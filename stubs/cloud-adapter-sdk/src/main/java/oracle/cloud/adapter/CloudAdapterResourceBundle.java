// Stand-in for the cloud adapter SDK, so that 050_cloud runs here.
package oracle.cloud.adapter;

/** The SDK's messages, and the names of the metadata download states. */
public class CloudAdapterResourceBundle extends CloudAdapterResourceBundleBase {
    @Override
    protected Object[][] getContents() {
        return new Object[][] {
            {"ERR_APPLICATION_ERROR", "Application error for {0}."},
            {"ERR_HOST_UNREACHABLE", "The host of {0} cannot be reached."},
            {"ERR_PARSING_ERROR", "{0} cannot be parsed."},
            {"ERR_VERSION_FORMAT", "Version {0} is not in the form n.n.n."},
            {"ERR_REGISTRATION", "Adapter {0} cannot be registered: {1}"},
            {"ERR_DEPLOYMENT_FORMAT", "Deployment {0} is not a valid adapter archive: {1}"},
            {"ERR_MISSING_DEPLOYMENTCONFIG", "Deployment {0} has no adapter configuration."},
            {"ERR_SCAN_FAILED", "The scan of deployment {0} failed."},
            {"ERR_OMCS_CONNECTIVITY", "The messaging service cannot be reached: {0}"},
            {"NOT_STARTED", "Metadata download not started"},
            {"IN_PROGRESS", "Metadata download in progress"},
            {"DOWNLOAD_ERROR", "Metadata download failed"},
            {"COMPLETE", "Metadata download complete"},
        };
    }
}

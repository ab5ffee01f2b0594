package oracle.cloud.connectivity.services.util;

import java.util.logging.Level;

import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.services.AdapterRegistrationService;
import oracle.cloud.connectivity.services.ConnectivityServiceFactory;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginContext;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudAdapterErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudApplicationAdapterException;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

/**
 * Common methods for working with the versioning of various aspects of an adapter like
 * the effective version, the SDK version and the plugin version.
 */
public class VersionUtil {

    /**
     * Return the effective version as string.
     *
     * @param revision dot separated revision
     * @return the revision with dots replaced by underscores
     * @throws CloudApplicationAdapterException if the revision is not a valid version
     */
    public static String getEffectiveVersion(final String revision) throws CloudApplicationAdapterException {
        // Digits are checked with dots removed. More than 10 characters is rejected before
        // parsing, since larger values cannot fit in an int.
        final String versionAsString = revision.replaceAll("\\.","");
        if (versionAsString.length() > 10) {
            throw new CloudApplicationAdapterException(ErrorDetail.create(
                  CloudAdapterErrorCode.ERR_VERSION_FORMAT, null, new String[] {revision}));
        }
        //check for input validation
        final String[] parts=revision.split("\\.");
        // At most five dot-separated parts are accepted. "1.2.3.4.5.6" fails here even though its
        // digit count is fine.
        if (parts.length > 5) {
            throw new CloudApplicationAdapterException(ErrorDetail.create(
                  CloudAdapterErrorCode.ERR_VERSION_FORMAT, null, new String[] {revision}));
        }
        try {
            // Parsing verifies the dot-free text is an int. A leading sign still passes, for
            // example "-1". An empty revision fails here.
            Integer.parseInt(versionAsString);
        }
        catch (final NumberFormatException e) {
            throw new CloudApplicationAdapterException(ErrorDetail.create(
                  CloudAdapterErrorCode.ERR_VERSION_FORMAT, null, new String[] {revision}));
        }
        // using revision as the effectiveVersion
        return revision.replaceAll("\\.","_");
    }

    /**
     * Returns the version of the SDK for the {@link AdapterPluginContext}.
     *
     * @param context plugin context
     * @return SDK version, or null if not defined
     */
    public static String getSDKVersion(final AdapterPluginContext context) {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        // Without a bound context a fresh one is created so the factory and logger still work.
        if (serviceContext == null) {
            serviceContext = new ConnectivityServiceContext();
        }

        try {
            ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
            AdapterRegistrationService service = factory.getAdapterRegistrationService();
            AdapterPluginConfig adapterPluginConfig = service.findAdapterPluginConfig(context.getPluginID());
            // A missing registration service or config causes an exception, and any exception,
            // including a null context argument, is reported as an undefined SDK version.
            return adapterPluginConfig.getSDKVersion();
        }
        catch (Exception e) {
            serviceContext.getLogger().log(Level.WARNING, "SDK version not defined.");
            return null;
        }
    }

    /**
     * Returns the version of the Plugin for the {@link AdapterPluginContext}.
     *
     * @param context plugin context
     * @return plugin version, or null if not defined
     */
    public static String getPluginVersion(final AdapterPluginContext context) {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        if (serviceContext == null) {
            serviceContext = new ConnectivityServiceContext();
        }

        try {
            ConnectivityServiceFactory factory = new ConnectivityServiceFactory(serviceContext);
            AdapterRegistrationService service = factory.getAdapterRegistrationService();
            AdapterPluginConfig adapterPluginConfig = service.findAdapterPluginConfig(context.getPluginID());
            // Same lookup and fallback as the SDK version: any failure is logged and null is
            // returned.
            return adapterPluginConfig.getPluginVersion();
        }
        catch (Exception e) {
            serviceContext.getLogger().log(Level.WARNING, "Plugin version not defined.");
            return null;
        }
    }

}

/*
 * Checks an adapter plugin registration config and returns an ErrorDetail for the failure, or null
 * when the config passes. It takes the locale from the current service context and falls back to
 * the JVM default, then runs two checks: a blank display name, and a name clash with a
 * preinstalled application type. Both checks use the ERR_REGISTRATION code and the same message
 * format, and only the reason text differs. The clash check runs second and overwrites error, so
 * when both checks fail only the clash error is returned.
 */
package oracle.cloud.connectivity.services.validation;

import java.util.Locale;

import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.InstallSource;
import oracle.cloud.connectivity.l10n.ConnectivityResourceBundle;
import oracle.cloud.connectivity.services.ApplicationTypesService;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.AdapterPluginConfig;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.CloudAdapterErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorCode;
import oracle.tip.tools.ide.adapters.cloud.api.plugin.ErrorDetail;

public class CloudAdapterValidator {
    private static final String MISSING_DISPLAY_NAME_ERROR = "adapter.registration.error.missing_display_name";
    private static final String SYSTEM_ADAPTER_ALREADY_PRESENT ="adapter.registration.error.same_name_already_exists";

    public CloudAdapterValidator () {
        super();
    }

    public ErrorDetail validate (AdapterPluginConfig config, ApplicationTypesService applicationTypesService,
                                 InstallSource installSource) throws Exception {
        ConnectivityServiceContext serviceContext = ConnectivityServiceContextHolder.getContext();
        Locale locale =
            serviceContext != null ? serviceContext.getCurrentLocale() : Locale.getDefault();
        if (locale == null) {
            // if for any reason we are unable to get the locale object at least bail out by letting
            // the error
            // message get generated in default locale
            locale = Locale.getDefault();
        }

        ErrorDetail error = null;

        // Trimming makes a display name of only spaces count as missing.
        if (null == config.getDisplayName() || "".equals(config.getDisplayName().trim())) {
            ErrorCode errorCode = CloudAdapterErrorCode.ERR_REGISTRATION;
            String errorMessage =
                CloudAdapterErrorCode.getLocalizedMessage(errorCode.getResourceBundle(),
                                                          errorCode.getMessageId(),
                                                          new String[] { config.getAdapterName(),
                                                                         ConnectivityResourceBundle.getString(locale,
                                                                                                              MISSING_DISPLAY_NAME_ERROR) });
            error = new ErrorDetail(errorMessage, errorCode.getErrorCode(), null);
        }

        // The adapter name must be non-null here. The no-argument toLowerCase uses the default
        // locale, so "Foo" and "foo" look up the same application type.
        String applicationName = config.getAdapterName().toLowerCase();
        ApplicationType type = applicationTypesService.findApplicationTypeByName(applicationName);
        // Fails only when the existing type is PREINSTALLED and the incoming install is not. For
        // example, registering a PREINSTALLED adapter over a PREINSTALLED type passes, and any
        // non-preinstalled existing type passes. The installSource argument must be non-null.
        if (type != null && type.getInstallSource() != null &&
            type.getInstallSource().equals(InstallSource.PREINSTALLED) &&
            !installSource.equals(InstallSource.PREINSTALLED)) {
            ErrorCode errorCode = CloudAdapterErrorCode.ERR_REGISTRATION;
            String errorMessage =
                CloudAdapterErrorCode.getLocalizedMessage(errorCode.getResourceBundle(),
                                                          errorCode.getMessageId(),
                                                          new String[] { config.getAdapterName(),
                                                                         ConnectivityResourceBundle.getString(locale,
                                                                                                              SYSTEM_ADAPTER_ALREADY_PRESENT) });
            error = new ErrorDetail(errorMessage, errorCode.getErrorCode(), null);
        }
        // A null result means both checks passed.
        return error;
    }
}

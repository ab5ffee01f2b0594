package oracle.adf.share.about.spi.service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import oracle.adf.share.about.AboutPageLabelInfo;
import oracle.adf.share.about.spi.AboutThisPageVersionInfoServiceProvider;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;

/**
 * Provides the List of the ADF application (ADF Faces page) version
 * information. The About ThisPageVersionInfoService defines the service
 * template. Platform-specific implementations might supply one or more
 * associated services, which a consumer can obtain through one or more of the
 * {@code AboutThisPageVersionInfoService} query methods.
 */
public abstract class AboutThisPageVersionInfoService {
    /**
     * The logger for service-related errors.
     */
    private static final ADFLogger _aboutPageLogger =
        ADFLogger.createADFLogger(AboutThisPageVersionInfoService.class);

    /**
     * Obtains the implementation of {@code AboutThisPageVersionInfoService}
     * service, as specified by the {@link AboutThisPageVersionInfoServiceProvider}
     * class or interface.
     *
     * @see ServiceLoader
     */
    public static Iterator<AboutThisPageVersionInfoServiceProvider> getVersionInfoServiceProviders() {
        // Providers are looked up through the class loader ClassUtils gives for this class.
        ClassLoader cloader =
            ClassUtils.getClassLoader(AboutThisPageVersionInfoService.class);
        ServiceLoader<AboutThisPageVersionInfoServiceProvider> sloader =
            ServiceLoader.load(AboutThisPageVersionInfoServiceProvider.class,
                               cloader);
        Iterator<AboutThisPageVersionInfoServiceProvider> providers =
            sloader.iterator();
        // The whole iterator is returned, unlike the single-provider lookup for application info,
        // so callers see every registered provider.
        if (providers != null && providers.hasNext()) {
            // The first hasNext call has already begun the lazy lookup, so the caller iterates
            // from the first provider.
            return providers;
        }
        // The check is on finest while the message goes out at fine, so it is written only when
        // finest is enabled.
        if (_aboutPageLogger.isFinest()) {
            _aboutPageLogger.fine(AboutThisPageVersionInfoService.class.getName() +
                                  ": " + "No provider of " +
                                  AboutThisPageVersionInfoServiceProvider.class.getName() +
                                  " is found.");
        }
        // Null rather than an empty iterator, so callers must test for null before iterating.
        return null;
    }

    /**
     * Contributes the implementation to provide the ADF application (ADF
     * Faces page) version information at the runtime.
     *
     * @return the List of the ADF application (ADF Faces page) version
     * information. It returns null, if there is no version information to
     * provide.
     */
    public abstract List<AboutPageLabelInfo> getLabelInformation();

    /**
     * Contributes the implementation to provide the ADF application (ADF
     * Faces page) information at the runtime.
     *
     * @return the map of the ADF application (ADF Faces page) information.
     * It returns null, if there is no page information to provide.
     */
    public abstract HashMap<Object, Object> getPageInformation();
}

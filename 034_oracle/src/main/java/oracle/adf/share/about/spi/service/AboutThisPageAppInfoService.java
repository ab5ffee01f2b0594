package oracle.adf.share.about.spi.service;

import java.util.Iterator;
import java.util.ServiceLoader;

import oracle.adf.share.about.AboutPageAppInfo;
import oracle.adf.share.about.spi.AboutThisPageAppInfoServiceProvider;
import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;

/**
 * Provides the ADF application information. The About
 * ThisPageAppInfoService defines the service template. Platform-specific
 * implementations might supply one or more associated services, which a consumer
 * can obtain through one or more of the {@code AboutThisPageAppInfoService}
 * query methods.
 */
public abstract class AboutThisPageAppInfoService {
    /**
     * The logger for service-related errors.
     */
    private static final ADFLogger _aboutPageLogger =
        ADFLogger.createADFLogger(AboutThisPageAppInfoService.class);

    /**
     * Obtains the implementation of {@code AboutThisPageAppInfoService}
     * service, as specified by the {@link AboutThisPageAppInfoServiceProvider}
     * class or interface.
     *
     * @see ServiceLoader
     */
    public static AboutThisPageAppInfoServiceProvider getAppInfoServiceProvider() {
        // The loader comes from ClassUtils for this class rather than the thread context, so
        // providers are found where this class can see them.
        ClassLoader cloader =
            ClassUtils.getClassLoader(AboutThisPageAppInfoService.class);
        ServiceLoader<AboutThisPageAppInfoServiceProvider> sloader =
            ServiceLoader.load(AboutThisPageAppInfoServiceProvider.class,
                               cloader);
        Iterator<AboutThisPageAppInfoServiceProvider> providers =
            sloader.iterator();
        // Only the first provider found is used; any further providers on the class path are
        // ignored.
        if (providers != null && providers.hasNext()) {
            return providers.next();
        }
        // The message is built only when finest logging is on.
        if (_aboutPageLogger.isFinest()) {
            _aboutPageLogger.finest(AboutThisPageAppInfoService.class.getName() +
                                    ": " + "No provider of " +
                                    AboutThisPageAppInfoServiceProvider.class.getName() +
                                    " is found.");
        }
        // Callers must handle null, which means no provider was registered.
        return null;
    }

    /**
     * Contributes the implementation to provide the ADF application
     * information at the runtime.
     *
     * @return the ADF application information. It returns null, if there is
     * no application information to provide.
     */
    public abstract AboutPageAppInfo getAppInformation();
}

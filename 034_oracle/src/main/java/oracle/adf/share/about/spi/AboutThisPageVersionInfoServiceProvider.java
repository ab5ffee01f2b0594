package oracle.adf.share.about.spi;

import oracle.adf.share.about.spi.service.AboutThisPageVersionInfoService;

/**
 * The base class to inherit from to contribute the implementation of
 * AboutThisPageVersionInfoService to the platform-specific SPI discovery engine.
 * It is expected to be called by
 * {@link oracle.adf.share.about.spi.service.AboutThisPageVersionInfoService#getVersionInfoServiceProviders()}
 * method in locating the providers of AboutThisPageVersionInfoService.
 */
public abstract class AboutThisPageVersionInfoServiceProvider {
    /**
     * Obtains the implementation of
     * {@link oracle.adf.share.about.spi.service.AboutThisPageVersionInfoService}
     * service.
     *
     * @return the implementation to {@code AboutThisPageVersionInfoService}
     * service.
     */
    public abstract AboutThisPageVersionInfoService getAboutThisPageVersionInfoService();
}

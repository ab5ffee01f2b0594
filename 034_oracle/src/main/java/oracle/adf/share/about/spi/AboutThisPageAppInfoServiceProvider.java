package oracle.adf.share.about.spi;

import oracle.adf.share.about.spi.service.AboutThisPageAppInfoService;

/**
 * The base class to inherit from to contribute the implementation of
 * AboutThisPageAppInfoService to the platform-specific SPI discovery engine. It
 * is expected to be called by
 * {@link oracle.adf.share.about.spi.service.AboutThisPageAppInfoService#getAppInfoServiceProvider()}
 * method in locating the provider of AboutThisPageAppInfoService.
 */
public abstract class AboutThisPageAppInfoServiceProvider {
    /**
     * Obtains the implementation of
     * {@link oracle.adf.share.about.spi.service.AboutThisPageAppInfoService}
     * service.
     *
     * @return the implementation to {@code AboutThisPageAppInfoService} service.
     */
    public abstract AboutThisPageAppInfoService getAboutThisPageAppInfoService();
}

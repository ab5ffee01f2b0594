/*
 * Locates a service through java.util.ServiceLoader without letting lookup failures reach the
 * caller. getService asks getFirstServiceProvider for the first registered implementation of the
 * descriptor's provider class, searched with the class loader ClassUtils gives for the
 * descriptor's reference class, then asks the descriptor to get the service from that provider. If
 * no provider is found, the provider yields a null service, or an Exception is thrown, the
 * descriptor's newFallbackService result is returned instead.
 */
package oracle.adfinternal.share.sandbox;

import java.util.Iterator;
import java.util.ServiceLoader;

import oracle.adf.share.common.ClassUtils;
import oracle.adf.share.logging.ADFLogger;
import oracle.javatools.annotations.Concealed;

@Concealed
public class SandboxServiceLoader {

    /**
     * Describes one service: the provider type to look up, how to get the service from a provider,
     * the fallback to build when lookup fails, and the class whose loader is used for the search.
     */
    public static interface ServiceDescriptor<P, S> {
        Class<P> getProviderClass();
        S getService(P p);
        S newFallbackService();
        Class getFallbackClassLoaderFrom();
    }

    private SandboxServiceLoader() {
    }

    /**
     * Gets service by locating the first provider of ServiceDescriptor defined
     * in the provided service descriptor.
     *
     * @param <P> The service provider type
     * @param <S> The service type
     * @param descriptor The ServiceDescriptor that defines the service
     * @return Service instance obtainded from ServiceProvider
     */
    public static <P, S> S getService(ServiceDescriptor<P, S> descriptor) {
        ADFLogger logger = ADFLogger.createADFLogger(SandboxServiceLoader.class);

        try {
            P p = getFirstServiceProvider(logger, 
                                          descriptor.getProviderClass(), 
                                          descriptor.getFallbackClassLoaderFrom());
            if (p == null) {
                return descriptor.newFallbackService();
            }

            S r = descriptor.getService(p);
            if (r != null) {
                return r;
            }

            logger.severe(SandboxServiceLoader.class.getName() +
                ": " + p.getClass().getName() + " returns null service instance.");
            return descriptor.newFallbackService();

        } catch (Exception e) {
            logger.severe(e);
            return descriptor.newFallbackService();
        }
    }

    /**
     * The outer loop body runs once: the inner loop returns the first provider the iterator
     * yields; otherwise the miss is logged at fine level and break leads to null. Providers after
     * the first are never taken from the iterator.
     */
    private static <T> T getFirstServiceProvider(
        ADFLogger logger, Class<T> providerBaseClass, Class referenceClass) {

        if (providerBaseClass == null) {
            throw new IllegalArgumentException(
                "Invalid provider base class: null.");
        }

        ClassLoader cloader = ClassUtils.getClassLoader(referenceClass);

        for (ServiceLoader<T> sloader = ServiceLoader.load(providerBaseClass, cloader);;) {

            for (Iterator<T> providers = sloader.iterator();
                 providers != null && providers.hasNext();) {
                return providers.next();
            }

            logger.fine(SandboxServiceLoader.class.getName() + ": " +
                "No provider of " + providerBaseClass.getName() + " is found.");
            break;
        }
        return null;
    }
}

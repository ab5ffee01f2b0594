/*
 * Looks up service implementations by class name and keeps the instances it finds in a
 * soft-reference cache. The cache is a map of class name to SoftReference, held in a
 * MultiTenantStorage whose initialValue supplies each slot's map. getInstance first checks the
 * cache, then asks ServiceLoader for direct providers of the service class, then asks
 * ServiceLoader for factory classes, and caches whatever it returns. getAvailableProviders walks
 * the same two sources to list every name without creating or caching anything. A FactoryInfo
 * adapter tells both methods which service and factory classes to load and how a factory lists and
 * builds instances.
 */
package oracle.adf.share.sandbox;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import oracle.adf.share.mt.util.MultiTenantStorage;

class ExternalServices {

    private ExternalServices() {
        super();
    }

    /* Cache methods shared between all external services */
    private static final MultiTenantStorage<Map<String, SoftReference<Object>>> mt_SOFT_CACHE = new MultiTenantStorage<Map<String, SoftReference<Object>>>() {
        // Each storage slot starts with its own empty HashMap, so cacheGet never sees a null map.
        @Override
        protected Map<String, SoftReference<Object>> initialValue() {
            return new HashMap<String, SoftReference<Object>>();
        }
    };

    public static Object cacheGet(String id) {
        Map<String, SoftReference<Object>> cache = mt_SOFT_CACHE.get();
        SoftReference<Object> ref = cache.get(id);
        if (ref == null) {
            return null;
        }
        // A cleared soft reference yields null here, so a collected instance counts as a cache
        // miss and is looked up again.
        return ref.get();
    }

    /**
     * Replaces any earlier entry for the same id; the soft reference lets the garbage collector
     * drop cached providers under memory pressure.
     */
    public static void cachePut(String id, Object o) {
        Map<String, SoftReference<Object>> cache = mt_SOFT_CACHE.get();
        synchronized (cache) {
            cache.put(id, new SoftReference<Object>(o));
        }
    }

    /**
     * Finds via service loader or factories and returns the instance of the given service for the given 
     * class name. Found instances are kept in a soft cache and reused while cached. Hence,
     * for concurrent safety, the service implementation needs to ensure thread safety.
     */
    @SuppressWarnings("unchecked")
    static <T, S> T getInstance(FactoryInfo<T, S> facInfo, String className, ClassLoader loader) {
        Class<T> serviceClass = facInfo.getServiceClass();

        Object cached;
        // Entries are keyed by class name only, so the isInstance check rejects an object cached
        // under that name for a different service type and falls through to a fresh lookup.
        if (((cached = cacheGet(className)) != null) && serviceClass.isInstance(cached))
            return (T) cached;
        // First query the service loader
        ServiceLoader<T> serviceLoader = ServiceLoader.load(serviceClass, loader);
        Iterator<T> providers = serviceLoader.iterator();
        while (providers.hasNext()) {
            T provider = providers.next();
            // The provider's exact runtime class name must match; the first match is cached and
            // returned without iterating further.
            if (provider.getClass().getName().equals(className)) {
                cachePut(className, provider);
                return provider;
            }
        }

        Class<S> factoryClass = facInfo.getFactoryClass();
        ServiceLoader<S> factoryLoader = ServiceLoader.load(factoryClass, loader);
        Iterator<S> factoryIterator = factoryLoader.iterator();
        while (factoryIterator.hasNext()) {
            S factory = factoryIterator.next();
            List<String> supportedClasses = facInfo.getClassNames(factory);
            // A factory returning null is treated as supporting no classes.
            if ((supportedClasses != null) && supportedClasses.contains(className)) {
                T provider = facInfo.newInstance(factory, className);
                cachePut(className, provider);
                return provider;
            }
        }

        // Reached only when neither direct providers nor any factory know the name.
        throw new IllegalArgumentException("Unable to locate class for name: " + className);
    }

    static <T, S> List<String> getAvailableProviders(FactoryInfo<T, S> facInfo, ClassLoader loader) {
        Class<T> serviceClass = facInfo.getServiceClass();

        // First query the service loader
        ServiceLoader<T> serviceLoader = ServiceLoader.load(serviceClass, loader);
        Iterator<T> providers = serviceLoader.iterator();
        List<String> result = new ArrayList<String>();

        while (providers.hasNext()) {
            T provider = providers.next();
            String id = provider.getClass().getName();
            result.add(id);
        }

        // Then query factories
        Class<S> factoryClass = facInfo.getFactoryClass();
        ServiceLoader<S> factoryLoader = ServiceLoader.load(factoryClass, loader);
        Iterator<S> factoryIterator = factoryLoader.iterator();
        while (factoryIterator.hasNext()) {
            S factory = factoryIterator.next();
            List<String> supportedClasses = facInfo.getClassNames(factory);
            if (supportedClasses != null) {
                for (String id : supportedClasses) {
                    // Skips names already listed, so a provider listed by a factory too appears
                    // once: direct A plus factory listing A and B gives [A, B].
                    if (!result.contains(id))
                        result.add(id);
                }
            }
        }
        return result;
    }

    /**
     * Generic factory interface.
     * T is the external service class.
     * S is the corresponding external factory class.
     */
    interface FactoryInfo<T, S> {
        Class<T> getServiceClass();
        Class<S> getFactoryClass();
        /**
         * May return null; newInstance is only called with a name that this factory listed.
         */
        List<String> getClassNames(S factory);
        T newInstance(S factory, String className);
    }

}

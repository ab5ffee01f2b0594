/* Stand-in for the installer platform's ClassLoaderService, so that 028_wallet and 015_oracle run here. */
package com.oracle.cie.common.services;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

public class ClassLoaderService {
    private static final ClassLoaderService INSTANCE = new ClassLoaderService();

    private final Map<String, ClassLoader> cache = new HashMap<>();

    public static ClassLoaderService getInstance() {
        return INSTANCE;
    }

    /**
     * @return the loader kept under the key, made first (over the URL, or over nothing when it is
     *         null) when there is none yet
     */
    public synchronized ClassLoader getClassLoader(String key, URL url) {
        ClassLoader loader = cache.get(key);
        if (loader == null) {
            loader = new URLClassLoader(url == null ? new URL[0] : new URL[] {url},
                                        ClassLoaderService.class.getClassLoader());
            cache.put(key, loader);
        }
        return loader;
    }

    public synchronized ClassLoader getCachedClassLoader(String key) {
        return cache.get(key);
    }

    public synchronized void clearCachedClassLoader(String key) {
        cache.remove(key);
    }

    public File locateClass(Class<?> c) throws IOException {
        return locateClass(c, c.getClassLoader());
    }

    /**
     * @return the archive that holds the class, or its class file when it is loaded from a
     *         directory
     */
    public File locateClass(Class<?> c, ClassLoader loader) throws IOException {
        String resource = c.getName().replace('.', '/') + ".class";
        URL url = loader == null ? ClassLoader.getSystemResource(resource) : loader.getResource(resource);
        if (url == null) {
            throw new IOException("Class not found: " + c.getName());
        }
        try {
            if ("jar".equals(url.getProtocol())) {
                return new File(((JarURLConnection) url.openConnection()).getJarFileURL().toURI());
            }
            return new File(url.toURI());
        } catch (URISyntaxException | IllegalArgumentException e) {
            throw new IOException("Unable to locate class " + c.getName() + " at " + url, e);
        }
    }
}

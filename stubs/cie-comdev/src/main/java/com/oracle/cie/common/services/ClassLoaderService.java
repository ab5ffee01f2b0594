/* Stand-in for the installer platform's ClassLoaderService, so that 028_wallet runs here. */
package com.oracle.cie.common.services;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;

public class ClassLoaderService {
    private static final ClassLoaderService INSTANCE = new ClassLoaderService();

    public static ClassLoaderService getInstance() {
        return INSTANCE;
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

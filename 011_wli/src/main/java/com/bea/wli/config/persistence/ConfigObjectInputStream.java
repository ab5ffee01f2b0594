package com.bea.wli.config.persistence;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads serialized configuration data, resolving classes through the thread's context class
 * loader first (where plug-in resource types live), then as a plain ObjectInputStream does.
 */
public class ConfigObjectInputStream extends ObjectInputStream {

    public ConfigObjectInputStream(InputStream in) throws IOException {
        super(in);
    }

    @Override
    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader != null) {
            try {
                // false avoids running static initializers just to resolve the class.
                return Class.forName(desc.getName(), false, loader);
            } catch (ClassNotFoundException e) {
                // falls back to the default resolution below
            }
        }
        // Default resolution is also used when the thread has no context loader.
        return super.resolveClass(desc);
    }
}

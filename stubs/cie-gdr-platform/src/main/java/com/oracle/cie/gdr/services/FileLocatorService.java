// Stand-in for the installer metadata's file locator, so that 015_oracle runs here.
package com.oracle.cie.gdr.services;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The ordered search locations of one metadata root, shared per root.
 */
public class FileLocatorService {
    private static final Map<String, FileLocatorService> SERVICES = new HashMap<>();

    private final List<Path> locations = new ArrayList<>();

    public static synchronized FileLocatorService getFileLocatorService(String root) {
        return SERVICES.computeIfAbsent(root, r -> new FileLocatorService());
    }

    public synchronized void addLocation(Path location) {
        locations.add(location);
    }

    /** Adds each named subdirectory of the directory, in order. */
    public synchronized void addLocations(Path dir, String[] subdirNames) {
        for (String name : subdirNames) {
            locations.add(dir.resolve(name));
        }
    }

    public synchronized boolean isEmpty() {
        return locations.isEmpty();
    }
}

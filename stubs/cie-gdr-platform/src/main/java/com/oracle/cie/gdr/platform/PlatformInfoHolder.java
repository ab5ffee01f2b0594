// Stand-in for the installer metadata's platform holder, so that 015_oracle and 021_launcher run here.
package com.oracle.cie.gdr.platform;

/**
 * One platform: its numeric id, its name (e.g. "Linux_AMD64") and its directory name in an
 * installer layout (e.g. "linux64").
 */
public class PlatformInfoHolder {
    private final int id;
    private final String name;
    private final String directoryName;

    public PlatformInfoHolder(int id, String name, String directoryName) {
        this.id = id;
        this.name = name;
        this.directoryName = directoryName;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDirectoryName() {
        return directoryName;
    }
}

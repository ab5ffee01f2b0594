// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

/**
 * A dependency of a module. A managed dependency pins a version only (a POM's dependencyManagement).
 */
public class Dependency extends Artifact {

    private boolean _managed;

    public Dependency(String group, String name, Version version, String type, String classifier) {
        super(group, name, version, type, classifier);
    }

    public boolean isManaged() {
        return _managed;
    }

    public void setManaged(boolean managed) {
        _managed = managed;
    }
}

// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

/**
 * Coordinates shared by artifacts, dependencies and modules: group, name, version and type.
 */
public abstract class GroupNameVersion {

    protected String _group;
    protected String _name;
    protected Version _version;
    protected String _type;

    protected GroupNameVersion(String group, String name, Version version, String type) {
        _group = group;
        _name = name;
        _version = version != null ? version : new Version(null);
        _type = type;
    }

    public String getGroup() {
        return _group;
    }

    public void setGroup(String group) {
        _group = group;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public Version getVersion() {
        return _version;
    }

    public String getVersionString() {
        return _version.toString();
    }

    public void setVersion(String version) {
        _version = new Version(version);
    }

    public String getType() {
        return _type;
    }

    public void setType(String type) {
        _type = type;
    }

    public String getBaseVersion() {
        return _version.getBaseVersion();
    }

    public String[] getQualifiers() {
        return _version.getQualifiers();
    }

    public String getQualifier(int index) {
        return _version.getQualifier(index);
    }

    /** @return group:name:version:type */
    public String getCoordinateString() {
        return _group + ":" + _name + ":" + getVersionString() + ":" + _type;
    }

    @Override
    public String toString() {
        return getCoordinateString();
    }
}

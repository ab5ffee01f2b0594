// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

import java.util.Objects;

/**
 * A repository artifact group:name:version:type[:classifier]. Artifacts (and dependencies) are
 * equal when their coordinates are.
 */
public class Artifact extends GroupNameVersion {

    protected String _classifier;

    public Artifact(String group, String name, Version version, String type, String classifier) {
        super(group, name, version, type);
        _classifier = classifier;
    }

    public String getClassifier() {
        return _classifier;
    }

    public void setClassifier(String classifier) {
        _classifier = classifier;
    }

    /** @return the file name in a Maven-layout repository, name-version[-classifier].type */
    public String getFileName() {
        return _name + "-" + getVersionString()
            + (_classifier != null && !_classifier.isEmpty() ? "-" + _classifier : "") + "." + _type;
    }

    /** @return the path of the file in a Maven-layout repository, with '/' separators */
    public String getRepositoryPath() {
        return _group.replace('.', '/') + "/" + _name + "/" + getVersionString() + "/" + getFileName();
    }

    @Override
    public String getCoordinateString() {
        return super.getCoordinateString() + (_classifier != null && !_classifier.isEmpty() ? ":" + _classifier : "");
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Artifact)) {
            return false;
        }
        Artifact a = (Artifact) o;
        return Objects.equals(_group, a._group) && Objects.equals(_name, a._name)
            && Objects.equals(getVersionString(), a.getVersionString()) && Objects.equals(_type, a._type)
            && Objects.equals(emptyToNull(_classifier), emptyToNull(a._classifier));
    }

    @Override
    public int hashCode() {
        return Objects.hash(_group, _name, getVersionString(), _type, emptyToNull(_classifier));
    }

    private static String emptyToNull(String s) {
        return s == null || s.isEmpty() ? null : s;
    }
}

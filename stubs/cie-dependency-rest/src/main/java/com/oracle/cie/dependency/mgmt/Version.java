// Stand-in for the installer's dependency model, so that 022_repository runs here.
package com.oracle.cie.dependency.mgmt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.maven.artifact.versioning.ComparableVersion;

/**
 * A version "base[-qualifier1[-qualifier2...]]", e.g. "12.2.1.0.0-150101.1200-1". Qualifiers are
 * numbered from 1. An empty version has neither base nor qualifiers.
 */
public class Version implements Comparable<Version> {

    private final String _baseVersion;
    private final String[] _qualifiers;

    Version(String version) {
        if (version == null || version.trim().isEmpty()) {
            _baseVersion = null;
            _qualifiers = new String[0];
        } else {
            String[] parts = version.trim().split("-");
            _baseVersion = parts[0];
            _qualifiers = Arrays.copyOfRange(parts, 1, parts.length);
        }
    }

    Version(String baseVersion, String[] qualifiers) {
        _baseVersion = baseVersion;
        List<String> q = new ArrayList<String>();
        if (qualifiers != null) {
            for (String s : qualifiers) {
                if (s != null && !s.isEmpty()) {
                    q.add(s);
                }
            }
        }
        _qualifiers = q.toArray(new String[0]);
    }

    public String getBaseVersion() {
        return _baseVersion;
    }

    public boolean hasQualifier() {
        return _qualifiers.length > 0;
    }

    public int getQualifierCount() {
        return _qualifiers.length;
    }

    /** @param index from 1; null when the version has no such qualifier */
    public String getQualifier(int index) {
        return index >= 1 && index <= _qualifiers.length ? _qualifiers[index - 1] : null;
    }

    public String[] getQualifiers() {
        return _qualifiers.clone();
    }

    public boolean isEmptyVersion() {
        return _baseVersion == null || _baseVersion.isEmpty();
    }

    @Override
    public int compareTo(Version o) {
        return new ComparableVersion(toString()).compareTo(new ComparableVersion(o.toString()));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(_baseVersion != null ? _baseVersion : "");
        for (String q : _qualifiers) {
            sb.append('-').append(q);
        }
        return sb.toString();
    }
}

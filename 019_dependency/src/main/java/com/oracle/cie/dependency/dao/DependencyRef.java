package com.oracle.cie.dependency.dao;

import java.util.List;

/**
 * A named dependency with either an exact version or a list of version ranges.
 */
public interface DependencyRef {
    String getName();

    /**
     * When true, getVersion holds the exact version; otherwise the version ranges apply.
     */
    boolean isSetVersion();

    String getVersion();

    List<? extends VersionRange> getVersionRanges();
}
